/*
 * Handles the add button of the staff frame: creates and saves an empty employee, opens the
 * StaffModule edit dialog for it, and loads the list table again when the dialog reports a change.
 */
package app.ui.employee;

import Tools.dialogs2.EditDialog;
import app.model.employee.Employee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddStaffListener implements ActionListener {
    private StaffFrame frame;

    AddStaffListener(StaffFrame staffFrame) {
        this.frame = staffFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Employee staffMember = new Employee();
        // Saved before the dialog opens, so the dialog is handed a stored record rather than an
        // unsaved one.
        staffMember.save();
        
        boolean hasChanged = EditDialog.showDialog(frame,
                                                    StaffModule.class,
                                                    staffMember,
                                                    true,
                                                    EmployeeMainPanel.class,
                                                    true);
        
        if( hasChanged ){
            frame.listTable.load();
        }
    }
}
