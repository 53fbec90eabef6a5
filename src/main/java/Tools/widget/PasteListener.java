/*
 * Pastes the clipboard into the field the shared popup menu opened on, then refocuses it.
 */
package Tools.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteListener implements ActionListener {

	public final void actionPerformed(ActionEvent e) {
		TextPopupMenu.getInvokerTextComponent().paste();
		TextPopupMenu.getInvokerTextComponent().requestFocus();
	}

}
