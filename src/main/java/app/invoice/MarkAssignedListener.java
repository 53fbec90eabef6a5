/*
 * After the user confirms, marks every serial in the owner's selectedSerials as assigned to
 * "ScoutAdmin", then empties that list and the assigned table together. An empty list returns at
 * once.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import app.model2.Serial;

/**
 * Listener von SerialManagerPanel für: markAssignedButton.actionPerformed
 */
final class MarkAssignedListener implements ActionListener
{
    private SerialManagerPanel owner;

    MarkAssignedListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
		if (owner.selectedSerials.isEmpty())
			return;

		boolean markAsAssigned = AppUtils.askConfirmation((String) null, "Die Liste der Serials als vergeben markieren?");
		if (markAsAssigned)
		{
    		// als vergeben markieren
    		Serial.assignTo(owner.selectedSerials, "ScoutAdmin");
    		owner.selectedSerials.clear();
    		// The data vector is emptied directly, so fireTableDataChanged is needed for the table
    		// to redraw.
    		owner.assignedModel.getDataVector().removeAllElements();
    		owner.assignedModel.fireTableDataChanged();
		}
    }
}
