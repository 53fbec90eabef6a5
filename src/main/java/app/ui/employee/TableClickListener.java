/*
 * Opens the employee edit dialog on a double-click in the staff table and loads the list table
 * again when the dialog reports a change.
 */
package app.ui.employee;

import Tools.dialogs2.EditDialog;
import app.model.employee.Employee;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableClickListener extends MouseAdapter {
    private StaffFrame frame;

    TableClickListener(StaffFrame staffFrame) {
        super();
        this.frame = staffFrame;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // getClickCount is 2 on the release of the second click; the id of the selected row picks
        // the employee to edit, and other click counts are ignored.
        if(e.getClickCount()==2){
            Employee staffMember = Employee.findById(frame.listTable.getSelectedId());
            
            boolean hasChanged = EditDialog.showDialog(frame,
                                                        StaffModule.class,
                                                        staffMember,
                                                        false,
                                                        null,
                                                        true);
            
            if( hasChanged ){
                frame.listTable.load();
            }
        }
    }
}
