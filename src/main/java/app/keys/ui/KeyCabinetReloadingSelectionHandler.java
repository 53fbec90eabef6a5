/*
 * Handles settled cabinet selections in the key-cabinet panel. It reports the change, reloads the
 * keys and then displays a newly constructed Cabinet.
 */
package app.keys.ui;

import app.locking.Cabinet;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class KeyCabinetReloadingSelectionHandler implements ListSelectionListener {

    private KeyCabinetPanel owner;

    KeyCabinetReloadingSelectionHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Intermediate events are ignored so the three calls run once per completed selection.
        if (e.getValueIsAdjusting()) return;
        owner.cabinetSelectionChanged();
        owner.reloadKeys();
        owner.displayCabinet(new Cabinet());
    }
}
