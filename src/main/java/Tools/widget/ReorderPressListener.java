/*
 * Starts a reorder: stores the selected index in dragIndex for the drag listener and sets a resize
 * cursor; no selection gives -1, which disables dragging.
 */
package Tools.widget;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Springt an bei Betätigung einer Maustaste
 * 
 */
final class ReorderPressListener extends MouseAdapter {
	private ReorderableList list;
	ReorderPressListener(ReorderableList list) {
		this.list = list;
	}
	public final void mousePressed(MouseEvent e) {
		list.dragIndex = list.getSelectedIndex();
		list.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
	}	

}
