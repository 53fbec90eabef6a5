/*
 * Handles settled key selections in the key-cabinet panel. It first reports the change, then
 * passes a newly constructed Cabinet to displayCabinet.
 */
package app.keys.ui;

import app.locking.Cabinet;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class KeyCabinetSelectionHandler implements ListSelectionListener {

    private KeyCabinetPanel owner;

    KeyCabinetSelectionHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Intermediate adjusting events are dropped, so this runs once per final selection.
        if (e.getValueIsAdjusting()) return;
        owner.keySelectionChanged();
        owner.displayCabinet(new Cabinet());
    }
}
