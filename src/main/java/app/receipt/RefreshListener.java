/*
 * Reloads the owner's receipt table whenever its action fires; the frame registers it on the date
 * range panel.
 */
package app.receipt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Aktualisiert alle Einträge.
 *
 */
final class RefreshListener implements ActionListener {

    private ReceiptsFrame owner;

    RefreshListener(final ReceiptsFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent ev) {
        owner.refreshContent();
    }
}
