/*
 * When a selection settles, loads the key manager panel's selected key and selected cabinet, then
 * refreshes its form.
 */
package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class KeyManagerCabinetSelectionHandler implements ListSelectionListener {

    private KeyManagerPanel owner;

    KeyManagerCabinetSelectionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) return;
        owner.loadSelectedKey();
        owner.loadSelectedCabinet();
        // refreshForm comes after both loads, so it runs with the key and cabinet already
        // reloaded.
        owner.refreshForm();
    }
}
