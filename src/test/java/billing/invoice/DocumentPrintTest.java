/*
 * Exercises invoice printing and PDF mailing against a test database. The first two tests save a
 * document with one position and fill an ODT template through DocumentPrinter.buildInvoice, using
 * the document reloaded by id. They then unzip the result and search content.xml for the expected
 * text. The third test is skipped without a LibreOffice install. It sends one selected document
 * through PdfMailWorker, inside a ProgressDialog, to a local GreenMail SMTP server, while a
 * background thread closes any FormDialog and records its title.
 */
package billing.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Control.AppPaths;
import Control.TestApp;
import Control.data.Settings;
import app.billing.DocumentPosition;
import app.billing.documents.Document;
import estate.maintenance.Property;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Assume;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import Control.data.InsertUpdateQuery;
import Tools.dialogs.FormDialog;
import Tools.dialogs.ProgressDialog;
import app.contact.Communication;
import app.contact.Contact;
import app.contact.Person;
import app.mailing.MailAccount;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.SwingUtilities;

/**
 * Printing an invoice: the shipped faktura template "Standard.odt" is filled with the saved
 * document and written to the print folder as an ODT file. Mailing the documents selected in the
 * list: each goes as PDF to its contact's address.
 */
public class DocumentPrintTest {

    @Test
    public void printedInvoiceFileHoldsNumberAndTotal() throws Exception {
        TestApp.database(0);
        // The check that the number starts with RE- depends on this format being stored before the
        // document is saved.
        Settings.setGlobalString("AUTONUM_RW-NR_TYP1_FORMAT", "RE-####");
        Settings.saveValue("NO_PRINT_INFO_DIALOG", true);
        // The bundled template resource is copied over whatever sits in the templates folder, so
        // each run prints with the shipped file.
        File template = new File(AppPaths.getTemplatesPath("faktura") + "Standard.odt");
        try (InputStream in = DocumentPrintTest.class.getResourceAsStream("/templates/faktura/Standard.odt")) {
            Files.copy(in, template.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        Document doc = new Document(1, true, true);
        doc.netInvoice = 1;
        assertTrue(doc.save() > 0);
        DocumentPosition p = new DocumentPosition();
        p.documentId = doc.itemId;
        // Two units at 100.00 net with 19 % tax give 200.00 net, 38.00 tax (200.00 × 0.19) and
        // 238.00 gross. These are exactly the sums the printed text is checked for.
        p.quantity = new BigDecimal("2");
        p.taxRate = new BigDecimal("19");
        p.unitNetPrice = new BigDecimal("100.00");
        p.unitGrossPrice = new BigDecimal("119.00");
        p.totalNetPrice = new BigDecimal("200.00");
        p.totalGrossPrice = new BigDecimal("238.00");
        p.additionalText = "Inspektion";
        assertTrue(p.save() > 0);
        // The document is recalculated and saved again once its position exists, so the copy
        // reloaded below carries the totals.
        doc.calculate();
        doc.save();

        // The document is reloaded by id, so printing works from the stored data rather than this
        // in-memory object.
        File file = DocumentPrinter.buildInvoice(Document.findById(doc.itemId), template, false);
        assertNotNull(file);
        assertTrue(file.getName().endsWith(".odt"));
        String content;
        // An ODT file is a zip archive, and its body text sits in the content.xml entry, read here
        // as UTF-8.
        try (ZipFile zip = new ZipFile(file)) {
            content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(content, content.contains("Rechnung Nr. " + doc.number));
        assertTrue(content, doc.number.startsWith("RE-"));
        assertTrue(content, content.contains("Summe brutto: 238.00"));
        assertTrue(content, content.contains("Summe netto: 200.00"));
        // The tax line combines the rate, the net base and the tax amount from the example above:
        // 19 % of 200.00 is 38.00.
        assertTrue(content, content.contains("zzgl. 19 % MwSt. auf 200.00 Euro: 38.00 Euro"));
        assertTrue(content, content.contains("Inspektion"));
    }

    @Test
    public void bothContactPersonsOfThePropertyArePrinted() throws Exception {
        TestApp.database(0);
        Settings.saveValue("NO_PRINT_INFO_DIALOG", true);
        // This template holds only content.xml, with one paragraph containing the escaped
        // placeholder for the property's contact name.
        File template = File.createTempFile("Objekt", ".odt");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            zip.putNextEntry(new ZipEntry("content.xml"));
            zip.write(("<office:document-content><office:body><office:text><text:p>&lt;&lt;ObjAnsprechName&gt;&gt;</text:p>"
                    + "</office:text></office:body></office:document-content>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        Property property = new Property();
        for (String name : new String[] {"Erster", "Zweite"}) {
            Contact contact = new Contact(2);
            contact.person = new Person();
            contact.person.lastName = name;
            contact.save(true);
            // The first saved contact fills contact1Id, since it is still 0. The second then goes
            // to contact2Id, so both names must replace the single placeholder.
            if (property.contact1Id == 0)
                property.contact1Id = contact.itemId;
            else
                property.contact2Id = contact.itemId;
        }
        property.title = "Haus am See";
        assertTrue(property.save() > 0);
        Document doc = new Document(1, true, true);
        assertTrue(doc.save() > 0);
        DocumentPosition p = new DocumentPosition();
        p.documentId = doc.itemId;
        // The position's objectId is what ties the document to the property and its contacts.
        p.objectId = property.itemId;
        p.quantity = BigDecimal.ONE;
        p.taxRate = new BigDecimal("19");
        p.unitNetPrice = p.totalNetPrice = new BigDecimal("100.00");
        p.unitGrossPrice = p.totalGrossPrice = new BigDecimal("119.00");
        assertTrue(p.save() > 0);

        File file = DocumentPrinter.buildInvoice(Document.findById(doc.itemId), template, false);
        assertNotNull(file);
        String content;
        try (ZipFile zip = new ZipFile(file)) {
            content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(content, content.contains("Erster"));
        assertTrue(content, content.contains("Zweite"));
    }

    @Test
    public void selectedDocumentsAreMailedAsPdfWithoutStoredMailText() throws Exception {
        File soffice = new File("/usr/lib/libreoffice/program/soffice");
        // Without soffice at this path the test is skipped rather than failed, since the PDF
        // conversion needs it.
        Assume.assumeTrue("LibreOffice (soffice) makes the PDF: apt-get install libreoffice-writer-nogui", soffice.isFile());
        TestApp.database(0);
        Settings.saveValue("NO_PRINT_INFO_DIALOG", true);
        // Two levels up from program/soffice is the install root, which is the value stored as the
        // office path.
        Settings.setGlobalString("OpenOfficePfad", soffice.getParentFile().getParent());
        File template = new File(AppPaths.getTemplatesPath("faktura") + "Standard.odt");
        try (InputStream in = DocumentPrintTest.class.getResourceAsStream("/templates/faktura/Standard.odt")) {
            Files.copy(in, template.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Port 0 with dynamicPort lets the server pick a free port. That port is written into the
        // mail account below.
        GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        greenMail.start();
        // This user matches the smtp_name and smtp_passwort of the account record, so the SMTP
        // login succeeds.
        greenMail.setUser("office@mail.test", "office", "pw");
        // a problem report (FormDialog) would block the worker's done(): closed and counted
        java.util.List<String> reports = java.util.Collections.synchronizedList(new ArrayList<>());
        // The watcher polls every 200 ms, keeps each open dialog's title for the final check, and
        // disposes it on the event thread.
        Thread watcher = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof FormDialog && w.isShowing()) {
                        reports.add(((FormDialog) w).getTitle());
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon it cannot keep the JVM alive, and it is also interrupted in the finally
        // block.
        watcher.setDaemon(true);
        watcher.start();
        try {
            InsertUpdateQuery record = new InsertUpdateQuery(0, "ML_EINSTELLUNGEN");
            record.put("id_user", 0);
            record.put("mailadresse", "office@mail.test");
            record.put("absendername", "Büro");
            record.put("smtp_server", "localhost");
            record.put("smtp_port", greenMail.getSmtp().getPort());
            record.put("smtp_name", "office");
            record.put("smtp_passwort", "pw");
            // The account is loaded by the id of the settings row just filled, which points SMTP
            // at the local server.
            MailAccount account = MailAccount.findById(record.getId());
            Contact contact = new Contact(2);
            contact.person = new Person();
            contact.person.lastName = "Muster";
            contact.save(true);
            Communication address = new Communication(4, "erika@mail.test");
            address.contactId = contact.itemId;
            address.save();
            // The number is set by hand, because the attachment name is expected to start with the
            // type name followed by this number.
            Document doc = new Document(4, true, false);
            doc.number = "AN-77";
            doc.contactId = contact.itemId;
            assertTrue(doc.save() > 0);

            // no "MailText" setting stored for the type: the mail goes with an empty text
            ArrayList ids = new ArrayList();
            ids.add(doc.itemId);
            StringBuilder log = new StringBuilder();
            // The dialog and its worker are created on the Swing event thread, as Swing requires.
            SwingUtilities.invokeAndWait(() -> {
                ProgressDialog dlg = new ProgressDialog();
                dlg.setWorker(new PdfMailWorker(dlg, ids, log, template, account, new HashMap()));
                dlg.setVisible(true);
            });
            // The test waits at most 100 × 100 ms, about 10 seconds, and uses the stored mail date
            // as the sign that sending finished.
            for (int i = 0; i < 100 && Document.findById(doc.itemId).mailDate == null; i++) {
                Thread.sleep(100);
            }
            // An empty log and no captured dialogs mean the worker reported no problem.
            assertEquals("", log.toString());
            assertTrue(reports.toString(), reports.isEmpty());
            assertEquals(1, greenMail.getReceivedMessages().length);
            jakarta.mail.Multipart parts = (jakarta.mail.Multipart) greenMail.getReceivedMessages()[0].getContent();
            // Body part 0 carries the mail text and part 1 the PDF attachment.
            assertTrue(parts.getBodyPart(1).getFileName(), parts.getBodyPart(1).getFileName().startsWith("Angebot AN-77"));
            assertNotNull(Document.findById(doc.itemId).mailDate);
        } finally {
            // The watcher and the SMTP server are stopped even when an assertion fails.
            watcher.interrupt();
            greenMail.stop();
        }
    }
}
