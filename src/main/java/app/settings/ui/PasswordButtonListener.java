/*
 * Sets or changes a user's password. When no stored user is selected it first saves the form
 * through saveUser to obtain an id. It then opens a modal PasswordChangeDialog seeded with the
 * current hash. When the dialog result is 1, it writes the new integer hash to user_account.
 */
package app.settings.ui;

import Control.Main;

import app.ui.MainFrame;
import app.units.UnitAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordButtonListener implements ActionListener {
    private UserAdminFrame frame;

    PasswordButtonListener(UserAdminFrame frame) {
        this.frame = frame;
    }


    @Override
    public final void actionPerformed(ActionEvent e) {
        int userId = frame.userList.getSelectedIdChecked(true, false);
        // A non-positive id means the form holds a user not yet stored; a failed save, for a blank
        // or duplicate name, ends the action here.
        if (userId <= 0) // neuer user ??
        {
            boolean ok = frame.saveUser();
            if (!ok)
                return;
            // saveUser reselects the saved user, so reading the selection again yields its id.
            userId = frame.userList.getSelectedIdChecked(true, false);
        }
        PasswordChangeDialog pd = new PasswordChangeDialog(MainFrame.getInstance(), true,
                UnitAccess.pwdHashOf(userId));
        pd.setLocationRelativeTo(null);
        pd.setVisible(true);
        // Only result 1 writes; any other result leaves the stored hash unchanged.
        if (pd.getResult() == 1) {
            int ph = pd.getNewPasswordHash();
            Main.getSecondaryConnection().executeSqlLogged(
                    "UPDATE user_account SET pwdhash=" + ph + " WHERE id=" + userId);
        }
    }
}
