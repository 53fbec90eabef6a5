package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Control.TestApp;
import Control.data.DbQuery;

import app.model.UserAccount;
import app.ui.ModuleRegistry;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Login and user administration from the main window: the single administrator without password
 * passes the login straight; a user saved in the user administration gets his access rows, and a
 * second new user of the same name is refused.
 */
public class UserAdminTest {

    @Test
    public void adminPassesStraightAndNewUserIsSavedOnce() throws Exception {
        DbQuery q = TestApp.database(16);
        // With the single administrator having no password, the login returns 1 without asking.
        assertEquals(1, LoginDialog.showLogin(q));
        TestApp.startDemo(16);

        final boolean[] saved = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            UserAdminFrame frame = (UserAdminFrame) ModuleRegistry.openAndGetFrame(UserAdminFrame.class, true);
            frame.usernameField.setText("Erika");
            saved[0] = frame.saveUser();
            // Cleared so the second save creates a new user rather than acting on a selected row.
            frame.userTable.clearSelection();
            frame.usernameField.setText("Erika");
            saved[1] = frame.saveUser();
        });
        assertTrue(saved[0]);
        assertFalse("duplicate name refused", saved[1]);
        assertTrue(UserAccount.exists("Erika"));
        // Counts the access rows joined to the user named Erika.
        q.executeSqlLogged("SELECT COUNT(*) AS N FROM user_access a JOIN user_account u ON u.id = a.userId WHERE u.appellation = 'Erika'");
        assertTrue(q.nextRow());
        assertTrue("access rows written", q.getIntField("N") > 0);
    }
}
