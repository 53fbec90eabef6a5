/*
 * Saves the form through saveUser and, only when that returns true, tells the user the changes
 * apply at the next program start; saveUser reports its own failures.
 */
package app.settings.ui;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener {
    private UserAdminFrame frame;

    SaveButtonListener(UserAdminFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        boolean ok = frame.saveUser();
        if (ok)
            AppUtils.showInfoMessage(null, "Die Änderungen wurden gespeichert und treten beim nächsten " +
                    "Programmstart in Kraft");
    }
}
