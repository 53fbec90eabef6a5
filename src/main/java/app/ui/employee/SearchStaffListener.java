/*
 * Action listener attached to the staff frame's search button; it keeps the frame passed to its
 * constructor.
 */
package app.ui.employee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchStaffListener implements ActionListener {
    private StaffFrame frame;

    SearchStaffListener(StaffFrame staffFrame) {
        this.frame = staffFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
