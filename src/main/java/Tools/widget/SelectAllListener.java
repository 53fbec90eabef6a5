package Tools.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "Alles markieren" of the text popup menu: selects the whole text of the field the menu
 * was opened on.
 */
final class SelectAllListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		// The field comes from TextPopupMenu, not from the event source.
		TextPopupMenu.getInvokerTextComponent().selectAll();
	}
}
