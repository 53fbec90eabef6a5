package collector.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends every key press to FieldPanel's handler, not only Tab.
 */
final class TabKeyListener extends KeyAdapter {

	private FieldPanel panel;

	TabKeyListener(FieldPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyPressed(KeyEvent evt) {
		FieldPanel.valueAreaKeyPressed(panel, evt);
	}
}
