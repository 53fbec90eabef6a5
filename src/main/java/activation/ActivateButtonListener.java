/*
 * Handles the activate button of the serial panel: it reads name, e-mail and serial from the
 * panel's fields, normalizes and checks them, then asks AppUtils to activate online. The returned
 * code picks the branch. On one code the license and edition are stored and the start frame
 * closes. Two other codes show error or info dialogs. Any other value falls back to a prompt for
 * an offline code, which is checked against the serial locally.
 */
package activation;

import Control.Main;
import Control.EditionManager;

import Tools.util.TextUtil;
import Tools.widget.Dialogs;

import app.contacts.AppUtils;
import app.model.LicenseModule;
import app.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateButtonListener implements ActionListener
{
    private SerialInputPanel panel;
    
    ActivateButtonListener(final SerialInputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) {
        final String name = this.panel.nameField.getText();
        final String email = this.panel.emailField.getText();
        final String serial = this.panel.serialField.getText();
        // Normalize the serial: no dashes, upper case, letter O read as zero
        final String serial2 = serial == null ? null : serial.replace("-", "").toUpperCase().replace("O", "0").trim();
        // Example: "ab-cd-o1" becomes "ABCD01". Trim runs last, so only outer spaces are removed,
        // and a serial made only of dashes ends up empty here.
        if (serial2.isEmpty()) {
            Dialogs.showError(this.panel, "Die Seriennummer ist ung\u00fcltig.");
            return;
        }
        // Checked after the serial, so when every field is blank the serial message is shown
        // first.
        if (name.isEmpty() || email.isEmpty()) {
            Dialogs.showError(this.panel, "Bitte geben Sie Ihren Namen und Ihre e-Mail-Adresse ein.");
            return;
        }
        // The online call runs synchronously between the two busy calls, so the busy state covers
        // the whole request.
        MainFrame.setBusyOn(this.panel, true);
        final int rc = AppUtils.activateSerial(serial2, name, email, this.panel.emailOptInCheckBox.isSelected());
        MainFrame.setBusyOn(this.panel, false);
        if (rc == -1) {
            // On this code the license is stored with the typed name before the edition is saved
            // and modules are loaded, and closing the start frame comes last.
            AppUtils.storeLicense(Main.getSecondaryConnection(), serial2, name);
            EditionManager.saveEdition(serial2);
            LicenseModule.loadModulesFromServer();
            DemoStartFrame.close();
        }
        else if (rc == 1) {
            Dialogs.showError(this.panel, "Die Seriennummer ist ung\u00fcltig.");
        }
        else if (rc == 2) {
            Dialogs.showInfo(this.panel, "Die Seriennummer wurde bereits zu oft genutzt und ist ung\u00fcltig geworden." + "\n" + SerialInputPanel.buildSupportText());
        }
        else {
            final TextUtil msg = new TextUtil();
            msg.appendLine("Die Online-Aktivierung ist fehlgeschlagen. Sie ben\u00f6tigen einen Offline-Aktivierungscode.");
            msg.appendLine("Diesen k\u00f6nnen Sie so erfragen:");
            msg.appendLine("\n" + SerialInputPanel.buildSupportText());
            msg.append("\n\nOffline-Code hier eingeben:");
            // A null reply, as from cancelling the prompt, ends the handler with no further
            // message.
            String code = Dialogs.promptInput(this.panel, msg.toString(), null);
            if (code != null) {
                // Dashes and spaces are stripped so a code typed in groups still matches; unlike
                // the serial, the code is not upper-cased.
                code = code.replace("-", "");
                code = code.replace(" ", "");
                final boolean valid = AppUtils.checkSerialChecksum(serial2, code);
                if (valid) {
                    // The offline branch stores no name and does not load modules from the server.
                    AppUtils.storeLicense(Main.getSecondaryConnection(), serial2, (String)null);
                    EditionManager.saveEdition(serial2);
                    DemoStartFrame.close();
                }
                else {
                    Dialogs.showError(this.panel, "Der Offline-Aktivierungscode ist ung\u00fcltig.");
                }
            }
        }
    }
}
