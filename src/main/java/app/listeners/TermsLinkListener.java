/*
 * When the terms button is pressed, opens a form dialog titled for the update club that shows the
 * conditions text loaded by AppUtils.
 */
package app.listeners;

import Tools.dialogs.DocumentRequest;
import Tools.dialogs.FormDialog;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TermsLinkListener implements ActionListener {

    private RegistrationPanel owner;

    TermsLinkListener(RegistrationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        FormDialog.showForm(new DocumentRequest("Bedingungen Updateclub", AppUtils.loadConditions(), null, null));
    }

}
