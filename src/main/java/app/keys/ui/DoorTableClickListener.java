/*
 * Passes every mouse click on the door table to PersonenPanel.doorTableMouseClicked, which acts
 * only on double clicks.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoorTableClickListener extends MouseAdapter {
    private PersonenPanel owner;
    DoorTableClickListener(PersonenPanel p) {
        this.owner = p;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        this.owner.doorTableMouseClicked(evt);
    }
}
