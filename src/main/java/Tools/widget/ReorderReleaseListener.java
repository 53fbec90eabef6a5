/*
 * Ends a reorder on mouse release: resetting dragIndex to -1 stops the drag listener from moving
 * items, and the default cursor returns.
 */
package Tools.widget;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ReorderReleaseListener extends	MouseAdapter {
	private ReorderableList list;

	ReorderReleaseListener(ReorderableList list) {
		this.list = list;
	}
	
	public final void mouseReleased(MouseEvent e) {
		list.dragIndex = -1;
		list.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}	

}
