/*
 * Turns a double-click in the archive table into a press of the open button, so it runs the same
 * open routine.
 */
package Tools.archive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseListener extends MouseAdapter
{
	private FileArchivePanel panel;

	TableMouseListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}
	@Override
	public final void mouseReleased(final MouseEvent m)
	{
		if (m.getClickCount() == 2)
			panel.openButton.doClick();
	}
}
