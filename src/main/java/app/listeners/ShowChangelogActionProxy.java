/*
 * Shows the changelog from the dialog's UpdateInfo in a titled text dialog.
 */
package app.listeners;

import Tools.dialogs.FormDialog;
import Tools.dialogs.TextDialog;
import Tools.util.TextUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowChangelogActionProxy implements ActionListener {

    private UpdateDialog dialog;

    ShowChangelogActionProxy(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String changes = dialog.updateInfo.getChangelog();
        // A changelog that TextUtil.isBlank reports as blank is replaced by a fixed "no
        // information on changes available" text, so the dialog never opens empty.
        if (TextUtil.isBlank(changes)) {
            changes = "Keine Informationen zu den \u00c4nderungen verf\u00fcgbar...";
        }
        FormDialog.showForm(new TextDialog("Liste der \u00c4nderungen", changes, null, null));
    }
}
