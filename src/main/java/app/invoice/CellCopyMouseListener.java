/*
 * Copies the value of the selected table cell to the clipboard when a table is double-clicked, and
 * confirms the copy in a popup.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.JXTable;

import app.ui.InfoPopup;
import Tools.NumberParser;

final class CellCopyMouseListener extends MouseAdapter
{

	/**
	 * The panel argument is not kept, because the listener works only from the event source.
	 */
	CellCopyMouseListener(UniversalSearchPanel parent)
	{
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		int clidx = e.getClickCount();
		if (clidx != 2)
		{
			return;
		}

		JXTable table = (JXTable) e.getSource();
		// Reads the selected row and column, not the point under the mouse, and passes the value
		// through String.valueOf before copying.
		Object cell = table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
		if (cell == null)
		{
			return;
		}
		NumberParser.copyToClipboard(String.valueOf(cell));
		InfoPopup.show("In Zwischenablage kopiert: " + String.valueOf(cell), null);
	}
}
