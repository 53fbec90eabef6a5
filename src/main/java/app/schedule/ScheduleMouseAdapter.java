/*
 * On a right-button release, stores the employee under the pointer as the view's selected
 * resource, setting it to null when there is none. The popup menu appears at the pointer only when
 * an employee was found.
 */
package app.schedule;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ScheduleMouseAdapter extends MouseAdapter {

    private ScheduleView owner;

    ScheduleMouseAdapter(ScheduleView schedule) {
        super();
        owner = schedule;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (e.getButton()==MouseEvent.BUTTON3) {
            int x = e.getX();
            int y = e.getY();
            owner.selectedResource = owner.resourceAt(y);
            if (owner.selectedResource != null) {
                owner.popupMenu.show(owner, x, y);
                Point p = e.getPoint();

            }
        }
    }




}
