/*
 * Key listener that addTabToFocus attaches to a text area so a Tab press sends focus to a chosen
 * component.
 */
package Tools.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

final class TabToFocusAdapter extends KeyAdapter {
	private JComponent target; 

	TabToFocusAdapter(JComponent targetComponent) {
		this.target = targetComponent;
	}

	@Override
	public final void keyPressed(KeyEvent event) {

		int keyCode = event.getKeyCode();

		//-- On TAB, move focus to the target component.
		if (keyCode == KeyEvent.VK_TAB) {
			// Consuming the press keeps later listeners and key bindings from acting on it.
			event.consume();
			target.requestFocus();
		}
	}
}
