/*
 * Forwards action events from the key button to the owning PersonenPanel's
 * keyButtonActionPerformed, which opens the selected key's manager view.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KeyButtonListener implements ActionListener {
    private PersonenPanel owner;
    KeyButtonListener(PersonenPanel p) {
        this.owner = p;
    }
    @Override
    public final void actionPerformed (ActionEvent evt) {
        this.owner.keyButtonActionPerformed(evt);
    }
}
