package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Mouse listener of AccountSearchPanel2: owner.handleComboMouse(evt);
 */
final class AuthService extends java.awt.event.MouseAdapter {

    private final AccountSearchPanel2 owner;

    AuthService(AccountSearchPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.handleComboMouse(evt);
    }
}
