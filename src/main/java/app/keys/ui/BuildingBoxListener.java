/*
 * Reacts to a new building choice by storing it on the owning LockPlanPanel, then rebuilding the
 * table so the door filter takes effect.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuildingBoxListener implements ActionListener {

    private LockPlanPanel owner;

    BuildingBoxListener(LockPlanPanel formMain) {
        this.owner = formMain;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        LockPlanPanel formMain = owner;
        formMain.loadSelectedBuilding();
        formMain.buildTable();
    }
}
