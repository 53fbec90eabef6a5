/*
 * Forwards every action event it receives, unchanged, to the owning InvoiceFrame's
 * keysPerPageCombo_actionPerformed handler.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KeyActionListener implements ActionListener {

    private InvoiceFrame owner;

    KeyActionListener(InvoiceFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.keysPerPageCombo_actionPerformed(e);
    }
}
