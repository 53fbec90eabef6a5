/*
 * Shows the details for the serial in the selected row of the serial-database table.
 */
package app.invoice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SerialTableSelectionListener implements ListSelectionListener
{
	private UniversalSearchPanel owner;

	SerialTableSelectionListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting()) {return;}
		int selIndex = owner.serialTable.getSelectedRow();
		if (selIndex < 0) {return;}

		// Index 0 is SERIAL, the first column the serial query adds in initialize.
		Object val = owner.serialTable.getValueAt(selIndex, 0);
		if ((val instanceof String) == false) {return;}
		String serial = (String) val;
		// With selectionEnabled off, showSerialDetails ignores the events fired by the clears
		// below; the flag is restored before the final call, which would otherwise do nothing.
		owner.selectionEnabled = false;
		owner.updateclubTable.clearSelection();
		owner.registerTable.clearSelection();
		owner.selectionEnabled = true;
		owner.showSerialDetails(serial);
	}
}
