/*
 * Reacts to a new locking-system choice by storing it on the owning LockPlanPanel, then rebuilding
 * the table for that system's keys and doors.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LockPlanBoxListener implements ActionListener {

    private LockPlanPanel owner;

    LockPlanBoxListener(LockPlanPanel formMain) {
        this.owner = formMain;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        LockPlanPanel formMain = owner;
        formMain.loadSelectedLockPlan();
        formMain.buildTable();
    }
}
