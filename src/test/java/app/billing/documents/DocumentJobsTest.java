/*
 * Runs billing workflows against the database TestApp opens, through Document, DocumentPosition,
 * AppUtils and the SEPA exporter. Most cases start from offer(), which saves a net-billed
 * document, adds two positions and recalculates, then copy it into an invoice with
 * AppUtils.copyAsTypeFour. Cases share one database and the numbering formats set in database();
 * the order and delivery note formats are set only in the case that checks their counters. The
 * cash rounding setting is the one global switch a case changes, and it is reset in a finally
 * block.
 */
package app.billing.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;
import Control.data.Settings;
import Tools.util.SepaDebitExporter;
import Tools.util.TaxEntry;
import app.billing.DocumentPosition;
import app.billing.InvoiceItem;
import app.contact.BankAccount;
import app.contacts.AppUtils;
import app.vehicle2.Vehicle;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Einkauf / Verkauf on the Faktura database: documents with positions saved and read back with
 * their totals per VAT rate, an offer copied into an invoice, an invoice marked paid, the SEPA
 * file of chosen invoices, a vehicle and the invoices of its positions; then the calculation
 * rules (net/gross billing, cash discount, rounding to 0.05).
 */
public class DocumentJobsTest {

    static {
        // German number format, as runs have it (start.sh)
        Locale.setDefault(Locale.GERMANY);
    }

    /**
     * Runs once before all cases; the offer and invoice formats must be stored before any such
     * document is created, since a new document takes its number from them.
     */
    @BeforeClass
    public static void database() throws Exception {
        TestApp.database(0);
        // numbering formats as the numbering dialog stores them (offers and invoices)
        Settings.setGlobalString("AUTONUM_RW-NR_TYP4_FORMAT", "AN-####");
        Settings.setGlobalString("AUTONUM_RW-NR_TYP1_FORMAT", "RE-####");
    }

    /**
     * Shorthand for amounts; the checks compare with compareTo, so scale differences such as 250
     * against 250.00 do not matter.
     */
    private static BigDecimal d(String v) {
        return new BigDecimal(v);
    }

    /**
     * Saves one position line on an already saved document; unit prices are the totals divided by
     * the quantity, rounded half up to two decimals, for example 200.00 / 2 = 100.00. The
     * additional text carries the net total so lines can be told apart.
     */
    private static void position(Document doc, String quantity, String netTotal, String grossTotal, String rate, int vehicleId) {
        DocumentPosition p = new DocumentPosition();
        p.documentId = doc.itemId;
        p.quantity = d(quantity);
        p.taxRate = d(rate);
        p.totalNetPrice = d(netTotal);
        p.totalGrossPrice = d(grossTotal);
        p.unitNetPrice = d(netTotal).divide(p.quantity, 2, BigDecimal.ROUND_HALF_UP);
        p.unitGrossPrice = d(grossTotal).divide(p.quantity, 2, BigDecimal.ROUND_HALF_UP);
        p.additionalText = "Position " + netTotal;
        p.vehicleId = vehicleId;
        assertTrue(p.save() > 0);
    }

    /** A saved net-billed document of the type with 2 x 100.00 at 19 % and 50.00 at 7 %. */
    private static Document offer(int type, int contactId, int vehicleId) {
        // The document is saved before its positions so that itemId exists when they point to it
        // through documentId.
        Document doc = new Document(type, true, true);
        doc.contactId = contactId;
        // 1 selects net billing; the calculation case below uses 2 for gross billing.
        doc.netInvoice = 1;
        assertTrue(doc.save() > 0);
        position(doc, "2", "200.00", "238.00", "19", vehicleId);
        position(doc, "1", "50.00", "53.50", "7", 0);
        // calculate sums the saved positions, 200.00 + 50.00 net and 238.00 + 53.50 gross; the
        // second save stores those totals for later reads.
        doc.calculate();
        doc.save();
        return doc;
    }

    @Test
    public void documentWithPositionsIsSavedAndReadBackWithItsTotalsPerRate() {
        Document saved = offer(4, 0, 0);
        Document doc = Document.findById(saved.itemId);
        assertEquals(4, doc.type);
        assertEquals("Angebot", doc.getTypeLabel());
        assertTrue(doc.number.startsWith("AN-"));
        assertEquals(saved.number, doc.number);
        assertEquals(2, DocumentPosition.countByDocument(doc.itemId));
        // 250.00 net and 291.50 gross; with no cash discount used the total equals the gross sum.
        assertEquals(0, d("250.00").compareTo(doc.sumNet));
        assertEquals(0, d("291.50").compareTo(doc.sumGross));
        assertEquals(0, d("291.50").compareTo(doc.totalAmount));

        ArrayList<TaxEntry> rates = new ArrayList<TaxEntry>();
        // Entries with a zero or negative rate are skipped, so only the two real VAT rates are
        // compared.
        for (TaxEntry e : doc.getTaxTotals()) {
            if (e.taxRate.signum() > 0) {
                rates.add(e);
            }
        }
        assertEquals(2, rates.size());
        // The entries come back in ascending rate order: 7 % on 50.00 gives 3.50, 19 % on 200.00
        // gives 38.00.
        assertEquals(0, d("7").compareTo(rates.get(0).taxRate));
        assertEquals(0, d("3.50").compareTo(rates.get(0).vatAmount));
        assertEquals(0, d("19").compareTo(rates.get(1).taxRate));
        assertEquals(0, d("38.00").compareTo(rates.get(1).vatAmount));
    }

    @Test
    public void newDocumentsAndCopiesTakeTheNextNumberOfTheirOwnType() {
        // order and delivery note numbering as the numbering dialog stores it
        Settings.setGlobalString("AUTONUM_RW-NR_TYP5_FORMAT", "AU-####");
        Settings.setGlobalString("AUTONUM_RW-NR_TYP3_FORMAT", "LS-####");
        // as InvoiceFrame's "Erstellen" builds them
        assertEquals("AU-0001", new Document(5, true, true).number);
        Document order = new Document(5, true, true);
        assertEquals("AU-0002", order.number);
        assertTrue(order.save() > 0);
        // The copy takes the next number of its own type and leaves the order's number unchanged.
        Document note = AppUtils.copyAsTypeThree(order);
        assertEquals("LS-0001", Document.findById(note.itemId).number);
        assertEquals("AU-0002", Document.findById(order.itemId).number);
    }

    @Test
    public void offerIsCopiedIntoAnInvoiceThatIsMarkedPaid() {
        Document offer = offer(4, 0, 0);
        // The invoice is a new type 1 document pointing back to the offer through referenceId,
        // with copied positions and the same total.
        Document invoice = AppUtils.copyAsTypeFour(offer);
        assertEquals(1, invoice.type);
        assertEquals(offer.itemId, invoice.referenceId);
        assertFalse(offer.number.equals(invoice.number));
        assertEquals(2, DocumentPosition.countByDocument(invoice.itemId));
        assertEquals(0, offer.totalAmount.compareTo(invoice.totalAmount));

        // Read back so the paid state checked next comes from the stored row.
        invoice = Document.findById(invoice.itemId);
        assertFalse(invoice.isPaid());
        assertEquals(0, d("291.50").compareTo(invoice.getOpenAmount()));
        // markPaid stores a paid date and pays the full open amount, 291.50, leaving nothing open.
        invoice.markPaid();
        Document read = Document.findById(invoice.itemId);
        assertTrue(read.isPaid());
        assertNotNull(read.paidDate);
        assertEquals(0, d("291.50").compareTo(read.paidAmount));
        assertEquals(0, BigDecimal.ZERO.compareTo(read.getOpenAmount()));
    }

    @Test
    public void cancelledAndPaidInvoicesShowTheirStatusInTheList() {
        Document paid = AppUtils.copyAsTypeFour(offer(4, 0, 0));
        Document cancelled = AppUtils.copyAsTypeFour(offer(4, 0, 0));
        // A new invoice shows "offen" before any payment.
        assertEquals("offen", paid.getStatusText());
        paid.markPaid();
        // as "Stornieren" (StornoAction) does it
        cancelled.cancelled = true;
        cancelled.save();
        assertEquals("bezahlt", Document.findById(paid.itemId).getStatusText());
        assertEquals("storniert", Document.findById(cancelled.itemId).getStatusText());
        // the list and its status filter read STATUS from R_DOKUMENTE_VIEW (InvoiceFrame)
        DbQuery query = Main.getSecondaryConnection();
        // The view reports the cancelled invoice with STATUS 1; status and id are bound as query
        // parameters.
        query.executeSqlLogged("SELECT COUNT(*) AS N FROM R_DOKUMENTE_VIEW WHERE STATUS = ? AND ID = ?", 1, cancelled.itemId);
        assertTrue(query.nextRow());
        assertEquals(1, query.getIntField("N"));
    }

    @Test
    public void amazonOrderIsImportedWithItsAmounts() throws Exception {
        File file = File.createTempFile("amazon", ".txt");
        file.deleteOnExit();
        // One tab-separated report line: quantity 2, item-price 28.00 for the whole line and 4.90
        // shipping.
        Files.write(file.toPath(), ("order-id\tpurchase-date\tbuyer-email\tbuyer-name\tsku\tproduct-name\tquantity-purchased\t"
                + "item-price\tshipping-price\trecipient-name\tship-address-1\tship-city\tship-postal-code\tship-country\n"
                + "302-4711\t2026-12-01T10:00:00+00:00\thans@mail.test\tHans Huber\tB-1\tBuch\t2\t28.00\t4.90\tHans Huber\t"
                + "Gartenweg 1\tHamburg\t20095\tDE\n").getBytes(StandardCharsets.UTF_8));
        // as the ebay & amazon import (ImportPanel) reads and creates them
        ArrayList items = AppUtils.importSalesFile(file, true);
        assertEquals(1, items.size());
        // createInvoice writes the imported order as a document, found again below through its
        // sign, the order id.
        assertTrue(((InvoiceItem) items.get(0)).createInvoice(1, false, false));
        Document doc = Document.findBySign("302-4711").get(0);
        // two books of 14.00 (the report's item-price is the line's) and the shipping
        assertEquals(0, d("32.90").compareTo(doc.totalAmount));
        // The first position holds the line's 28.00 gross, so with shipping the total is 28.00 +
        // 4.90 = 32.90.
        assertEquals(0, d("28.00").compareTo(((DocumentPosition) DocumentPosition.findByDocument(doc.itemId, false, false).get(0)).totalGrossPrice));
    }

    @Test
    public void sepaFileHoldsTheChosenInvoices() throws Exception {
        // An arbitrary contact id that ties the bank account to the invoices of the offers below.
        int contactId = 900001;
        BankAccount account = new BankAccount();
        account.contactId = contactId;
        account.accountHolder = "Erika Mustermann";
        account.iban = "DE89370400440532013000";
        account.bic = "COBADEFFXXX";
        account.save();
        // Two invoices of the same contact; only the first goes into the id list, so the second's
        // number must not appear in the file.
        Document chosen = AppUtils.copyAsTypeFour(offer(4, contactId, 0));
        Document other = AppUtils.copyAsTypeFour(offer(4, contactId, 0));

        SepaDebitExporter exporter = new SepaDebitExporter();
        exporter.creditorName = "Beispiel GmbH";
        exporter.creditorId = "DE98ZZZ09999999999";
        exporter.creditorIban = "DE89 3704 0044 0532 0130 00";
        exporter.creditorBic = "COBADEFFXXX";
        exporter.paymentInfoId = "Lastschriften";
        ArrayList ids = new ArrayList();
        ids.add(chosen.itemId);
        // fillSepaExporter loads each listed invoice, takes the bank account of its contact and
        // adds a debit; an empty message list means all were accepted.
        assertFalse(AppUtils.fillSepaExporter(ids, exporter).hasMessages());
        File file = File.createTempFile("sepa", ".xml");
        file.deleteOnExit();
        assertTrue(exporter.writeXml(file));
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(1, exporter.getTransactionCount());
        assertTrue(xml.contains("DE89370400440532013000"));
        assertTrue(xml.contains(chosen.number));
        assertFalse(xml.contains(other.number));
        // The invoice total 291.50 is written as the debit amount.
        assertTrue(xml.contains("291.50"));

        // an invoice whose contact has no bank account is named, not exported
        ids.set(0, AppUtils.copyAsTypeFour(offer(4, 0, 0)).itemId);
        // Contact 0 has no saved bank account, so the invoice is reported in the messages.
        assertTrue(AppUtils.fillSepaExporter(ids, new SepaDebitExporter()).hasMessages());
    }

    @Test
    public void vehicleIsSavedAndFindsTheInvoicesOfItsPositions() {
        Vehicle vehicle = new Vehicle();
        vehicle.contactId = 900002;
        vehicle.licensePlate = "B-AB 123";
        vehicle.vin = "WVWZZZ1JZXW000001";
        vehicle.mileage = 12000;
        // The first save inserts and returns the new id; the second updates the same row, as the
        // read-back mileage and the single listed vehicle show.
        assertTrue(vehicle.save() > 0);
        vehicle.mileage = 15000;
        vehicle.save();
        Vehicle read = Vehicle.findById(vehicle.itemId);
        assertEquals("B-AB 123", read.licensePlate);
        assertEquals(15000, read.mileage);
        assertEquals(1, Vehicle.listByContact(900002, false).size());

        Document offer = offer(4, 900002, vehicle.itemId);
        // An offer whose position names the vehicle is not listed; only the invoice copied from it
        // is.
        assertTrue(Document.findByVehicle(vehicle.itemId).isEmpty());
        Document invoice = AppUtils.copyAsTypeFour(offer);
        ArrayList<Document> invoices = Document.findByVehicle(vehicle.itemId);
        assertEquals(1, invoices.size());
        assertEquals(invoice.itemId, invoices.get(0).itemId);
    }

    @Test
    public void netAndGrossBillingRoundPerRateAndCashDiscountAndFiveCents() {
        // three lines of 33.33 net / 39.66 gross at 19 %
        Document net = new Document(1, true, true);
        // Both documents get identical lines; only the billing mode differs.
        net.netInvoice = 1;
        net.save();
        Document gross = new Document(1, true, true);
        gross.netInvoice = 2;
        gross.save();
        for (int i = 0; i < 3; i++) {
            position(net, "1", "33.33", "39.66", "19", 0);
            position(gross, "1", "33.33", "39.66", "19", 0);
        }
        net.calculate();
        gross.calculate();
        // net billing: VAT from the net sum 99.99 -> 19.00
        assertEquals(0, d("99.99").compareTo(net.sumNet));
        assertEquals(0, d("118.99").compareTo(net.sumGross));
        // gross billing: net from the gross sum 118.98 -> 99.98
        assertEquals(0, d("118.98").compareTo(gross.sumGross));
        assertEquals(0, d("99.98").compareTo(gross.sumNet));

        // 2 % cash discount: 2.38 off, counted in the total only when it was used
        net.discountPercent = d("2");
        net.calculate();
        // 2 % of the gross 118.99 is 2.3798, rounded half up to 2.38.
        assertEquals(0, d("2.38").compareTo(net.getDiscountAmount()));
        assertEquals(0, d("118.99").compareTo(net.totalAmount));
        net.discountUsed = true;
        net.calculate();
        // 118.99 - 2.38 = 116.61.
        assertEquals(0, d("116.61").compareTo(net.totalAmount));

        // Cash rounding to 0.05 turns 116.61 into 116.60; the finally block resets the global
        // setting so later calculations are not rounded.
        Settings.setValue(Settings.keySchweizerRunden, true);
        try {
            net.calculate();
            assertEquals(0, d("116.60").compareTo(net.totalAmount));
        } finally {
            Settings.setValue(Settings.keySchweizerRunden, false);
        }
    }
}
