/*
 * On right-button release, enables the shared popup menu's items to fit the field's selection,
 * clipboard and editability, then shows the menu at the click point.
 */
package Tools.widget;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

import Tools.NumberParser;

final class PopupMouseAdapter extends MouseAdapter {
	private JTextComponent component;
	
	PopupMouseAdapter(JTextComponent component) {
		this.component = component;
	}

	public final void mouseReleased(MouseEvent e) {
		if(e.getButton() != MouseEvent.BUTTON3) {
			return;
		}
		boolean text = true;
		
		if(component.getSelectedText() == null) {
			text = false;
		}
		
		TextPopupMenu.copyItem.setEnabled(text);
		TextPopupMenu.cutItem.setEnabled(text);
		String temp = NumberParser.getClipboardContents();
		if(temp == null || temp.isEmpty()) {
			text = false;
		} else {
			text = true;
		}
		TextPopupMenu.pasteItem.setEnabled(text);
		TextPopupMenu.deleteItem.setEnabled(true);
		
		// A read-only or disabled field must not change, so this check comes last and overrides
		// the earlier paste, cut and delete settings.
		if(!(component.isEditable()) || !(component.isEnabled())) {
			TextPopupMenu.pasteItem.setEnabled(false);
			TextPopupMenu.cutItem.setEnabled(false);
			TextPopupMenu.deleteItem.setEnabled(false);
		}
		TextPopupMenu.popupMenu.show( component, e.getX(), e.getY());
	}

}
