package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key releases to KeyReturnPanel.keyNameSearchFieldKeyReleased; presses and typed keys are ignored here.
 */
final class ModelKeyForwarder600 extends KeyAdapter {
    private KeyReturnPanel owner;
    ModelKeyForwarder600(KeyReturnPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
    	owner.keyNameSearchFieldKeyReleased(e);
    }
}
