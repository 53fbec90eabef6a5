/*
 * Adds unused serials for the program and variant of the clicked row of the available table to the
 * owner's assigned list. The program comes from column 0 and an optional variant from column 1.
 * SerialManagerPanel.variantVersions, filled by render, maps the variant to a version.
 * Serial.findUnused is then asked for that many serials, skipping item ids already in
 * selectedSerials. Each result is appended to both assignedModel and selectedSerials, so row i in
 * the table stays the serial at index i in the list.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import app.contacts.AppUtils;
import app.model2.Serial;
import Tools.util.NumberFormats;

/**
 * Listener von SerialManagerPanel für: availableTable.mouseReleased
 */
final class AvailableTableMouseListener extends MouseAdapter
{
    private SerialManagerPanel owner;

    AvailableTableMouseListener(SerialManagerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
		Object nextColumn;
		Serial nextItem;
		int selectedRow;
		ArrayList freeSerials;
		
		selectedRow = owner.availableTable.getSelectedRow();
		if (selectedRow < 0)
			return;

		nextColumn = owner.availableTable.getValueAt(selectedRow, 0);
		if (!(nextColumn instanceof String))
			return;
		String program = (String) nextColumn;
		int version = 0;
		String variant = null;
		
		// Variante ist optional
		nextColumn = owner.availableTable.getValueAt(selectedRow, 1);
		if (nextColumn instanceof String)
		{
			variant = (String) nextColumn;
			// Without a String variant the version stays 0.
			version = ((Integer) SerialManagerPanel.variantVersions.get(variant)).intValue();
		}
		int nr = 1;
		// A Ctrl-click asks for a count; a plain click requests one serial.
		if (e.isControlDown())
		{
			String anzahlStr = AppUtils.askInput((String) null, "Anzahl Serials\n" + program + " " + variant, "1");
			nr = NumberFormats.toInt(anzahlStr);
		}

		// Liste der bereits deponierten Serien ermitteln
		ArrayList usedItems = new ArrayList();
		// The item ids already collected are handed to findUnused as the ones to leave out.
		for (Iterator it = owner.selectedSerials.iterator(); it.hasNext();)
		{
			Serial item = (Serial) it.next();
			usedItems.add(Integer.valueOf(item.itemId));
		}
		freeSerials = Serial.findUnused(nr, program, version, usedItems);
		if (freeSerials != null)
		{
			Vector v;
			for (Iterator it = freeSerials.iterator(); it.hasNext();)
			{
				nextItem = (Serial) it.next();
				v = new Vector();
				v.add(nextItem.program);
				v.add(nextItem.getKey());
				v.add(nextItem.getFormattedSerial());
				owner.assignedModel.addRow(v);
				owner.selectedSerials.add(nextItem);
			}
		}
    }
}
