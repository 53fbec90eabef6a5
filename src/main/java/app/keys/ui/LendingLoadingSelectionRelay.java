/*
 * On a settled selection change, the owning KeyReturnPanel loads the issued lending and then
 * refreshes the return form.
 */
package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class LendingLoadingSelectionRelay implements ListSelectionListener
{
    private KeyReturnPanel owner;

    LendingLoadingSelectionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        // Skipping adjusting events avoids reloads while a selection is still changing.
        if (event.getValueIsAdjusting()) return;
        owner.loadIssuedLending();
        owner.refreshReturnForm();
    }
}
