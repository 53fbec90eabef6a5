package Tools.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "Kopieren" of the text popup menu: copies the selected text of the field the menu was
 * opened on to the clipboard.
 */
final class CopyListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		TextPopupMenu.getInvokerTextComponent().copy();
	}
}
