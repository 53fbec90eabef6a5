/*
 * Join action: shows the registration form with the membership price and starts a new update check
 * only when showForm returns true.
 */
package app.listeners;

import Tools.dialogs.FormDialog;
import Tools.util.UpdateInfo;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import pricing.PriceRules;

final class FourthActionProxy implements ActionListener {

    private UpdateDialog dialog;

    FourthActionProxy(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        BigDecimal price = AppUtils.getMembershipPrice();
        // During a special offer the configured membership price is replaced by a fixed price of
        // 60.
        if (PriceRules.isSpecialOffer()) {
            price = new BigDecimal(60);
        }
        if (FormDialog.showForm(new RegistrationPanel(true, price, null))) {
            UpdateInfo.startUpdateCheck();
        }
    }
}
