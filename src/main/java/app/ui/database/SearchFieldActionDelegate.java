/*
 * Forwards search-field action events to the static LookupPanel.searchFieldActionPerformed,
 * together with the panel it was created for.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchFieldActionDelegate implements ActionListener {
    private LookupPanel owner;

    SearchFieldActionDelegate(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LookupPanel.searchFieldActionPerformed(this.owner, event);
    }
}
