package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes each mouse click to KeyReturnPanel.keyNameFieldMouseClicked; holds no state besides the owner panel.
 */
final class KeyNameFieldMouseForwarder extends MouseAdapter {
    /**
     * Fixed at construction; every click on the field reaches this KeyReturnPanel.
     */
    private KeyReturnPanel owner;
    KeyNameFieldMouseForwarder(KeyReturnPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    	// Every click is forwarded, whatever its click count or button.
    	owner.keyNameFieldMouseClicked(e);
    }
}
