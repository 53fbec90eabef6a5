package Tools.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Löscht über das PopupMenu das Textfeld.
 * 
 * 
 */
final class ClearTextListener implements ActionListener {

	public final void actionPerformed(ActionEvent e) {
		// Clears the field the menu was opened on; this throws if that invoker is not a text
		// component.
		TextPopupMenu.getInvokerTextComponent().setText( "" );
		
	}

}
