/*
 * Copies the serial of a double-clicked row in the owner's assigned table to the clipboard,
 * formatted with dashes by Serial.formatWithDashes.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.model2.Serial;
import Tools.NumberParser;

/**
 * Listener von SerialManagerPanel für: assignedTable.mouseReleased
 */
final class AssignedTableMouseListener extends MouseAdapter
{
    private SerialManagerPanel owner;

    AssignedTableMouseListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
		int selectedRow;
		Serial nextItem;
		
		if (e.getClickCount() != 2)
			return;
		
		selectedRow = owner.assignedTable.getSelectedRow();
		if (selectedRow < 0)
			return;
		// The view index is turned into a model index because selectedSerials is kept in model row
		// order, not in sorted view order.
		selectedRow = owner.assignedTable.convertRowIndexToModel(selectedRow);
		nextItem = (Serial) owner.selectedSerials.get(selectedRow);
		if (nextItem == null)
			return;
		
		String serial = Serial.formatWithDashes(nextItem.serial);
		
		NumberParser.copyToClipboard(serial);
    }
}
