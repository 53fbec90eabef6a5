/*
 * Forwards each settled list selection change to PersonenPanel, which loads the selected person
 * and then refreshes its access filters.
 */
package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ControlSelectionRelay implements ListSelectionListener
{
    private PersonenPanel owner;

    ControlSelectionRelay(PersonenPanel owner)
    {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        // Interim events are skipped, so one selection triggers one reload.
        if (event.getValueIsAdjusting()) return;
        owner.loadSelectedPerson();
        owner.refreshAccessFilters();
    }
}
