/*
 * Keeps the JobPanel given to its constructor and hands each action event, unchanged, to that
 * panel's catalog handler; it has no other state.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to JobPanel.btnCatalogActionPerformed.
 */
final class CatalogListener implements ActionListener {

    private final JobPanel host;

    CatalogListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.btnCatalogActionPerformed(e);
    }
}
