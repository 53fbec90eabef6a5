/*
 * When a selection settles, loads the key manager panel's selected key, reloads all queries and
 * then refreshes the form.
 */
package app.keys.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class KeyManagerQuerySelectionHandler implements ListSelectionListener {

    private KeyManagerPanel owner;

    KeyManagerQuerySelectionHandler(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Adjusting events are skipped, so the reload happens once per finished selection.
        if (e.getValueIsAdjusting()) return;
        owner.loadSelectedKey();
        owner.reloadAllQueries();
        owner.refreshForm();
    }
}
