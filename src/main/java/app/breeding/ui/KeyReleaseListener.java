/*
 * Forwards each key release to the static CashBookFrame.searchKeyReleased with the frame given at
 * construction; only keyReleased is overridden, so other key events do nothing here.
 */
package app.breeding.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseListener extends KeyAdapter {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    KeyReleaseListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void keyReleased(KeyEvent event) {
        CashBookFrame.searchKeyReleased(this.panel, event);
    }
}
