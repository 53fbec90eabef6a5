/*
 * Updates a hover popup as the mouse moves over the table: the row under the cursor is mapped to
 * its database ID through getIdAt, and the popup is hidden when there is no row or no positive ID.
 * Otherwise the ID is passed to setLayoutMode and the popup is placed 5 pixels right of and below
 * the cursor on screen, or at the fixed offset when one is given.
 */
package Tools.table;

import Tools.dialogs.PopupWindow;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TooltipMouseMotionListener extends MouseMotionAdapter {
    private Point offset;
    private PopupWindow popup;
    private ColumnTable owner;

    TooltipMouseMotionListener(ColumnTable table, Point offset, PopupWindow popup) {
        this.owner = table;
        this.offset = offset;
        this.popup = popup;
    }

    @Override
    public final void mouseMoved(MouseEvent mouseEvent) {
        super.mouseMoved(mouseEvent);
        Point loc = mouseEvent.getPoint();
        int row = this.owner.table.rowAtPoint(loc);
        PopupWindow popup;
        int id;
        if (row < 0) {
            popup = this.owner.popup;
            popup.setVisible(false);
        } else if ((id = this.owner.getIdAt(row)) <= 0) {
            popup = this.owner.popup;
            popup.setVisible(false);
        } else {
            this.owner.popup.setLayoutMode(id);
            if (this.offset == null)
                this.popup.setLocation(mouseEvent.getXOnScreen() + 5, mouseEvent.getYOnScreen() + 5);
            else
                this.popup.setLocation(this.offset);
        }
    }
}
