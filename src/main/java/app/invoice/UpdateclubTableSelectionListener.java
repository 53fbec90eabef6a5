/*
 * Shows the details for the serial in the selected row of the update-club registrations table.
 */
package app.invoice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class UpdateclubTableSelectionListener implements ListSelectionListener
{
	private UniversalSearchPanel owner;

	UpdateclubTableSelectionListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting()) {return;}
		int selIndex = owner.updateclubTable.getSelectedRow();
		if (selIndex < 0) {return;}

		// Index 4 is SERIAL, the fifth column the update-club query adds in initialize.
		Object val = owner.updateclubTable.getValueAt(selIndex, 4);
		if ((val instanceof String) == false) {return;}
		String serial = (String) val;
		// With selectionEnabled off, showSerialDetails ignores the events fired by the clears
		// below; the flag is restored before the final call, which would otherwise do nothing.
		owner.selectionEnabled = false;
		owner.registerTable.clearSelection();
		owner.serialTable.clearSelection();
		owner.selectionEnabled = true;
		owner.showSerialDetails(serial);
	}
}
