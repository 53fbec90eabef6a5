package collector.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes each table click to the frame this listener was built with.
 */
final class TableClickListener extends MouseAdapter
{
	private CollectorFrame frame;

	TableClickListener(CollectorFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public final void mouseClicked(MouseEvent evt)
	{
		frame.onTableClicked(evt);
	}
}
