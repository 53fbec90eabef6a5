package app.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Control.TestApp;
import receipts.model.Receipt;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Quittungen: a receipt entered in the receipt dialog is saved by its OK button and read back. */
public class ReceiptSaveTest {

    @Test
    public void receiptIsSavedFromTheDialogAndReadBack() throws Exception {
        TestApp.database(0);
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
        int id = dialog[0].receipt.id;
        assertTrue(id > 0);
        assertTrue(ReceiptsFrame.refreshOnChange);

        Receipt read = Receipt.findById(id);
        assertEquals("Q-17", read.number);
        assertEquals("Max Mustermann", read.from);
        assertEquals(0, new BigDecimal("119.00").compareTo(read.amount));
        assertEquals(0, new BigDecimal("100.00").compareTo(read.getNetAmount()));

        ArrayList ids = new ArrayList();
        ids.add(id);
        assertEquals(1, Receipt.findByIds(ids).size());
    }
}
