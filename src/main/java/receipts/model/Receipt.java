package receipts.model;

import Control.Main;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import app.contacts.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Repräsentiert eine Quittung.
 */
public final class Receipt {

    public int id;
    public int contactId;
    public String number;
    public String from;
    public String purpose;
    /**
     * Zahlungsbetrag (brutto).
     */
    public BigDecimal amount;
    public String amountInWords;
    public BigDecimal vatRate;
    public Calendar date;

    /**
     * Liest eine Quittung aus der Datenbank.
     *
     * @param id Eindeutige ID der Quittung.
     * @return null, falls Quittung nicht existiert.
     */
    public static Receipt findById(final int id) {
        // Ids of 0 or less are never looked up and are reported as missing.
        if (id <= 0) {
            return null;
        }
        final String sqlStatement = new StringBuilder()
                .append("SELECT * FROM R_QUITTUNG WHERE ID=")
                .append(id)
                .toString();
        try {
            // Any failure, including an empty result that makes get(0) throw, ends up as a null
            // return.
            final ArrayList receipts = queryReceipts(sqlStatement);
            return (Receipt) receipts.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Liest gewünschte Quittungen aus der Datenbank.
     *
     * @param ids Liste von IDs.
     * @return Liste von Quittungen.
     */
    public static ArrayList findByIds(final ArrayList ids) {
        final QueryBuilder qb = new QueryBuilder("R_QUITTUNG");
        // Builds an IN condition on ID from the list passed in.
        qb.addInList("ID", ids, false);
        final String sqlStatement = qb.selectAll();
        return queryReceipts(sqlStatement);
    }

    /**
     * Erzeugt Liste von Quittungen anhand eines abfragenden SQL-Befehls.
     *
     * @param sqlStatement SQL SELECT-Befehl muss alle Spalten selektieren.
     * @return Liste von Quittungen, die der Abfrage genügen.
     */
    private static ArrayList queryReceipts(final String sqlStatement) {
        // Runs on the secondary connection.
        final DbQuery query = Main.getSecondaryConnection();
        query.executeSqlLogged(sqlStatement);

        final ArrayList receipts = new ArrayList();
        // Each row becomes its own Receipt; an empty result gives an empty list.
        while (query.nextRow()) {
            final Receipt receipt = new Receipt();
            receipt.id = query.getIntField("ID");
            receipt.contactId = query.getIntField("ID_KONTAKT");
            receipt.number = query.getText("NR");
            receipt.purpose = query.getText("VERWENDUNGSZWECK");
            receipt.amountInWords = query.getText("BETRAG_IN_WORTEN");
            receipt.from = query.getText("VON");
            // The amount is gross, as the field comment says.
            receipt.amount = query.getDecimal("BETRAG");
            receipt.vatRate = query.getDecimal("MWST_SATZ");
            receipt.date = query.getDateCalendar("DATUM");
            receipts.add(receipt);
        }
        return receipts;
    }

    /**
     * Berechnet den Nettobetrag anhand von Brutto und MwSt.
     *
     * @return Nettobetrag.
     */
    public final BigDecimal getNetAmount() {
        // When the amount is null or the VAT rate is missing or zero, the amount is returned
        // unchanged as the net amount.
        if ((amount != null) && (vatRate != null) && (vatRate.signum() != 0)) {
            return AppUtils.grossToNet(amount, vatRate);
        }
        return amount;
    }

}
