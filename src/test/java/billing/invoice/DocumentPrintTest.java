package billing.invoice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Control.AppPaths;
import Control.TestApp;
import Control.data.Settings;
import app.billing.DocumentPosition;
import app.billing.documents.Document;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * Printing an invoice: the shipped faktura template "Standard.odt" is filled with the saved
 * document and written to the print folder as an ODT file.
 */
public class DocumentPrintTest {

    @Test
    public void printedInvoiceFileHoldsNumberAndTotal() throws Exception {
        TestApp.database(0);
        Settings.setGlobalString("AUTONUM_RW-NR_TYP1_FORMAT", "RE-####");
        Settings.saveValue("NO_PRINT_INFO_DIALOG", true);
        File template = new File(AppPaths.getTemplatesPath("faktura") + "Standard.odt");
        try (InputStream in = DocumentPrintTest.class.getResourceAsStream("/templates/faktura/Standard.odt")) {
            Files.copy(in, template.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        Document doc = new Document(1, true, true);
        doc.netInvoice = 1;
        assertTrue(doc.save() > 0);
        DocumentPosition p = new DocumentPosition();
        p.documentId = doc.itemId;
        p.quantity = new BigDecimal("2");
        p.taxRate = new BigDecimal("19");
        p.unitNetPrice = new BigDecimal("100.00");
        p.unitGrossPrice = new BigDecimal("119.00");
        p.totalNetPrice = new BigDecimal("200.00");
        p.totalGrossPrice = new BigDecimal("238.00");
        p.additionalText = "Inspektion";
        assertTrue(p.save() > 0);
        doc.calculate();
        doc.save();

        File file = DocumentPrinter.buildInvoice(Document.findById(doc.itemId), template, false);
        assertNotNull(file);
        assertTrue(file.getName().endsWith(".odt"));
        String content;
        try (ZipFile zip = new ZipFile(file)) {
            content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(content, content.contains("Rechnung Nr. " + doc.number));
        assertTrue(content, doc.number.startsWith("RE-"));
        assertTrue(content, content.contains("Summe brutto: 238.00"));
        assertTrue(content, content.contains("Summe netto: 200.00"));
        assertTrue(content, content.contains("Inspektion"));
    }
}
