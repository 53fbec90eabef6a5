/*
 * Forwards new-button action events to the static LookupPanel.newButtonActionPerformed, together
 * with the panel it was created for.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewButtonActionDelegate implements ActionListener {
    private LookupPanel owner;

    NewButtonActionDelegate(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LookupPanel.newButtonActionPerformed(this.owner, event);
    }
}
