/*
 * Collects the old and new password in a dialog and, on OK, computes the new hash with
 * LoginDialog.hashOf so that it matches what the login compares. The caller reads getResult and
 * getNewPasswordHash once the dialog has closed; nothing is stored by this class.
 */
package app.settings.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Changes a user's password: the old one (when one is set) must be given, the new one twice.
 * Result 1 means a new hash was entered, 0 cancelled.
 */
final class PasswordChangeDialog extends JDialog {

    /**
     * Zero means the user has no password yet, which hides the old-password row and skips its
     * check.
     */
    private final int currentHash;
    private final JPasswordField oldField = new JPasswordField(15);
    private final JPasswordField newField = new JPasswordField(15);
    private final JPasswordField repeatField = new JPasswordField(15);
    private int result = 0;
    private int newHash = 0;

    PasswordChangeDialog(Frame owner, boolean modal, int currentHash) {
        super(owner, "Passwort ändern", modal);
        this.currentHash = currentHash;
        // The old-password row exists only when a hash is set, so the grid has three rows then and
        // two otherwise.
        JPanel fields = new JPanel(new GridLayout(currentHash != 0 ? 3 : 2, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        if (currentHash != 0) {
            fields.add(new JLabel("Altes Passwort:"));
            fields.add(this.oldField);
        }
        fields.add(new JLabel("Neues Passwort:"));
        fields.add(this.newField);
        fields.add(new JLabel("Wiederholung:"));
        fields.add(this.repeatField);

        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Abbrechen");
        ok.addActionListener(e -> accept());
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
    }

    private void accept() {
        // Both sides go through hashOf, so an empty old field gives 0 and fails against any set
        // hash.
        if (this.currentHash != 0 && LoginDialog.hashOf(this.oldField.getPassword()) != this.currentHash) {
            JOptionPane.showMessageDialog(this, "Das alte Passwort ist falsch.", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Arrays.equals compares the characters; two empty fields count as equal and give a new
        // hash of 0, which the login treats as no password.
        if (!Arrays.equals(this.newField.getPassword(), this.repeatField.getPassword())) {
            JOptionPane.showMessageDialog(this, "Die beiden neuen Passwörter stimmen nicht überein.", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        this.newHash = LoginDialog.hashOf(this.newField.getPassword());
        // Only this path sets the result to 1; Abbrechen or closing the window leaves result and
        // newHash at 0.
        this.result = 1;
        dispose();
    }

    int getResult() {
        return this.result;
    }

    int getNewPasswordHash() {
        return this.newHash;
    }
}
