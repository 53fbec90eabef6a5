/*
 * Passes every mouse click on the key table to PersonenPanel.keyTableMouseClicked, which acts only
 * on double clicks.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class KeyTableClickListener extends MouseAdapter {
    private PersonenPanel owner;
    KeyTableClickListener(PersonenPanel p) {
        this.owner = p;
    }
    @Override
    public final void mouseClicked (MouseEvent evt) {
        this.owner.keyTableMouseClicked(evt);
    }
}
