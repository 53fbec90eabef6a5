/*
 * Forwards save-button action events to the static LookupPanel.saveButtonActionPerformed, together
 * with the panel it was created for.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonActionDelegate implements ActionListener {
    private LookupPanel owner;

    SaveButtonActionDelegate(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LookupPanel.saveButtonActionPerformed(this.owner, e);
    }
}
