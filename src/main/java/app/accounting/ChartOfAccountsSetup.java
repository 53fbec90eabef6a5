package app.accounting;

import Control.Main;
import Control.data.DbQuery;
import app.model.ComboItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Chart of accounts: fills an empty account table from the chart shipped with the program and
 * finds the tax accounts for a tax rate.
 */
public final class ChartOfAccountsSetup {

    /** chart of accounts shipped with the program: NR;BEZEICHNUNG;KLASSE;TYP;STEUERSATZ per line */
    private static final String chartResource = "/accounting/kontenrahmen.csv";

    /** SKR 03 account "Nebenkosten des Geldverkehrs", where bank fees are booked */
    private static final int feeAccountNumber = 4970;

    private ChartOfAccountsSetup() {
    }

    /**
     * Creates the accounts of the shipped chart when the account table is still empty; an account
     * table that holds accounts is left as it is.
     */
    public static void createAccountChart() {
        DbQuery rs = Main.getSecondaryConnection();
        rs.executeSqlLogged("SELECT COUNT(ID) AS ANZAHL FROM " + Account.tableName);
        // Only an empty table is filled. A count above 0 stops here, so a second call adds no
        // duplicate accounts.
        if (rs.nextRow() && rs.getIntField("ANZAHL") > 0) {
            return;
        }
        InputStream in = ChartOfAccountsSetup.class.getResourceAsStream(chartResource);
        // Without the resource, no accounts are created and only a message is printed.
        if (in == null) {
            System.err.println("Kontenrahmen nicht gefunden: " + chartResource);
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of -1 keeps trailing empty fields: "1;X;0;0;" gives five fields with
                // an empty tax rate. Without it there would be only four, and the line would be
                // skipped.
                String[] f = line.split(";", -1);
                // Short lines and lines starting with # are skipped.
                if (f.length < 5 || line.startsWith("#")) {
                    continue;
                }
                Account account = new Account();
                account.number = Integer.parseInt(f[0].trim());
                account.name = f[1].trim();
                account.accountClass = Integer.parseInt(f[2].trim());
                account.type = Integer.parseInt(f[3].trim());
                // An empty rate is stored as null, not 0.
                account.taxRate = f[4].trim().isEmpty() ? null : new BigDecimal(f[4].trim());
                // accounts of the chart are not the user's own ones (statusDefault), so they stay undeletable
                account.status = 0;
                // Each account is saved as soon as it is read, so a bad number later in the file
                // ends the import with the earlier accounts already created.
                account.save();
            }
        } catch (IOException | NumberFormatException e) {
            System.err.println("Kontenrahmen konnte nicht gelesen werden: " + e);
        }
    }

    /** choices of the SOLL_HABEN column: 1 = Soll, 2 = Haben */
    public static ArrayList sollHabenOptions() {
        // These ids match PartialBooking.sideType: 1 is Soll, 2 is Haben.
        ArrayList options = new ArrayList();
        options.add(new ComboItem(1, "S"));
        options.add(new ComboItem(2, "H"));
        return options;
    }

    /** id of the sales tax (Umsatzsteuer) account for the rate, 0 when there is none */
    public static int findSalesTaxAccount(BigDecimal rate) {
        return firstId(Account.findBySalesTax(rate));
    }

    /** id of the input tax (Vorsteuer) account for the rate, 0 when there is none */
    public static int findInputTaxAccount(BigDecimal rate) {
        return firstId(Account.findByPurchaseTax(rate));
    }

    /** the tax account preselected for revenue bookings at this rate */
    public static int vatKeyForSales(BigDecimal rate) {
        // Gives the same result as findSalesTaxAccount, so it is 0 when the rate has no account.
        return findSalesTaxAccount(rate);
    }

    /** the tax account preselected for expense bookings at this rate */
    public static int vatKeyForPurchases(BigDecimal rate) {
        return findInputTaxAccount(rate);
    }

    /** number of the account that takes bank fees */
    public static int standardAccountCode() {
        return feeAccountNumber;
    }

    private static int firstId(ArrayList accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return 0;
        }
        // When several accounts match, the first in the returned list wins.
        return ((Account) accounts.get(0)).itemId;
    }
}
