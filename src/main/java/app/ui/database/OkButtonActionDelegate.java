/*
 * Forwards OK-button action events to the static LookupPanel.okButtonActionPerformed, together
 * with the panel it was created for.
 */
package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonActionDelegate implements ActionListener {
    private LookupPanel owner;

    OkButtonActionDelegate(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LookupPanel.okButtonActionPerformed(this.owner, event);
    }
}
