/*
 * Opens a mailto link to the support address through FileUtil.openUrlInBrowser when the support
 * hyperlink in UpdateDialog is clicked.
 */
package app.listeners;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SupportMailListener implements ActionListener {

    private UpdateDialog dialog;

    SupportMailListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FileUtil.openUrlInBrowser("mailto:support@software-vendor.example");
    }
}
