package Tools.widget;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Das Listener für das Verschieben von Einträgen innerhalb der Liste
 * 
 *
 */
final class ReorderDragListener extends MouseMotionAdapter {
	private	ReorderableList list;
	
	/**
	 * Konstruktor des Listeners
	 * 
	 * @param list
	 */
	ReorderDragListener(ReorderableList list) {
		this.list = list;
	}
	
	public final void mouseDragged(MouseEvent e) {
		if (list.dragIndex < 0) {
			return;
		}
		
		// The list's own selection follows the mouse during a drag, so the selected index is the
		// target slot.
		int newIndex = list.getSelectedIndex();
		if (newIndex == list.dragIndex){
			return;
		}

		// Remove and insert move the entry one step at a time; for example, dragging from 2 to 3
		// swaps the two entries. The JList is not told about the change here.
		Object t = list.items.remove(list.dragIndex);
		list.items.add(newIndex, t);
		list.dragIndex = newIndex;
	}  

}
