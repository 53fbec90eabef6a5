/*
 * Prints a collection report for the ids in the owner's inventory. With no ids it shows an error
 * and stops. When some rows are selected, it asks whether to print all results or only the
 * selection. It then writes the report with the template chosen in the PrintTemplateChooser while
 * the frame is marked busy.
 */
package collector.gui;

import app.ui.MainFrame;
import app.contacts.AppUtils;
import Tools.print.PrintTemplateChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JInternalFrame;

final class PrintAction implements ActionListener
{
	private JInternalFrame frame;
	private PrintTemplateChooser printHelper;
	private CollectionFrame owner;

	PrintAction(CollectionFrame parent, JInternalFrame me, PrintTemplateChooser helper) {
		owner = parent;
		frame = me;
		printHelper = helper;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		ArrayList results = null;
		ArrayList selected = null;

		results = owner.inventory.getAllIds();
		if(results == null || results.isEmpty()) {
			AppUtils.showErrorMessage((String) null, "Keine Objekte zum Drucken verfügbar.");
			return;
		}

		selected = owner.inventory.getSelectedIdList();
		// The choice is offered only for a partial selection: 40 results with 5 selected asks,
		// while 0 or 40 selected prints all 40 without asking.
		if(!selected.isEmpty() && selected.size() != results.size()) {
			String message = "Was soll gedruckt werden?\n\n" + 
				"alle Suchergebnisse (" + results.size() + " Objekte)\n" + 
				"nur die markierte Auswahl (" + selected.size() + " Objekte)\n";

			int answer = AppUtils.showChoiceDialog("Drucken", message, "Alles\nNur Auswahl", 1, true);

			// -1 aborts, 1 switches to the selection, and any other answer keeps all results.
			if(answer == -1) return;
			else if(answer == 1) results = selected;
		}

		MainFrame.setBusyOn(frame, true);
		AppUtils.writeCollectionReport(printHelper.getSelectedFile(), results);
		MainFrame.setBusyOn(frame, false);
	}
}
