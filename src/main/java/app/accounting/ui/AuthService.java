/*
 * Forwards each mouse click unchanged to AccountResultPanel.handleComboMouse; presses, releases
 * and other mouse events are ignored through MouseAdapter's defaults.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Mouse listener of AccountResultPanel: owner.handleComboMouse(evt);
 */
final class AuthService extends java.awt.event.MouseAdapter {

    private final AccountResultPanel owner;

    AuthService(AccountResultPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.handleComboMouse(evt);
    }
}
