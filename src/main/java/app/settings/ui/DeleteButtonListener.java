/*
 * Handles the delete button of the user administration frame. It reads the selected user id and
 * refuses id 1. Otherwise it asks for confirmation, naming the user's appellation, then removes
 * that user's access rows, then the account row, and reloads the frame's list.
 */
package app.settings.ui;

import Control.Main;

import app.contacts.AppUtils;
import app.model.UserAccount;
import Control.data.DbQuery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonListener implements ActionListener {
    private UserAdminFrame frame;

    DeleteButtonListener(UserAdminFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        int userId = frame.userList.getSelectedIdChecked(true, true);
        // Id 1 is the administrator account; UserSelectionListener also disables the delete button
        // for it, and this check covers the action regardless.
        if (userId == 1) {
            AppUtils.showErrorMessage(null, "Der Administrator kann nicht gelöscht werden");
            return;
        }
        UserAccount user = UserAccount.findById(userId);
        boolean reallyDelete = AppUtils.askConfirmation(null, "Den Benutzer " + user.getAppellation() +
                " wirklich löschen?");
        if (reallyDelete) {
            // zuerst Zugriffsrechte löschen
            DbQuery dbQuery = Main.getSecondaryConnection();
            // Access rows point at the user through userId, so they go first; removing the account
            // first would leave user_access rows for an id that no longer exists.
            dbQuery.executeSqlLogged("DELETE FROM user_access WHERE userId=" + userId);
            // dann user
            dbQuery.executeSqlLogged("DELETE FROM user_account WHERE ID=" + userId);
            // Reloads the user list so the deleted entry disappears from the table.
            frame.refreshContent();
        }
    }
}
