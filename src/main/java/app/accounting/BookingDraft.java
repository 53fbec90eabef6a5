package app.accounting;

import Tools.util.MessageCollector;
import app.contacts.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Booking data that is validated and split into partial bookings.
 */
public final class BookingDraft {

    /** booking amount */
    public BigDecimal amount;

    /** debit account number */
    public int debitAccountId;

    /** credit account number */
    public int creditAccountId;

    /** tax rate in percent */
    public BigDecimal taxRate;

    /** fee amount */
    public BigDecimal feeAmount;

    // internal cache
    private Account debitAccount;		// linked account, loaded by validate()
    private Account creditAccount;	// linked account, loaded by validate()
    public Account taxAccount;		// tax collecting account
    private ArrayList entries;		// partial bookings, built by buildEntries()


    /** validates the booking data and loads the debit and credit accounts */
    public final MessageCollector validate() {
        
        MessageCollector messages = new MessageCollector();

        if (amount == null || amount.signum() == 0) {
            messages.addMessage("Betrag fehlt");
        }

        if (debitAccountId <= 0) {
            messages.addMessage("Soll-Konto ungültig");
        }

        if (creditAccountId <= 0) {
            messages.addMessage("Haben-Konto ungültig");
        }

        // only if both accounts are set
        if (creditAccountId > 0 && debitAccountId > 0 && debitAccountId == creditAccountId) {
            messages.addMessage("Soll- und Haben-Konto sind identisch");
        }

        // The accounts are looked up only when the plain checks pass, so the lookup never runs
        // with an invalid id.
        if (messages.hasMessages()) {
            return messages;
        }

        this.debitAccount = Account.findByNumber(debitAccountId, true);
        this.creditAccount = Account.findByNumber(creditAccountId, true);

        if (this.debitAccount == null) {
            messages.addMessage("Soll-Konto existiert nicht");
        }
        
        if (this.creditAccount == null) {
            messages.addMessage("Haben-Konto existiert nicht");
        }
        
        // taxAccount has to be set by the caller before validating whenever the tax rate is
        // positive.
        if (this.taxAccount == null && taxRate != null && taxRate.signum() > 0) {
            messages.addMessage("Steuer-Sammelkonto fehlt");
        }

        return messages;
    }


    /**
     * builds the partial bookings depending on the groups of the debit and credit account.
     * Side type 1 is used for the debit side, 2 for the credit side.
     */
    public final ArrayList buildEntries() {

        // Validation runs on every call and the kept list is rebuilt, so a repeated call gives
        // the same entries.
        entries = new ArrayList();

        // On validation errors an empty list is returned and the accounts may still be null.
        if (validate().hasMessages()) {
            return entries;
        }

        if (debitAccount.isFinance() && creditAccount.isRevenue()) {
            // gross amount on the finance account, net amount on the revenue account,
            // tax difference on the tax account
            BigDecimal gross = this.amount;
            // The tax part is gross minus net, for example 119 gross at 19 percent gives 100 net
            // and 19 tax.
            BigDecimal net = AppUtils.grossToNet(this.amount, this.taxRate);
            
            BigDecimal vatDiff = gross.subtract(net);

            PartialBooking vatPb = null;

            // A tax entry is made only when tax is not zero, so a rate of zero or null needs no
            // tax account.
            if (vatDiff.signum() != 0) {
                // On a revenue booking the tax goes to the credit side, the same side as the net
                // revenue.
                vatPb = new PartialBooking(this.taxAccount.itemId, vatDiff, this.taxRate, 2);
            }

            this.entries.add(new PartialBooking(this.debitAccount.itemId, gross, this.taxRate, 1));
            this.entries.add(new PartialBooking(this.creditAccount.itemId, net, this.taxRate, 2));
            
            if (vatPb != null) {
                this.entries.add(vatPb);
            }

            if (this.feeAmount != null && this.feeAmount.signum() > 0) {
                int feeAccountNumber = ChartOfAccountsSetup.standardAccountCode();

                // fee leaves the finance account
                this.entries.add(new PartialBooking(this.debitAccount.itemId, this.feeAmount, null, 2));
                // The fee is booked to the account looked up by the standard account code.
                this.entries.add(new PartialBooking(Account.findByNumber(feeAccountNumber, true).itemId, this.feeAmount, null, 1));
            }
            
        } else if (debitAccount.isRevenue() && creditAccount.isFinance()) {
            // net amount on the revenue account, gross amount on the finance account,
            // tax difference on the tax account
            BigDecimal gross = this.amount;
            BigDecimal net = AppUtils.grossToNet(this.amount, this.taxRate);
            
            BigDecimal vatDiff = gross.subtract(net);
            
            PartialBooking vatPb = null;
            
            if (vatDiff.signum() != 0) {
                // Here the tax is on the debit side, opposite to the gross amount on the finance
                // account.
                vatPb = new PartialBooking(this.taxAccount.itemId, vatDiff, this.taxRate, 1);
            }
            
            this.entries.add(new PartialBooking(this.debitAccount.itemId, net, this.taxRate, 1));
            this.entries.add(new PartialBooking(this.creditAccount.itemId, gross, this.taxRate, 2));

            if (vatPb != null) {
                this.entries.add(vatPb);
            }

        } else if (debitAccount.isFinance() && creditAccount.isFinance()) {
            // transfer between two finance accounts, no tax entry
            this.entries.add(new PartialBooking(this.debitAccount.itemId, this.amount, this.taxRate, 1));
            this.entries.add(new PartialBooking(this.creditAccount.itemId, this.amount, this.taxRate, 2));
            
        } else if (debitAccount.isExpense() && creditAccount.isFinance()) {
            buildTaxEntries();
            
        } else if (debitAccount.isPurchase() && creditAccount.isFinance()) {
            buildTaxEntries();
            
        } else if (debitAccount.isFinance() && creditAccount.isCarryover()) {
            PartialBooking debitPb = new PartialBooking(this.debitAccount.itemId, this.amount);
            this.entries.add(debitPb);
            
            PartialBooking creditPb = new PartialBooking(this.creditAccount.itemId, this.amount);
            
            // apply the opposite side type
            if (creditPb.sideType == 1) {
                creditPb.sideType = 2;
            } else {
                creditPb.sideType = 1;
            }

            this.entries.add(creditPb);

        } else {
            // debit/credit as entered
            this.entries.add(new PartialBooking(this.debitAccount.itemId, this.amount, this.taxRate, 1));
            this.entries.add(new PartialBooking(this.creditAccount.itemId, this.amount, this.taxRate, 2));
        }

        return entries;
    }


    /** net amount on the debit account, gross amount on the credit account, tax difference on the tax account */
    private void buildTaxEntries() {

        BigDecimal gross = this.amount;
        BigDecimal net = AppUtils.grossToNet(this.amount, this.taxRate);
        BigDecimal vatDiff = gross.subtract(net);

        PartialBooking vatPb = null;

        if (vatDiff.signum() != 0) {
            // Expense and purchase bookings put the tax on the debit side next to the net amount.
            vatPb = new PartialBooking(this.taxAccount.itemId, vatDiff, this.taxRate, 1);
        }

        this.entries.add(new PartialBooking(this.debitAccount.itemId, net, this.taxRate, 1));
        this.entries.add(new PartialBooking(this.creditAccount.itemId, gross, this.taxRate, 2));

        if (vatPb != null) {
            this.entries.add(vatPb);
        }
    }


}
