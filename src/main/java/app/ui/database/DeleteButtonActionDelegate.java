/*
 * Forwards delete-button action events to the static LookupPanel.deleteButtonActionPerformed,
 * together with the panel it was created for.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonActionDelegate implements ActionListener {
    private LookupPanel owner;

    DeleteButtonActionDelegate(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LookupPanel.deleteButtonActionPerformed(this.owner, e);
    }
}
