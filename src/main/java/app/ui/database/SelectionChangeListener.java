/*
 * Calls LookupPanel.showSelectedValue for its panel when a list selection change settles.
 * Intermediate events fired while the selection is still adjusting are skipped.
 */
package app.ui.database;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener implements ListSelectionListener {
    private LookupPanel owner;

    SelectionChangeListener(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            LookupPanel.showSelectedValue(this.owner);
        }
    }
}
