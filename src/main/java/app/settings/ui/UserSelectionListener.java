/*
 * Refills the form whenever the user table selection changes. It loads the selected account and
 * shows its name. It adjusts the hint and buttons depending on whether id 1 is chosen and labels
 * the password button by whether a hash is stored. It then reads each module's access level from
 * user_access into its panel.
 */
package app.settings.ui;

import Control.Main;

import app.model.UserAccount;
import app.ui.MenuSection;
import Control.data.DbQuery;

import java.util.Iterator;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class UserSelectionListener implements ListSelectionListener {
    private UserAdminFrame frame;

    UserSelectionListener(UserAdminFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        int userId = frame.userList.getSelectedId();
        UserAccount user = UserAccount.findById(userId);
        frame.usernameField.setText(user.getAppellation());
        if (userId == 1)
            frame.accessHintLabel.setText("Admin hat immer vollen Zugriff auf alle Bereiche");
        else
            frame.accessHintLabel.setText("Zugriffsrechte für die Bereiche unten einstellen");
        // Save needs an id other than 1, delete an id above 1, and both need editable; e.g. with
        // editable true, id 1 gives both off, id 4 both on, id -1 save on and delete off.
        frame.saveButton.setEnabled(userId != 1 && frame.editable);
        frame.deleteButton.setEnabled(userId > 1 && frame.editable);
        // A stored hash of 0 counts as no password set.
        if (user.getPwdHash() == 0)
            frame.passwordButton.setText("Passwort setzen");
        else
            frame.passwordButton.setText("Passwort ändern");
        // module access rights ermitteln und die checkboxen enablen
        Iterator it = frame.moduleCheckBoxes.keySet().iterator();
        while (it.hasNext()) {
            MenuSection ws = (MenuSection) it.next();
            AccessLevelPanel panel = (AccessLevelPanel) frame.moduleCheckBoxes.get(ws);
            int module = ws.position;
            DbQuery dbQuery = Main.getSecondaryConnection();
            // One query per module panel, on the secondary connection, filtered by module position
            // and user id.
            dbQuery.setSqlStatement("SELECT accessright from user_access WHERE " +
                    "moduleId = " + module + " AND userid = " + user.id + ";");
            dbQuery.executeCurrent();
            int level = 2; // wenn es keinen datensatz gibt, voll erlauben
            if (dbQuery.nextRow())
                level = dbQuery.getIntField("accessright");
            panel.setLevel(level);
            // For id 1 every panel is disabled, so its shown levels cannot be edited; for other
            // users the panels follow editable.
            panel.setEnabled(userId != 1 && frame.editable);
        }
    }
}
