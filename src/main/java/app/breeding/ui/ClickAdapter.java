package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This adapter forwards mouse clicks to the panel
 *
 */
final class ClickAdapter extends MouseAdapter
{
	private FinancePanel owner;

	/**
	 * The panel must not be null; each click is passed on to it unchanged.
	 */
	ClickAdapter(FinancePanel pPanel) {
		owner=pPanel;
	}
        @Override
	public final void mouseClicked(MouseEvent e) {
		owner.tableClicked(e);
	}
}
