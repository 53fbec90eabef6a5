/*
 * Drives the invoice list, the shipping export, the reminders tab and the mail dialog through real
 * Swing components on a test database. Two invoices are created once before all tests and shared
 * by them. Actions that open modal dialogs are started with invokeLater, so the test thread stays
 * free to poll Window.getWindows() and answer choosers, questions and forms. The GreenMail server
 * is started only by the mail test and stopped after the class.
 */
package app.invoice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import Control.AppPaths;
import Control.TestApp;
import Control.data.InsertUpdateQuery;
import Control.data.Settings;
import Tools.dialogs.FormDialog;
import Tools.dialogs2.EditDialog;
import app.billing.DunningRecord;
import app.billing.DocumentPosition;
import app.billing.documents.Document;
import app.contact.Address;
import app.contact.Communication;
import app.contact.Contact;
import app.contact.Person;
import billing.invoice.DocumentPrinter;

/**
 * Einkauf / Verkauf: the document list searched by name and number; an invoice mailed as PDF
 * (made by LibreOffice from the shipped template) through the mail dialog to a local GreenMail
 * SMTP server; a reminder listed and deleted in the invoice editor's "Mahnungen" tab.
 */
public class InvoiceMailSearchTest {

    /**
     * The mail test is skipped when this is not a file, and its grandparent directory becomes the
     * OpenOffice path setting.
     */
    private static final File SOFFICE = new File("/usr/lib/libreoffice/program/soffice");
    /**
     * Stays null unless the mail test runs, which is why tearDown checks it.
     */
    private static GreenMail greenMail;
    /**
     * Has a mail address and is the one mailed; other has none and is the one given a reminder.
     */
    private static Document invoice;
    private static Document other;

    @BeforeClass
    public static void setUp() throws Exception {
        TestApp.database(0);
        Settings.saveValue("NO_PRINT_INFO_DIALOG", true);
        // With only these two documents, an empty search is expected to list exactly two rows.
        invoice = invoice(person("Erika", "Muster", "erika@mail.test"), "RE-901");
        other = invoice(person("Otto", "Ohne", null), "RE-902");
    }

    @AfterClass
    public static void tearDown() {
        if (greenMail != null) {
            greenMail.stop();
        }
    }

    private static Contact person(String first, String last, String mail) {
        Contact contact = new Contact(2);
        contact.person = new Person();
        contact.person.firstName = first;
        contact.person.lastName = last;
        // Saved first, so that itemId exists before the communication is linked to it.
        contact.save(true);
        if (mail != null) {
            Communication c = new Communication(4, mail);
            c.contactId = contact.itemId;
            c.save();
        }
        return contact;
    }

    private static Document invoice(Contact contact, String number) {
        Document doc = new Document(1, true, false);
        doc.number = number;
        doc.contactId = contact.itemId;
        // Saved before the position so that doc.itemId can be set as its documentId.
        doc.save();
        DocumentPosition p = new DocumentPosition();
        p.documentId = doc.itemId;
        // One unit at 100.00 net plus 19% tax gives 119.00 gross.
        p.quantity = new java.math.BigDecimal("1");
        p.taxRate = new java.math.BigDecimal("19");
        p.unitNetPrice = new java.math.BigDecimal("100.00");
        p.unitGrossPrice = new java.math.BigDecimal("119.00");
        p.totalNetPrice = new java.math.BigDecimal("100.00");
        p.totalGrossPrice = new java.math.BigDecimal("119.00");
        p.additionalText = "Beratung";
        p.save();
        // Totals are computed only after the position is stored, and the second save writes them.
        doc.calculate();
        doc.save();
        return doc;
    }

    private static int search(InvoiceFrame frame, String text) throws Exception {
        // Sets the text and fires a synthetic Enter key release on the event thread; the row count
        // is read after invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            frame.searchField.setText(text);
            frame.searchKeyReleased(new KeyEvent(frame.searchField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        return frame.recordList.getRowCount();
    }

    /**
     * The document list searched by name and number; "Export Versanddaten" of the listed documents
     * gives the Ländercode of a country chosen by its name in the form and of one stored as the
     * code (as the amazon import leaves it); "DHL Easylog-Format" gives the country's name for
     * both.
     */
    @Test
    public void documentListIsSearchedByNameAndNumberAndExportedForShipping() throws Exception {
        InvoiceFrame frame = new InvoiceFrame();
        // The frame's content is built on the event thread before any search runs.
        SwingUtilities.invokeAndWait(frame::initContent);
        assertEquals(2, search(frame, ""));
        assertEquals(1, search(frame, "Muster"));
        assertEquals(1, search(frame, "RE-902"));
        assertEquals(0, search(frame, "Keiner"));

        // Stores Austria's display name in the default locale, as chosen in the form, while the
        // other address keeps the bare code "DE".
        address(invoice, new Locale("de", "AT").getDisplayCountry());
        address(other, "DE");
        // Searches again so that the list holds both documents before exporting them.
        assertEquals(2, search(frame, ""));
        String csv = export(frame::csvFormatActionPerformed);
        assertTrue(csv, csv.contains("\"AT\"") && csv.contains("\"DE\""));
        csv = export(frame::dhlActionPerformed);
        // The DHL format is expected to write Germany's display name instead of the code "DE".
        assertTrue(csv, csv.contains("\"" + Locale.GERMANY.getDisplayCountry() + "\"") && !csv.contains("\"DE\""));
    }

    /**
     * Runs the export, answers its file chooser with a new file and "open now?" with "Nein";
     * returns the file's text.
     */
    private static String export(Consumer<ActionEvent> action) throws Exception {
        File file = File.createTempFile("versand", ".csv");
        // Only the path is needed, so the file is deleted and the export creates it anew;
        // deleteOnExit removes it when the JVM ends.
        file.delete();
        file.deleteOnExit();
        // invokeLater is used because the action blocks in the modal chooser; the test thread must
        // stay free to find it.
        SwingUtilities.invokeLater(() -> action.accept(null));
        JFileChooser chooser = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, for a showing dialog whose first
        // content component is a JFileChooser.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        assertNotNull(chooser);
        final JFileChooser save = chooser;
        // "Soll die CSV-Datei jetzt ... geöffnet werden?" "Nein"
        answer(JOptionPane.NO_OPTION);
        SwingUtilities.invokeAndWait(() -> {
            save.setSelectedFile(file);
            // approveSelection closes the chooser as if the user had pressed its save button.
            save.approveSelection();
        });
        // Queues an empty task and waits for it, so that events queued earlier have been
        // dispatched before the file is read.
        SwingUtilities.invokeAndWait(() -> { });
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void address(Document doc, String country) {
        Address address = new Address();
        address.contactId = doc.contactId;
        address.street = "Ringstraße 1";
        address.country = country;
        address.save();
        // The document is linked to the new address and saved again to store that link.
        doc.addressId = address.addressId;
        doc.save();
    }

    @Test
    public void reminderIsListedAndDeletedInTheRemindersTab() throws Exception {
        // the reminder as ReminderDataDialog stores it
        InsertUpdateQuery reminder = new InsertUpdateQuery(0, "R_MAHNUNG", "GEN_RECHNUNGSWESEN");
        reminder.put("ID_DOKUMENT", other.itemId);
        reminder.put("STUFE", 1);
        reminder.put("GEBUEHR", new BigDecimal("5.00"));
        reminder.put("DATUM", (Object) Calendar.getInstance());
        // The id is used later to select exactly this reminder in the tab's list.
        int reminderId = reminder.getId();
        // the list's double click opens the editor, here on its "Mahnungen" tab
        SwingUtilities.invokeLater(() -> EditDialog.showDialog(null, InvoiceDocumentEditor.class,
                Document.findById(other.itemId), false, ReminderPanel.class, true));
        ReminderPanel panel = null;
        // Keeps polling until the panel exists and its listManager is set, for up to about 10
        // seconds.
        for (int i = 0; i < 100 && (panel == null || panel.listManager == null); i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof InvoiceDocumentEditor && w.isShowing()) {
                    panel = (ReminderPanel) ((InvoiceDocumentEditor) w).findPanel(ReminderPanel.class);
                }
            }
        }
        final ReminderPanel tab = panel;
        assertNotNull(tab);
        assertEquals(1, tab.listManager.getRowCount());

        // "Löschen" with the reminder selected, answered "Ja"
        answer(JOptionPane.YES_OPTION);
        // deleteButton is private, so it is read by reflection.
        Field delete = ReminderPanel.class.getDeclaredField("deleteButton");
        delete.setAccessible(true);
        JButton deleteButton = (JButton) delete.get(tab);
        SwingUtilities.invokeAndWait(() -> {
            tab.listManager.selectId(reminderId);
            deleteButton.doClick();
        });
        assertEquals(0, tab.listManager.getRowCount());
        // compareTo ignores scale, so a sum of 0.00 also counts as zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(DunningRecord.sumFeesForDocument(other.itemId)));
        // Hides the editor so that later window searches do not find it.
        SwingUtilities.invokeAndWait(() -> tab.getDialog().setVisible(false));
    }

    /** Answers the next question (a JOptionPane dialog) with the option ("Ja", "Nein"). */
    private static void answer(int option) {
        // Polls up to 100 times at 100 ms for a showing dialog whose first content component is a
        // JOptionPane; setting the pane's value on the event thread closes it with that option as
        // its result. The thread answers one question, then ends; it gives up silently on timeout
        // or interrupt.
        Thread answer = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        SwingUtilities.invokeLater(() -> pane.setValue(option));
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, a thread that is never answered does not keep the JVM alive.
        answer.setDaemon(true);
        answer.start();
    }

    @Test
    public void invoiceIsMailedAsPdfAttachment() throws Exception {
        // An assumption marks the test as skipped instead of failing when LibreOffice is not
        // installed.
        Assume.assumeTrue("LibreOffice (soffice) makes the PDF: apt-get install libreoffice-writer-nogui", SOFFICE.isFile());
        Settings.setGlobalString("OpenOfficePfad", SOFFICE.getParentFile().getParent());
        File template = new File(AppPaths.getTemplatesPath("faktura") + "Standard.odt");
        try (InputStream in = InvoiceMailSearchTest.class.getResourceAsStream("/templates/faktura/Standard.odt")) {
            // Copies the template from the test classpath over any existing file in the templates
            // folder.
            Files.copy(in, template.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Port 0 with dynamicPort lets GreenMail choose a free port, which is read back for
        // smtp_port.
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        greenMail.start();
        // The login and password match the smtp_name and smtp_passwort stored below.
        greenMail.setUser("office@mail.test", "office", "pw");
        // the account as the mail settings panel stores it
        InsertUpdateQuery record = new InsertUpdateQuery(0, "ML_EINSTELLUNGEN");
        record.put("id_user", 0);
        record.put("mailadresse", "office@mail.test");
        record.put("bezeichnung", "Büro");
        record.put("absendername", "Büro");
        record.put("smtp_server", "localhost");
        record.put("smtp_port", greenMail.getSmtp().getPort());
        record.put("smtp_name", "office");
        record.put("smtp_passwort", "pw");
        // An id greater than zero shows that the account record was stored.
        assertTrue(record.getId() > 0);

        // the record panel's "E-Mail senden" / the editor's mail button
        AtomicReference<Boolean> sent = new AtomicReference<>();
        // The result stays null while mailInvoice is still running, which the loop below relies
        // on.
        SwingUtilities.invokeLater(() -> sent.set(DocumentPrinter.mailInvoice(invoice, template)));
        Field ok = FormDialog.class.getDeclaredField("okButton");
        ok.setAccessible(true);
        // Waits up to 600 times 100 ms, about a minute, for the PDF conversion and the send; on
        // each pass it presses OK on any showing form dialog that contains an EmailDialog.
        for (int i = 0; i < 600 && sent.get() == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof FormDialog && w.isShowing() && findMailDialog((FormDialog) w)) {
                    // okButton is a private field of FormDialog, read by the reflection prepared
                    // above.
                    SwingUtilities.invokeAndWait(((JButton) ok.get(w))::doClick);
                }
            }
        }
        assertEquals(Boolean.TRUE, sent.get());
        assertEquals(1, greenMail.getReceivedMessages().length);
        jakarta.mail.internet.MimeMessage m = greenMail.getReceivedMessages()[0];
        assertEquals("erika@mail.test", ((jakarta.mail.internet.InternetAddress) m.getAllRecipients()[0]).getAddress());
        jakarta.mail.Multipart parts = (jakarta.mail.Multipart) m.getContent();
        // Body part 1 is expected to be the attachment, named after the invoice number.
        String name = parts.getBodyPart(1).getFileName();
        assertTrue(name, name.startsWith("Rechnung RE-901") && name.endsWith(".pdf"));
        byte[] pdf = parts.getBodyPart(1).getInputStream().readAllBytes();
        // Every PDF file starts with the bytes "%PDF".
        assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
        // Re-read from the database, the invoice must now carry a mail date.
        assertNotNull(Document.findById(invoice.itemId).mailDate);
    }

    /**
     * Depth-first search through nested containers for an EmailDialog component.
     */
    private static boolean findMailDialog(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof EmailDialog || (child instanceof java.awt.Container && findMailDialog((java.awt.Container) child))) {
                return true;
            }
        }
        return false;
    }
}
