/*
 * Handles the delete button: when the list table's selectCurrent call returns true, the list table
 * is loaded again.
 */
package app.ui.employee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteStaffListener implements ActionListener {
    private StaffFrame frame;

    DeleteStaffListener(StaffFrame staffFrame) {
        this.frame = staffFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if( frame.listTable.selectCurrent() ){
            frame.listTable.load();
        }
    }
}
