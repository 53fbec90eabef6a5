package Tools.util;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in a text field moves the focus on to the next component, like the Tab key.
 */
final class EnterAsTabListener extends KeyAdapter {

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Consuming it keeps the field's own Enter binding from also running.
			e.consume();
			((Component) e.getSource()).transferFocus();
		}
	}
}
