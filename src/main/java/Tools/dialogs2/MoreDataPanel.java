/*
 * Tab wrapping a field sort list named by the subclass. It is built on first display, loaded with
 * the subclass's group id and items, and on reset it saves the current order.
 */
package Tools.dialogs2;

import Tools.collector.FieldSortPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;

public abstract class MoreDataPanel extends TabPanel
{

    private FieldSortPanel list;

    public MoreDataPanel()
    {
        setLayout(new BorderLayout());
    }

    protected abstract String getListName();

    protected abstract int getMode();

    protected final void buildView()
    {
        list = new FieldSortPanel(getListName());
        add(list);
    }

    /**
     * Runs through reset whenever the dialog saves, so the user's ordering is stored.
     */
    protected final void clear()
    {
        list.saveOrder();
    }

    protected final void loadData()
    {
        list.setGroupId(getMode());
        list.setGroupIds(getItems());
    }

    protected String getTitle()
    {
        return "Weitere\nDaten";
    }

    /**
     * Defaults to null. Subclasses return the records whose fields are sorted.
     */
    protected ArrayList getItems()
    {
        return null;
    }
}
