/*
 * Tests that a receipt entered in the receipt dialog is saved and read back, and that printing the
 * receipt and the receipt list fills ODT templates. Both tests first switch to the product-0
 * database. Printing needs the two templates copied from the test resources into the templates
 * folder. It also needs the print info dialog turned off, so that nothing modal blocks the event
 * thread. The printed helper then opens the newest matching .odt in the print folder and returns
 * its content.xml for text checks.
 */
package app.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Control.AppPaths;
import Control.TestApp;
import Control.data.Settings;
import Tools.datepicker.DatePickerField;
import Tools.print.PrintTemplateChooser;
import receipts.model.Receipt;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Quittungen: a receipt entered in the receipt dialog is saved by its OK button and read back; the
 * dialog's "Drucken" and the list's "Drucken Liste" fill the shipped templates.
 */
public class ReceiptSaveTest {

    @Test
    public void receiptIsSavedFromTheDialogAndReadBack() throws Exception {
        // Each test switches to the product-0 database itself, because this class has no shared
        // setup.
        TestApp.database(0);
        // A one-element array lets the event-thread lambda hand the dialog back to the test
        // thread.
        final ReceiptDialog[] dialog = new ReceiptDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ReceiptDialog();
            dialog[0].numberField.setText("Q-17");
            dialog[0].fromPane.setText("Max Mustermann");
            dialog[0].purposeArea.setText("Barzahlung Rechnung 4711");
            dialog[0].amountField.setText("119.00");
            dialog[0].taxField.setText("19");
            new SaveListener(dialog[0]).actionPerformed(null);
        });
        // The id is read only after invokeAndWait has returned, so the save on the event thread
        // has finished.
        int id = dialog[0].receipt.id;
        assertTrue(id > 0);
        // Saving a receipt raises the list's refresh flag.
        assertTrue(ReceiptsFrame.refreshOnChange);

        Receipt read = Receipt.findById(id);
        assertEquals("Q-17", read.number);
        assertEquals("Max Mustermann", read.from);
        // compareTo ignores the scale, so 119.00 and a stored 119 both match.
        assertEquals(0, new BigDecimal("119.00").compareTo(read.amount));
        // The net amount is taken back out of the gross at the 19 percent rate: 119.00 / 1.19 =
        // 100.00.
        assertEquals(0, new BigDecimal("100.00").compareTo(read.getNetAmount()));

        // findByIds takes a raw list of ids; one saved id must give exactly one receipt.
        ArrayList ids = new ArrayList();
        ids.add(id);
        assertEquals(1, Receipt.findByIds(ids).size());
    }

    @Test
    public void receiptAndReceiptListArePrinted() throws Exception {
        TestApp.database(0);
        // Turns off the info dialog after printing, which would otherwise block the event thread
        // inside invokeAndWait.
        Settings.saveValue("NO_PRINT_INFO_DIALOG", true);
        final File folder = new File(AppPaths.getTemplatesPath("faktura"));
        for (String name : new String[] {"Quittung.odt", "Liste Quittungen.odt"}) {
            // The shipped templates are copied over whatever is in the folder, so the test always
            // prints from the resource versions.
            try (InputStream in = ReceiptSaveTest.class.getResourceAsStream("/templates/faktura/" + name)) {
                Files.copy(in, new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        final ReceiptsFrame[] frame = new ReceiptsFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            ReceiptDialog dialog = new ReceiptDialog();
            dialog.numberField.setText("Q-21");
            dialog.fromPane.setText("Erika Muster");
            dialog.purposeArea.setText("Anzahlung");
            dialog.amountField.setText("238.00");
            dialog.taxField.setText("19");
            try { // dated today, as the list's "Neu" does it
                // The dialog's date picker is held in the private field taxRateField and is
                // reached by reflection.
                java.lang.reflect.Field date = ReceiptDialog.class.getDeclaredField("taxRateField");
                date.setAccessible(true);
                ((DatePickerField) date.get(dialog)).setDate(java.util.Calendar.getInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The receipt is printed from the dialog before it is saved.
            new PrintActionListener(dialog, dialog, new PrintTemplateChooser(folder, "Quittung", null)).actionPerformed(null);
            new SaveListener(dialog).actionPerformed(null);
            frame[0] = new ReceiptsFrame();
            frame[0].initContent();
            frame[0].refreshContent();
            // The list is printed with no row selected.
            new PrintListener(frame[0], frame[0], new PrintTemplateChooser(folder, "Liste Quittungen", null)).actionPerformed(null);
        });
        // 238.00 at 19 percent gives a net amount of 200, which the printed receipt must show.
        String receipt = printed("Quittung Q-21");
        assertTrue(receipt, receipt.contains("Quittung Nr. Q-21"));
        assertTrue(receipt, receipt.contains("erhalten von: Erika Muster"));
        assertTrue(receipt, receipt.contains("Netto: 200"));
        // no row selected: the whole list is printed
        int rows = frame[0].receiptTable.getRowCount();
        assertTrue(rows >= 1);
        String list = printed("Liste Quittungen");
        // The printed list must name the new receipt and state a count equal to the table's row
        // count.
        assertTrue(list, list.contains("Q-21") && list.contains("Anzahl: " + rows));
    }

    /** content.xml of the newest printed file whose name starts with prefix. */
    private static String printed(String prefix) throws Exception {
        // Picks the newest file by modification time; with >= a tie goes to the file listed later.
        File newest = null;
        for (File f : new File(AppPaths.getPrintDirPath()).listFiles()) {
            // Only .odt files whose name starts with the prefix count, so files for other receipts
            // or for the list are skipped.
            if (f.getName().startsWith(prefix) && f.getName().endsWith(".odt") && (newest == null || f.lastModified() >= newest.lastModified())) {
                newest = f;
            }
        }
        assertTrue(prefix, newest != null);
        try (ZipFile zip = new ZipFile(newest)) {
            // An ODT file is a zip archive, and its text body is the UTF-8 entry content.xml.
            return new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
