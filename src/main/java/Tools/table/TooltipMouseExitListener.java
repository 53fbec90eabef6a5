/*
 * Hides the tooltip popup whenever the mouse leaves the table; enableTooltips registers it next to
 * the motion listener that shows the popup.
 */
package Tools.table;

import Tools.dialogs.PopupWindow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TooltipMouseExitListener extends MouseAdapter {
    private PopupWindow popup;

    TooltipMouseExitListener(ColumnTable table, PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
        super.mouseExited(mouseEvent);
        PopupWindow popup;
        popup = this.popup;
        popup.setVisible(false);
    }
}
