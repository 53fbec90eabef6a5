package odt.template;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import Control.TestApp;
import Control.data.Settings;
import app.letter.DocumentPrinter;

/**
 * ODT templates as letters and invoices print them: a template file is loaded, its fields filled
 * and the document written as a new .odt in the print folder.
 */
public class OdtDocumentTest {

    @Test
    public void templateIsFilledAndWrittenAsDocument() throws Exception {
        TestApp.database(16);
        // the print info page's "don't show again" (else DocumentPrinter.load asks first)
        Settings.setValue("NO_PRINT_INFO_DIALOG", Boolean.TRUE);
        // A minimal ODT built by hand: mimetype, content.xml and styles.xml. The fields stand in
        // content.xml as escaped <<Name>> and <<Ort>>, since the angle brackets are XML text
        // there.
        File source = File.createTempFile("Vorlage", ".odt");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(source))) {
            put(zip, "mimetype", "application/vnd.oasis.opendocument.text");
            put(zip, "content.xml", "<office:document-content><office:body><office:text>"
                    + "<text:p>Sehr geehrte(r) &lt;&lt;Name&gt;&gt;,</text:p><text:p>&lt;&lt;Ort&gt;&gt;</text:p>"
                    + "</office:text></office:body></office:document-content>");
            put(zip, "styles.xml", "<office:document-styles/>");
        }

        OdtTemplate odt = DocumentPrinter.load(source);
        assertNotNull(odt);
        assertTrue(odt.getFieldNames().contains("Name"));
        // The value holds an ampersand so the check below can show that a filled value is
        // XML-escaped, as &amp;.
        odt.setField("Name", "Müller & Söhne");
        File written = odt.exportDocument("Brief Müller", false, false, null);

        assertNotNull(written);
        assertTrue(written.getName().endsWith(".odt"));
        try (ZipFile zip = new ZipFile(written)) {
            ZipEntry entry = zip.getEntry("content.xml");
            assertNotNull(entry);
            // Read as UTF-8 so the umlauts compare as characters.
            String content = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(content, content.contains("Sehr geehrte(r) Müller &amp; Söhne,"));
            // a field left unfilled loses its name in the written document
            assertTrue(content, !content.contains("Ort"));
        }
    }

    /**
     * Each entry is closed before the next one opens, so every entry holds exactly the given text.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
