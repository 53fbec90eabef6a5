/*
 * On each settled list selection change, runs four steps on the owning CylinderGroupPanel in a
 * fixed order, ending with a table refresh.
 */
package app.keys.ui;

import app.locking.LockGroup;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EditorSelectionRelay implements ListSelectionListener
{
    private CylinderGroupPanel owner;

    EditorSelectionRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void valueChanged(ListSelectionEvent event)
    {
        if (event.getValueIsAdjusting()) return;
        owner.loadSelectedGroup();
        // A newly constructed LockGroup is passed to displayGroup after the selected group has
        // been loaded.
        CylinderGroupPanel.displayGroup(owner, new LockGroup());
        owner.selectLockSystem();
        owner.refreshTables();
    }
}
