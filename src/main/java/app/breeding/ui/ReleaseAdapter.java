package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse releases to the summary chart, for example to end a drag or show a popup.
 */
final class ReleaseAdapter extends MouseAdapter
{
	private SummaryChart owner;
	
	ReleaseAdapter(SummaryChart pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void mouseReleased(MouseEvent e)
	{
		owner.onRelease(e);
	}
}
