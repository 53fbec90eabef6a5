/*
 * Calls the static ProtocolPanel.logSelectionChanged with the owning panel once a list selection
 * settles; the event itself is not passed on.
 */
package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionRelay implements ListSelectionListener
{
    private ProtocolPanel owner;

    ListSelectionRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        if (event.getValueIsAdjusting()) return;
        ProtocolPanel.logSelectionChanged(owner);
    }
}
