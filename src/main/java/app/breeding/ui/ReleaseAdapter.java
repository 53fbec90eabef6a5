package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse releases to the egg panel, for example to end a drag or show a popup.
 */
final class ReleaseAdapter extends MouseAdapter
{
	private EggPanel owner;
	
	ReleaseAdapter(EggPanel pPanel) {
		owner=pPanel;
	}
	
	@Override
	public final void mouseReleased(MouseEvent e)
	{
		EggPanel.handleTableClick(owner, e);
	}
}
