/*
 * Radio-button listener that writes its type index into the module's calendar, so later clicks
 * there save absences of that type.
 */
package app.ui.employee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AbsenceTypeListener implements ActionListener {

    private int typeIndex;
    private AbsenceModule module;

    AbsenceTypeListener(AbsenceModule module, int index) {
        this.module = module;
        typeIndex = index;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        module.calendarPanel.absenceType = typeIndex;
    }
}
