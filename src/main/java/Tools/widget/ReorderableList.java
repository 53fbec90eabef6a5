package Tools.widget;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Diese Listcomponent lässt das Umordnen der einzelnen Einträge innerhalb der Listbox zu, indem der Eintrag 
 * mit gedrückter Maustaste an den gewünschten Listenpunkt gezogen wird
 * 
 *
 */
public final class ReorderableList extends JList {
	public Vector items;
	int dragIndex = -1;

	/**
	 * Kontruktor welcher einen Vektor der Einträge mitgibt und alle Listener initialisiert
	 * 
	 * @param items Objekte, die in der Listbox enthalten sind
	 */
    public ReorderableList(Vector items) {
    	// The list and this class share one Vector; reordering changes it in place, so the caller
    	// sees the new order too.
    	super(items);
		// Dragging relies on a single selected index standing for the entry being moved.
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.items = items;
		addMouseListener(new ReorderPressListener(this));
   		addMouseMotionListener(new ReorderDragListener(this));	
   		addMouseListener(new ReorderReleaseListener(this));

	}	
}
