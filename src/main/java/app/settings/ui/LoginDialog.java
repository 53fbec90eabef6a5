/*
 * Reads all user accounts with their stored password hashes, lets the user pick one and compares
 * the hash of the typed password with the stored one. showLogin builds the combo items and an
 * id-to-hash map, copies the map into a modal dialog and blocks in setVisible until checkLogin
 * accepts or the dialog is closed. Only a matching hash sets userId; any other way out leaves it
 * at -1.
 */
package app.settings.ui;

import Control.Main;
import Control.data.DbQuery;
import app.model.ComboItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Login at the start: the user chooses his account (table user_account) and enters the password.
 * Without accounts, or with one account that has no password, nobody is asked.
 */
public final class LoginDialog extends JDialog {

    private final JComboBox userBox = new JComboBox();
    private final JPasswordField passwordField = new JPasswordField(15);
    private final HashMap hashes = new HashMap();
    private int userId = -1;

    /** The hash stored for a password; 0 stands for no password. */
    static int hashOf(char[] password) {
        // Uses String.hashCode of the typed characters; null or an empty password gives 0, so an
        // account stored with 0 is opened by leaving the field empty.
        return password == null || password.length == 0 ? 0 : new String(password).hashCode();
    }

    private LoginDialog(ArrayList users) {
        super((java.awt.Frame) null, "Anmeldung", true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ComboItem.setComboModel(users, this.userBox);

        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("Benutzer:"));
        fields.add(this.userBox);
        fields.add(new JLabel("Passwort:"));
        fields.add(this.passwordField);

        JButton ok = new JButton("Anmelden");
        JButton cancel = new JButton("Beenden");
        // Both the button and Enter in the password field run the same check.
        ok.addActionListener(e -> checkLogin());
        this.passwordField.addActionListener(e -> checkLogin());
        // Beenden only closes the dialog; userId stays -1, which showLogin treats as quitting.
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(null);
    }

    private void checkLogin() {
        int id = ComboItem.selectedId(this.userBox);
        // Keys are boxed Integers, as in showLogin, so the lookup finds the entry; an id missing
        // from the map gives null and is refused.
        Object stored = this.hashes.get(id);
        int hash = hashOf(this.passwordField.getPassword());
        if (stored != null && ((Integer) stored).intValue() == hash) {
            this.userId = id;
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Das Passwort ist falsch.", "Anmeldung", JOptionPane.ERROR_MESSAGE);
            // After a mismatch the field is emptied and refocused so the next try starts clean;
            // the dialog stays open.
            this.passwordField.setText("");
            this.passwordField.requestFocus();
        }
    }

    /**
     * Asks for the login when needed and returns the id of the user, 0 when there are no
     * accounts. Closing the dialog ends the program.
     */
    public static int showLogin(DbQuery q) {
        q.executeSqlLogged("SELECT id, appellation, pwdhash FROM user_account ORDER BY id");
        ArrayList users = new ArrayList();
        HashMap hashes = new HashMap();
        while (q.nextRow()) {
            int id = q.getIntField("id");
            users.add(new ComboItem(id, q.getText("appellation")));
            hashes.put(id, q.getIntField("pwdhash"));
        }
        if (users.isEmpty()) {
            return 0;
        }
        // A single account with stored hash 0 logs in without a dialog; with two or more accounts
        // the dialog is shown even when none has a password, and such accounts accept an empty
        // password.
        if (users.size() == 1 && ((Integer) hashes.get(((ComboItem) users.get(0)).itemId)).intValue() == 0) {
            return ((ComboItem) users.get(0)).itemId;
        }
        LoginDialog dialog = new LoginDialog(users);
        // The map must be filled before setVisible: the dialog is modal, so setVisible blocks
        // until dispose, and checkLogin reads the hashes while the dialog is open.
        dialog.hashes.putAll(hashes);
        dialog.setVisible(true);
        if (dialog.userId < 0) {
            Main.shutdown();
        }
        return dialog.userId;
    }
}
