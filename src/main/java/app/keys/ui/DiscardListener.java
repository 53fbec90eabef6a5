/*
 * Drops unsaved checkbox edits by rebuilding the LockPlanPanel table, because buildTable reloads
 * every key-door link and replaces tableData.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DiscardListener implements ActionListener {

    private LockPlanPanel owner;

    DiscardListener(LockPlanPanel formMain) {
        this.owner = formMain;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LockPlanPanel formMain = owner;

        // "Änderungen verwerfen"-Function
        formMain.buildTable();
    }
}
