/*
 * Shows an information dialog for the template chooser's help button; the text names the allowed
 * name prefixes, read from the owning chooser at the moment of the click.
 */
package Tools.print;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {

	private PrintTemplateChooser owner;

	/**************************************************************/

	HelpListener(PrintTemplateChooser owner) {
		this.owner = owner;
	}

	/**************************************************************/

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Each '/' in the prefix becomes a separator, so the prefix 'Rechnung/Brief' is shown as
		// 'Rechnung' oder 'Brief'.
		AppUtils.showInfoMessage("Druckvorlagen-Auswahl",
				"Hier kann die Vorlage gewählt werden, mit der gedruckt werden soll.\n"
				+ "Zur Auswahl stehen alle Vorlagen, deren Name mit '"
				+ owner.namePrefix.replace("/", "' oder '") + "' beginnt.\n"
				+ "Zum Starten des Druckvorgangs den Drucken-Button klicken.");
	}

}
