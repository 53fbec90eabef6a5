/*
 * Opens the staff module's edit dialog for the row's employee on a double-click. The click count
 * is checked on release, so single clicks do nothing.
 */
package app.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs2.EditDialog;
import app.ui.employee.StaffModule;

final class ResourceRowMouseAdapter extends MouseAdapter {

    private ResourceRow owner;

    ResourceRowMouseAdapter(ResourceRow row) {
        super();
        owner = row;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (e.getClickCount() == 2) {
            EditDialog.showDialog(owner, StaffModule.class, owner.resource, false, null, true);
        }
    }

}
