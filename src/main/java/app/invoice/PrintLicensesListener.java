/*
 * Prints licenses as PDF for all serials in the owner's selectedSerials. After the user confirms,
 * it marks them as assigned to "ScoutAdmin" and empties both the list and the assigned table. If
 * printLicenses reports failure, the busy state is cleared and nothing else changes.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import app.model2.Serial;
import app.ui.MainFrame;

/**
 * Listener von SerialManagerPanel für: printLicensesButton.actionPerformed
 */
final class PrintLicensesListener implements ActionListener
{
    private SerialManagerPanel owner;

    PrintLicensesListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        final boolean USE_PDF = true;
		
    	// Lizenzliste drucken
		MainFrame.setBusy(true);
		boolean wasSuccess = Serial.printLicenses(owner.selectedSerials, false, USE_PDF);
		if (!wasSuccess)
		{
			MainFrame.setBusy(false);
			return;
		}
		// A fixed 2.5 second pause, with the busy state still on, comes before the confirmation
		// dialog.
		AppUtils.sleepMillis(2500);
		
		boolean markAsAssigned = AppUtils.askConfirmation((String) null, "Serials als 'vergeben' markieren?");
		MainFrame.setBusy(false);
		if (markAsAssigned)
		{
    		// als vergeben markieren
    		Serial.assignTo(owner.selectedSerials, "ScoutAdmin");
    		owner.selectedSerials.clear();
    		Serial.assignTo(owner.selectedSerials, "ScoutAdmin");
    		owner.assignedModel.getDataVector().removeAllElements();
    		owner.assignedModel.fireTableDataChanged();
		}
    }
}
