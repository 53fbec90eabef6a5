/*
 * Holds the JobPanel given at construction and forwards each action event, unchanged, to its
 * btnTenantActionPerformed handler; no state beyond that.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the event on to JobPanel.btnTenantActionPerformed.
 */
final class TenantListener implements ActionListener {

    private final JobPanel host;

    TenantListener(JobPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        host.btnTenantActionPerformed(e);
    }
}
