/*
 * Opens the global salutation settings dialog from TextBlockPanel's settings button. It then
 * recomputes the salutation label so that changes show at once.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.letter.dialogs.SalutationDialog;

/**
 * Ereignis-Empfänger [Anrede-Einstellungen bearbeiten(global)]-Knopf.
**/
final class EditSalutationListener implements ActionListener {
	EditSalutationListener(TextBlockPanel panel) {
		super();
		this.owner = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		new SalutationDialog(this.owner.salutationSettingsButton, true);
		this.owner.refreshSalutation();
	}
	
	
	private TextBlockPanel owner;
}
