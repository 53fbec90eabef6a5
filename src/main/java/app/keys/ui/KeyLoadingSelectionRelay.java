package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection listener that makes KeyReturnPanel load the chosen key, then refresh its return form.
 */
final class KeyLoadingSelectionRelay implements ListSelectionListener
{
    private KeyReturnPanel owner;

    KeyLoadingSelectionRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        // Intermediate events fired while the selection is still adjusting are skipped, so the
        // work runs once per settled choice.
        if (event.getValueIsAdjusting()) return;
        // The key selected in the all-keys table is loaded before the form refresh, so the form
        // reflects it.
        owner.loadSelectedKey();
        owner.refreshReturnForm();
    }
}
