/*
 * On every mouse click, passes the event together with the index fixed at construction to the
 * owner's selectSession.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowClickListener extends MouseAdapter {

    private TrainingSessionFrame owner;
    private int index;

    RowClickListener(TrainingSessionFrame owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.selectSession(e, index);
    }
}
