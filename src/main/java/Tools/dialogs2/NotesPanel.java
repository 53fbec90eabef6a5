/*
 * Tab showing appointments and notes, filtered by the index given at construction and the edited
 * record's key. Editability is fixed when the view is first built.
 */
package Tools.dialogs2;

import Tools.appointments.ReminderPanel;

import java.awt.BorderLayout;

public final class NotesPanel extends TabPanel
{

    private ReminderPanel notes;
    private int index;

    public NotesPanel(int idx)
    {
        this.index = idx;
    }

    protected final void clear()
    {
        // nichts tun
    }

    protected final void loadData()
    {
        // This is 0 when the data is not an IdentifiedItem.
        int key = getKey();

        notes.setFilter(index, key);
    }

    protected final String getTitle()
    {
        return "Termine & Notizen";
    }

    protected final void buildView()
    {
        notes = new ReminderPanel(getDialog().isEditable());

        setLayout(new BorderLayout());

        add(notes);
    }
}
