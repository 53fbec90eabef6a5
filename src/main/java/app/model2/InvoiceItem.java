/*
 * Maps one invoice line of table r_positionen through the Column-based reflection of DbEntity. The
 * annotated public fields are what save writes and queryList fills; code and note carry no
 * annotation and appear only in toString. The static finders load lines by line id or by invoice
 * id. parseOfferList builds unsaved lines from a comma-separated list of offer and variant ids,
 * reading each offer's title from shop_angebote and its texts and price from OfferVariant.
 */
package app.model2;

import Tools.util.DateStyle;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Control.data.DbQuery;
import database.DbConfig;
import database.MysqlDbConfig;
import shop.OfferVariant;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InvoiceItem extends DbEntity {
    /**
     * An id of 0 before the first save makes save do an insert, after which the generated id is
     * written back here.
     */
    @Column(column = "ID", type = DateStyle.STANDARD, nullable = false, autoIncrement = true)
    public int id;
    /** ID der Rechnung<br>idRechnung */
    @Column(column = "idRechnung", type = DateStyle.STANDARD, nullable = true, autoIncrement = false)
    public int invoiceId;

    /**
     * Has no Column annotation, so neither save nor queryList touches code or note.
     */
    public String code;
    @Column(column = "BEZEICHNUNG", type = DateStyle.STANDARD, nullable = true, autoIncrement = false)
    public String description;
    public String note;
    @Column(column = "STEUERSATZ", type = DateStyle.STANDARD, nullable = true, autoIncrement = false)
    public BigDecimal amount;
    /**
     * A NULL in a BigDecimal column loads as null, since convertValue defaults only int fields to
     * 0.
     */
    @Column(column = "MENGE", type = DateStyle.STANDARD, nullable = true, autoIncrement = false)
    public BigDecimal quantity;
    @Column(column = "eBrutto", type = DateStyle.STANDARD, nullable = true, autoIncrement = false)
    public BigDecimal unitPrice;


    @Override
    public final String tableName() {
        return "r_positionen";
    }

    //
    // Hilfsmethoden:
    //

    public final BigDecimal calculateTotal() {
        // Both quantity and unitPrice must be non-null. The result's scale is the sum of both
        // scales: 2.000 × 19.99 gives 39.98000.
        final BigDecimal sum = this.quantity.multiply(this.unitPrice);
        return sum;
    }

    //
    // Laden permanent gespeichert Objekte:
    //

    public static InvoiceItem findById(int id) {
        // A non-positive id returns null without running a query.
        if (id <= 0) {
            return null;
        }
        final String sql = "SELECT * FROM r_positionen WHERE ID=" + id;
        try {
            final ArrayList<InvoiceItem> list = queryList(DbConfig.getConnection(MysqlDbConfig.class),
                    sql, InvoiceItem.class);
            // An empty result makes get(0) throw, which the catch turns into null; with several
            // rows only the first is used.
            final InvoiceItem item = list.get(0);
            return item;
        } catch (Exception ex) {
            return null;
        }
    }

    public static ArrayList<InvoiceItem> findByInvoiceId(int invoiceId) {
        if (invoiceId <= 0) {
            // Returns null for a non-positive id, but an empty list when no rows match.
            return null;
        }
        final String sql = "SELECT * FROM r_positionen WHERE idRechnung=" + invoiceId;
        final ArrayList<InvoiceItem> list = queryList(DbConfig.getConnection(MysqlDbConfig.class),
                sql, InvoiceItem.class);
        return list;
    }

    /**
     * Liest die Angebots-IDs aus dem String und liefert entsprechend der Liste.
     * Für ungültige IDs wird "null" eingefügt.
     */
    public static ArrayList<InvoiceItem> parseOfferList(String textValue, int numPos) {
        // A blank string gives null rather than an empty list.
        if (TextUtil.isBlank(textValue)) {
            return null;
        }
        final ArrayList<InvoiceItem> offers = new ArrayList<>();
        for (String s : textValue.split(",")) {
            final String[] x = s.trim().split(":");
            // Example: "12:3, abc" yields one entry for 12:3, while "abc" has no colon, so it is
            // printed and skipped and takes no place in the result.
            if (x.length != 2) {
                System.err.println("Bestell-Angebot-ID nicht auflösbar: " + s);
                continue;
            }
            final int rowId = NumberFormats.toInt(x[0]);
            final int variantId = NumberFormats.toInt(x[1]);
            InvoiceItem item = null;
            // When either parsed id is not positive, null is added in that entry's place.
            if (rowId > 0 && variantId > 0) {
                DbQuery c = DbConfig.getConnection(MysqlDbConfig.class);
                final String query = "SELECT * FROM shop_angebote WHERE ID=" + rowId;
                c.executeSqlLogged(query);
                item = new InvoiceItem();
                final TextUtil buffy = new TextUtil();
                // The offer title line is added only if the offer row exists; the variant lines
                // are added either way.
                if (c.nextRow()) {
                    buffy.appendLine(c.getText("TITEL"));
                }
                final OfferVariant variant = OfferVariant.loadVariant(variantId);
                buffy.appendLine(variant.detail);
                buffy.appendLine(variant.name);
                item.description = buffy.toString();
                // Quantity is one and the unit price comes from the variant, so calculateTotal
                // equals the variant price; the item stays unsaved with id 0.
                item.quantity = BigDecimal.ONE;
                item.unitPrice = variant.price;
            }
            offers.add(item);
        }
        return offers;
    }

}
