package Tools.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Schneidet über das PopupMenu den markierten Text aus.
 * 
 * 
 */
final class CutListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		// Cuts from the field the menu was opened on; this throws if that invoker is not a text
		// component.
		TextPopupMenu.getInvokerTextComponent().cut();
		
	}

}
