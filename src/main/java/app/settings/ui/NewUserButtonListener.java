/*
 * Prepares entry of a new user: it clears the table selection so no existing account stays
 * selected, then puts the cursor into the name field.
 */
package app.settings.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewUserButtonListener implements ActionListener {
    private UserAdminFrame frame;

    NewUserButtonListener(UserAdminFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        frame.userTable.clearSelection();
        frame.usernameField.requestFocus();
    }
}
