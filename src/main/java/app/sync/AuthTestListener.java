/*
 * Handles a button press by calling SyncRequest.testAuthentication and showing its boolean result
 * as "Auth true" or "Auth false" in an info message.
 */
package app.sync;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AuthTestListener implements ActionListener {

    private SyncTestWindow frame;

    AuthTestListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        boolean isAuth = SyncRequest.testAuthentication();

        AppUtils.showInfoMessage(null, "Auth " + isAuth);
    }
}
