package Tools.datepicker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Maus-Adapter für Klicks auf die Liste; wechselt den Auswahl-Status angeklickter Elemente;
 * Klicks außerhalb der Liste werden ignoriert
 */
final class ItemClickAdapter extends MouseAdapter
{
    private SelectionPanel owner;

    ItemClickAdapter(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        // A negative index from locationToIndex, or a point outside the nearest cell's bounds, means
        // the press hit no item, so nothing is toggled and no count or action is changed.
        int listItemIndex;
        if ((listItemIndex = owner.list.locationToIndex(e.getPoint())) < 0
                || !owner.list.getCellBounds(listItemIndex, listItemIndex).contains(e.getPoint()))
        {
            return;
        }

        SelectableItem item = (SelectableItem) owner.list.getModel().getElementAt(listItemIndex);
        item.setSelected(!item.isSelected()); // Auswahl invertieren
        // The counter follows the new state, so it stays equal to the number of selected items
        // only while all toggles go through here.
        if (item.isSelected())
        {
            owner.selectedCount++;
        }
        else
        {
            owner.selectedCount--;
        }
        owner.updateCountLabel();

        owner.list.repaint();
        // Listeners get a null event; they must not read details from it.
        owner.fireAction(null);
    }
}
