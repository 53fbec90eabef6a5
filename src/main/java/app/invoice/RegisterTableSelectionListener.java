/*
 * Shows the details for the serial in the selected row of the unlock-register table.
 */
package app.invoice;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RegisterTableSelectionListener implements ListSelectionListener
{
	private UniversalSearchPanel owner;

	RegisterTableSelectionListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event)
	{
		if (event.getValueIsAdjusting()) {return;}
		int selIndex = owner.registerTable.getSelectedRow();
		if (selIndex < 0) {return;}

		// Index 2 is SERIAL, the third column the register query adds in initialize.
		Object val = owner.registerTable.getValueAt(selIndex, 2);
		if ((val instanceof String) == false) {return;}
		String serial = (String) val;
		// With selectionEnabled off, showSerialDetails ignores the events fired by the clears
		// below; the flag is restored before the final call, which would otherwise do nothing.
		owner.selectionEnabled = false;
		owner.updateclubTable.clearSelection();
		owner.serialTable.clearSelection();
		owner.selectionEnabled = true;
		owner.showSerialDetails(serial);
	}
}
