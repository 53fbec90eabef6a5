/*
 * Reacts to a settled list selection by loading the chosen cylinder into its panel, then filling
 * the form, selecting the lock system and refreshing relations, in that order.
 */
package app.keys.ui;

import app.locking.Cylinder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class GenSelectionHandler implements ListSelectionListener {

    private CylinderPanel owner;

    GenSelectionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Events still adjusting during a drag are skipped, so the whole sequence runs once per
        // final selection.
        if (e.getValueIsAdjusting()) return;
        owner.loadSelectedCylinder();
        owner.fillForm(new Cylinder());
        owner.selectLockSystemOfCylinder();
        owner.refreshRelations();
    }
}
