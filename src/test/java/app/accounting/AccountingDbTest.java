/*
 * Sets up a TestApp database once with the standard account chart and one 119.00 revenue booking
 * split into entries. The three accounts it uses are kept in static fields for every test. The
 * tests read balances per account and run the balance window's private filter builder through
 * reflection. They also drive the booking dialogs and the bank statement import on the event
 * thread, and check the VAT summary table. All tests share the one database, so a booking saved in
 * one test is visible to the later ones.
 */
package app.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Control.TestApp;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.QueryBuilder;
import app.accounting.model.StatementFormat;
import app.accounting.ui.BalanceWindow;
import app.accounting.ui.BankFormatPanel;
import app.accounting.ui.BookingEditor;
import app.accounting.ui.BookingFrame;
import app.accounting.ui.DocumentNumberPanel;
import app.accounting.ui.FormatEditPanel;
import app.accounting.ui.NewBookingDialog;
import app.accounting.ui.PeriodPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Buchen / Konten / Auswertung on the TestApp database: a revenue booking split into its entries
 * (as NewBookingDialog saves it), the account balances, the VAT summary of the period, and the
 * Beleg-Nr. that the booking dialogs propose for a date.
 */
public class AccountingDbTest {

    /**
     * Loaded once in bookRevenue; itemId is the database id used for ID_KONTO, while number is the
     * chart number (1200, 8400, 1776).
     */
    private static Account bank;
    private static Account revenue;
    private static Account salesTax;

    @BeforeClass
    public static void bookRevenue() throws Exception {
        TestApp.database(0);
        // The chart must exist before the accounts can be looked up by number below.
        ChartOfAccountsSetup.createAccountChart();
        bank = Account.findByNumber(1200, false);
        revenue = Account.findByNumber(8400, false);
        salesTax = Account.findByNumber(1776, false);

        BookingDraft draft = new BookingDraft();
        draft.amount = new BigDecimal("119.00");
        draft.debitAccountId = bank.number;   // the dialog hands on account numbers
        draft.creditAccountId = revenue.number;
        draft.taxRate = new BigDecimal("19");
        draft.taxAccount = salesTax;
        // validate() is called twice, once for the failure message text and once for the check;
        // the draft must report no messages.
        assertTrue(draft.validate().joinMessages(), !draft.validate().hasMessages());
        ArrayList parts = draft.buildEntries();
        // A gross amount of 119.00 at 19 % is split into three entries; the balance test below
        // expects 119.00 on the bank, -100.00 on revenue and -19.00 on tax.
        assertEquals(3, parts.size());

        Booking booking = new Booking();
        booking.date = new GregorianCalendar(2024, Calendar.MARCH, 15);
        booking.year = 2024;
        booking.period = 3;
        booking.text = "Verkauf";
        booking.amount = draft.amount;
        booking.taxRate = draft.taxRate;
        // The booking is saved first so that its itemId exists when each part is given it as
        // bookingId.
        assertTrue(booking.save() > 0);
        for (Object o : parts) {
            PartialBooking part = (PartialBooking) o;
            part.bookingId = booking.itemId;
            assertTrue(part.save() > 0);
        }
        booking.applyDateToEntries(parts);
    }

    /**
     * Returns the balance stored on the last entry the query yields for the account, or null when
     * the account has none; with one entry per account here, that is the entry's own balance.
     */
    private static BigDecimal balanceOf(Account account) {
        BigDecimal balance = null;
        for (Object o : PartialBooking.query("SELECT * FROM " + PartialBooking.tableName + " WHERE ID_KONTO=?", account.itemId)) {
            balance = ((PartialBooking) o).balance;
        }
        return balance;
    }

    @Test
    public void splitBookingGivesTheAccountBalances() {
        // Soll adds, Haben subtracts: gross on the bank, net revenue and tax on the credit side
        assertEquals(0, new BigDecimal("119.00").compareTo(balanceOf(bank)));
        assertEquals(0, new BigDecimal("-100.00").compareTo(balanceOf(revenue)));
        assertEquals(0, new BigDecimal("-19.00").compareTo(balanceOf(salesTax)));
    }

    /** Buchen > Neu: the bank fee of a revenue booking goes to the fee account 4970. */
    @Test
    public void revenueFeeGoesToTheFeeAccount() {
        BookingDraft draft = new BookingDraft();
        draft.amount = new BigDecimal("119.00");
        draft.debitAccountId = bank.number;
        draft.creditAccountId = revenue.number;
        draft.taxRate = new BigDecimal("19");
        draft.taxAccount = salesTax;
        draft.feeAmount = new BigDecimal("2.50");
        ArrayList parts = draft.buildEntries();
        // Adding the 2.50 fee takes the count from three entries to five; the entries are only
        // built, not saved, so the balances checked elsewhere stay unchanged.
        assertEquals(5, parts.size());
        assertEquals(Account.findByNumber(4970, false).itemId, ((PartialBooking) parts.get(4)).accountId);
    }

    /** Konten: a period range across the turn of the year, 11/2023 to 3/2024, lists the March booking. */
    @Test
    public void periodRangeAcrossTheYearListsTheBooking() throws Exception {
        // One-element arrays carry the window and the filter out of the lambda, which may only
        // capture effectively final locals.
        BalanceWindow[] window = new BalanceWindow[1];
        String[] filter = new String[1];
        // The window's period panels and filter builder are private, so they are reached through
        // reflection, on the event thread because they are Swing components.
        SwingUtilities.invokeAndWait(() -> {
            try {
                window[0] = new BalanceWindow();
                Field from = BalanceWindow.class.getDeclaredField("fromPeriod");
                from.setAccessible(true);
                ((PeriodPanel) from.get(window[0])).setMonth(11);
                ((PeriodPanel) from.get(window[0])).setYear(2023);
                Field until = BalanceWindow.class.getDeclaredField("untilPeriod");
                until.setAccessible(true);
                ((PeriodPanel) until.get(window[0])).setMonth(3);
                ((PeriodPanel) until.get(window[0])).setYear(2024);
                Method build = BalanceWindow.class.getDeclaredMethod("buildBookingFilter");
                build.setAccessible(true);
                // buildBookingFilter returns condition text that the query below appends to its
                // own comparison.
                filter[0] = (String) build.invoke(window[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Limits the booking view to the bank account before the period filter is added; only the
        // March 2024 booking from bookRevenue falls inside 11/2023 to 3/2024.
        QueryBuilder query = new QueryBuilder(Booking.viewName);
        query.addComparison("ID_KONTO", "=", bank.itemId);
        query.addCondition(filter[0], false);
        assertEquals(1, PartialBooking.query(query.selectAll()).size());
    }

    @Test
    public void deletedBookingTakesItsLines() {
        Booking booking = new Booking();
        booking.date = new GregorianCalendar(2024, Calendar.APRIL, 2);
        booking.year = 2024;
        booking.period = 4;
        booking.text = "Storno";
        booking.amount = new BigDecimal("5.00");
        assertTrue(booking.save() > 0);
        // One 5.00 line on the bank account is tied to the booking so that the delete has a line
        // to remove.
        PartialBooking line = new PartialBooking(bank.itemId, new BigDecimal("5.00"));
        line.bookingId = booking.itemId;
        assertTrue(line.save() > 0);

        // Buchen > Löschen: the next booking takes the same id, so no line may stay behind
        Booking.delete(new ArrayList(Arrays.asList(booking.itemId)));
        assertEquals(0, PartialBooking.findByBookingId(booking.itemId).size());
    }

    /** The Beleg-Nr. a booking dialog, opened as the booking list opens it, proposes after its date is picked. */
    private static int documentNumberFor(FormPanel dialog, String dateField, String numberPanel, int year) throws Exception {
        // The date field and number panel are private and named differently per dialog class, so
        // they are read by the names passed in.
        Field date = dialog.getClass().getDeclaredField(dateField);
        date.setAccessible(true);
        Field number = dialog.getClass().getDeclaredField(numberPanel);
        number.setAccessible(true);
        // The form is shown with invokeLater because a modal form would block invokeAndWait. The
        // loop then polls up to 100 times at 100 ms, about ten seconds, until the dialog is on
        // screen.
        SwingUtilities.invokeLater(() -> FormDialog.showForm(dialog));
        for (int i = 0; i < 100 && !dialog.isShowing(); i++) {
            Thread.sleep(100);
        }
        int[] result = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((DatePickerField) date.get(dialog)).setDate(new GregorianCalendar(year, Calendar.JUNE, 15));
                ((DatePickerField) date.get(dialog)).fireDateChanged(null);
                result[0] = ((DocumentNumberPanel) number.get(dialog)).getDocumentNumber();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // host is the FormDialog around the form; disposing it ends the modal showForm started
            // above.
            dialog.host.dispose();
        });
        return result[0];
    }

    /** Buchen > Neu and Neu (einfach): the Beleg-Nr. is counted in the year of the booking date. */
    @Test
    public void documentNumberIsCountedInTheBookingDatesYear() throws Exception {
        // The first number proposed for 2016 is 1, since the other bookings are dated 2024. Once
        // this booking is saved with that number, NewBookingDialog proposes 2 for a 2016 date. A
        // 2026 date still starts at 1.
        Booking booking = new Booking();
        booking.date = new GregorianCalendar(2016, Calendar.JUNE, 15);
        booking.year = 2016;
        booking.period = 6;
        booking.documentSeries = "";
        booking.documentNumber = documentNumberFor(new BookingEditor(new Booking()), "dateField", "receiptField", 2016);
        assertEquals(1, booking.documentNumber);
        assertTrue(booking.save() > 0);
        // For NewBookingDialog, the number panel is the field named dateField and the date picker
        // is datePicker.
        assertEquals(2, documentNumberFor(new NewBookingDialog(new Booking()), "datePicker", "dateField", 2016));
        assertEquals(1, documentNumberFor(new BookingEditor(new Booking()), "dateField", "receiptField", 2026));
    }

    /** A component of that type in a window on screen, waited for up to ten seconds; null when none shows. */
    private static <T> T showing(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Only windows on screen are searched; find walks their component trees.
                T found = w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            // A matching child is returned before its own children are searched, so the first
            // match in depth-first order wins.
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Buchen > Kontoauszug einlesen with a format saved from the CSV settings page's choices
     * "Tab", "keiner" and "Standard": the tab-separated statement gives its two lines.
     */
    @Test
    public void tabSeparatedStatementWithoutQuoteIsImported() throws Exception {
        // The file holds a header row and two tab-separated lines. The second name contains double
        // quotes, which must stay in the text when the quote setting is "keiner".
        File file = File.createTempFile("auszug", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), ("Datum\tName\tZweck\tBetrag\n15.03.2024\tBank Kunz\tMiete\t-12,50\n"
                + "16.03.2024\tZoll \"Nord\"\tGebuehr\t-3,00\n").getBytes(StandardCharsets.UTF_8));
        StatementFormat format = new StatementFormat();
        format.name = "Tab-Bank";
        format.quote = "keiner";
        format.separator = "Tab";
        // Skipping one row drops the header. Columns are counted from zero, so Name is 1, Zweck is
        // 2 and Betrag is 3.
        format.skipRows = 1;
        format.nameColumn = 1;
        format.purposeColumn = 2;
        format.amountColumn = 3;
        FormatEditPanel edit = new FormatEditPanel(format, new DefaultTableModel(new String[] { "Datum", "Name", "Zweck", "Betrag" }, 0));
        // The private isComplete is invoked as the OK check would call it; afterwards the first
        // format from loadAll must carry "keiner", so the format was stored.
        Method save = FormatEditPanel.class.getDeclaredMethod("isComplete");
        save.setAccessible(true);
        assertTrue((Boolean) save.invoke(edit));
        assertEquals("keiner", StatementFormat.loadAll().get(0).quote);

        // The frame's content is built through the private initContent before the import handler,
        // a private static method taking the frame and an event, can run.
        BookingFrame frame = new BookingFrame();
        Method init = BookingFrame.class.getDeclaredMethod("initContent");
        init.setAccessible(true);
        init.invoke(frame);
        Method importStatement = BookingFrame.class.getDeclaredMethod("statementImportButtonActionPerformed", BookingFrame.class, ActionEvent.class);
        importStatement.setAccessible(true);
        // The handler opens modal dialogs one after another, so it is started with invokeLater.
        // This thread then waits for each dialog with showing() and acts on it through
        // invokeAndWait.
        SwingUtilities.invokeLater(() -> {
            try {
                importStatement.invoke(null, frame, null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        // The format chooser comes first: the first entry of its list is selected and the host
        // dialog's private OK button is clicked.
        BankFormatPanel formats = showing(BankFormatPanel.class);
        Field ok = FormDialog.class.getDeclaredField("okButton");
        ok.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            find(formats, JList.class).setSelectedIndex(0);
            try {
                ((javax.swing.JButton) ok.get(formats.host)).doClick();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        // Next the file chooser is handed the temp file and approved.
        JFileChooser chooser = showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // Last comes the NewBookingDialog; its private statementLines list is read before the
        // dialog is closed.
        NewBookingDialog dialog = showing(NewBookingDialog.class);
        assertTrue("no booking dialog for the statement", dialog != null);
        Field lines = NewBookingDialog.class.getDeclaredField("statementLines");
        lines.setAccessible(true);
        ArrayList entries = (ArrayList) lines.get(dialog);
        SwingUtilities.invokeAndWait(() -> dialog.host.dispose());
        // the import ends with the booking list's reload, on the connection the other tests use
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, entries.size());
        assertEquals("Bank Kunz", ((StatementLine) entries.get(0)).counterparty);
        assertEquals("Zoll \"Nord\"", ((StatementLine) entries.get(1)).counterparty);
    }

    @Test
    public void vatSummaryOfThePeriodHoldsTheTaxAccount() {
        // Each row holds the year's PeriodTotal in column 13; the test reads column 3 as the March
        // total.
        DefaultTableModel model = PeriodTotal.balanceTableModel(2024, true);
        PeriodTotal march = null;
        PeriodTotal year = null;
        for (int row = 0; row < model.getRowCount(); row++) {
            PeriodTotal total = (PeriodTotal) model.getValueAt(row, 13);
            // the bank account carries no tax and is left out of the VAT summary
            assertTrue(total.accountId != bank.itemId);
            if (total.accountId == salesTax.itemId) {
                march = (PeriodTotal) model.getValueAt(row, 3);
                year = total;
            }
        }
        // the tax was booked on the Haben side: the period and the year show -19
        assertEquals(0, new BigDecimal("-19.00").compareTo(march.getBalance()));
        assertEquals(0, new BigDecimal("-19.00").compareTo(year.getBalance()));
        assertEquals(null, model.getValueAt(0, 4));
    }
}
