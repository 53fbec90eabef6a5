/*
 * Shows the update-club terms returned by AppUtils.getUpdateclubTerms in a titled text dialog
 * opened through FormDialog.showForm, whose result is ignored.
 */
package app.listeners;

import Tools.dialogs.FormDialog;
import Tools.dialogs.TextDialog;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowTermsActionProxy implements ActionListener {

    private UpdateDialog dialog;

    ShowTermsActionProxy(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FormDialog.showForm(new TextDialog("Bedingungen Updateclub", AppUtils.getUpdateclubTerms(), null, null));
    }
}
