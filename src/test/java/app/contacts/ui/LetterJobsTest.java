/*
 * Runs the mail merge frame end to end on the test database: one person contact with an address is
 * saved in the class setup, the packaged template is copied into the form letter templates folder,
 * earlier letters are removed from the print folder, and the frame's Weiter button starts the job.
 * The test thread then answers up to three modal dialogs until the letter file appears. Finally
 * the produced file is opened as a zip archive and its content.xml is checked for the salutation,
 * the address and the name, and for no escaped double less-than sign. Helpers find buttons by
 * their trimmed text and wait for modal dialogs by polling Window.getWindows.
 */
package app.contacts.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.AppPaths;
import Control.TestApp;
import app.contact.Address;
import app.contact.Contact;
import app.contact.Person;
import app.letter.dialogs.MailMergeFrame;

/**
 * Form letter (Serienbriefe) as the user runs it: through the frame's own list and buttons, the
 * modal dialogs on the way answered as a user would.
 */
public class LetterJobsTest {

    /**
     * Saved once for the whole class; its itemId becomes the address's contactId, so the contact
     * must be saved before the address.
     */
    private static Contact contact;

    @BeforeClass
    public static void setUp() throws Exception {
        TestApp.database(16);
        contact = new Contact(2);
        contact.number = "K-4711";
        contact.person = new Person();
        contact.person.firstName = "Erika";
        contact.person.lastName = "Musterfrau";
        contact.person.salutation = 2;
        contact.save(true);
        Address address = new Address();
        address.contactId = contact.itemId;
        address.street = "Hauptstraße 1";
        address.postalCode = "12345";
        address.city = "Musterstadt";
        address.save();
    }

    @Test
    public void formLetterFillsTemplateForAllContacts() throws Exception {
        // the shipped form letter
        try (InputStream in = LetterJobsTest.class.getResourceAsStream("/templates/serienbriefe/Serienbrief.odt")) {
            // REPLACE_EXISTING lets a repeated run overwrite the copy left by an earlier run
            // instead of failing on the existing file.
            Files.copy(in, new File(AppPaths.getTemplatesPath("serienbriefe"), "Serienbrief.odt").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        File printDir = new File(AppPaths.getPrintDirPath());
        // Earlier letters are deleted so that the file checks below can only be met by this run's
        // output.
        for (File f : printDir.listFiles()) {
            if (f.getName().startsWith("Serienbrief")) {
                f.delete();
            }
        }

        // A one-element array, because the lambda cannot assign a local variable and later lambdas
        // must read the frame it creates.
        MailMergeFrame[] frame = new MailMergeFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new MailMergeFrame();
            // a click on the template in the folder list fills the path and enables Weiter
            find(frame[0], JList.class, null).setSelectedValue("Serienbrief.odt", false);
        });
        // Posted with invokeLater because the click leads to modal dialogs; waiting for it here
        // would block the thread that has to answer them.
        SwingUtilities.invokeLater(() -> find(frame[0], AbstractButton.class, "Weiter").doClick());

        // print notice: OK; recipients: all contacts, create; note question: no
        File letter = new File(printDir, "Serienbrief.odt");
        // Each round takes whichever modal dialog shows next: one holding a "Serienbrief
        // erstellen" button is treated as the recipient choice, any other is answered with OK, and
        // the rounds end early once the letter exists.
        for (int step = 0; step < 3 && !letter.isFile(); step++) {
            JDialog dialog = waitForDialog();
            if (find(dialog, AbstractButton.class, "Serienbrief erstellen") != null) {
                answer(dialog, "Alle Kontakte hinzufügen", "Serienbrief erstellen");
                // the question whether to keep a note with the recipients, closed without a yes
                JDialog question = waitForDialog(dialog);
                SwingUtilities.invokeLater(question::dispose);
            } else {
                answer(dialog, "OK");
            }
            // Waits up to five seconds for the answered dialog to close, so the next round does
            // not pick the same dialog again.
            for (int i = 0; i < 50 && dialog.isShowing(); i++) {
                Thread.sleep(100);
            }
        }

        // The file is polled for up to five more seconds, since the last click was posted with
        // invokeLater and nothing here waits for it.
        for (int i = 0; i < 50 && !letter.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue(letter.isFile());
        SwingUtilities.invokeAndWait(() -> { });   // the letter is zipped on the event thread
        String content;
        // The letter is read as a zip archive, and its content.xml entry holds the document text
        // checked below.
        try (ZipFile zip = new ZipFile(letter)) {
            content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(content, content.contains("Sehr geehrte Frau  Musterfrau,"));
        assertTrue(content, content.contains("Hauptstraße 1") && content.contains("wir schreiben Ihnen, Erika Musterfrau, in Musterstadt."));
        // The escaped form is searched because content.xml is XML, where a literal less-than sign
        // is written as &lt;.
        assertTrue(content, !content.contains("&lt;&lt;"));
    }

    /** Waits for the next modal dialog and clicks the named buttons in it, in order. */
    private static void answer(JDialog dialog, String... buttons) throws Exception {
        // Each button but the last is clicked with invokeAndWait so its effect is in place before
        // the next lookup; the last is posted with invokeLater, since it may open a modal dialog
        // that would otherwise block this thread.
        for (String text : buttons) {
            AbstractButton button = find(dialog, AbstractButton.class, text);
            // A button that is not found fails the test with its text as the message.
            assertNotNull(text, button);
            if (text == buttons[buttons.length - 1]) {
                SwingUtilities.invokeLater(button::doClick);
            } else {
                SwingUtilities.invokeAndWait(button::doClick);
            }
        }
    }

    private static JDialog waitForDialog() throws Exception {
        return waitForDialog(null);
    }

    /**
     * Polls every 100 ms for up to 100 rounds for a showing modal JDialog other than the given
     * one, where null excludes nothing; with several such dialogs open, the first in
     * Window.getWindows order is returned.
     */
    private static JDialog waitForDialog(JDialog other) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w != other && w.isShowing() && ((JDialog) w).isModal()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(child instanceof AbstractButton
                    ? ((AbstractButton) child).getText().trim() : null))) {
                return (T) child;
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
