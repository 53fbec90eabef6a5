/*
 * Handles a settled selection change for a DoorPanel: notifies it, blanks its form with a new Door
 * and reloads related lists while the component shows busy.
 */
package app.keys.ui;

import app.locking.Door;
import app.ui.MainFrame;
import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class GridSelectionHandler implements ListSelectionListener {
    private JComponent component;
    private DoorPanel owner;
    GridSelectionHandler(DoorPanel owner, JComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Skips events fired mid-adjustment, so the work runs once per settled selection.
        if (e.getValueIsAdjusting()) {
            return;
        }
        MainFrame.setBusyOn(component, true);
        DoorPanel.onDoorSelectionChanged(owner);
        owner.fillForm(new Door());
        owner.refreshRelatedLists();
        MainFrame.setBusyOn(component, false);
    }
}
