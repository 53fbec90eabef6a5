package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shares KeyManagerPanel.lockSystemFilterChanged with LockSystemFilterChangedActionForwarder, so either event source
 * triggers the same handler.
 */
final class PanelActionForwarder1700Second implements ActionListener {
    private KeyManagerPanel owner;
    PanelActionForwarder1700Second(KeyManagerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    	KeyManagerPanel.lockSystemFilterChanged(owner, e);
    }
}
