/*
 * Drives a contacts frame on the test database through its own handlers while the test thread
 * polls for the windows those handlers open and answers them. The first test creates a contact
 * through the type dialog and the group editor and checks under which contact id the entered phone
 * number was stored. The second saves two identical persons, starts the duplicate check and
 * collects the text of every message box it shows. The recursive helpers find buttons by their
 * exact text and components by their class.
 */
package app.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.TestApp;
import app.contact.Communication;
import app.contact.Contact;
import app.contact.Person;

/**
 * Kontakte (product 16) on the test database: the frame's "Neuer Kontakt" form and the duplicate
 * check, their modal dialogs answered as a user would.
 */
public class ContactsFrameJobsTest {

    /**
     * Built once on the event thread and shared by both tests, so contacts saved by one test are
     * still there for the other.
     */
    private static ContactsFrame frame;

    @BeforeClass
    public static void setUp() throws Exception {
        TestApp.database(16);
        SwingUtilities.invokeAndWait(() -> {
            frame = new ContactsFrame();
            frame.initContent();
        });
    }

    @Test
    public void phoneEnteredInTheNewContactFormBelongsToTheNewContact() throws Exception {
        // invokeLater, not invokeAndWait: the handler blocks in the modal type dialog, and the
        // test thread must stay free to find that dialog and click it.
        SwingUtilities.invokeLater(() -> frame.newButtonActionPerformed(null));
        Window type = waitFor(ContactTypeDialog.class);
        SwingUtilities.invokeAndWait(() -> button(type, "Einzelperson").doClick());
        GroupEditor editor = (GroupEditor) waitFor(GroupEditor.class);
        SwingUtilities.invokeAndWait(() -> {
            CustomerDataPanel data = (CustomerDataPanel) editor.findPanel(CustomerDataPanel.class);
            data.valueField.setText("030 1234567");
            data.addButtonActionPerformed(null);
        });
        SwingUtilities.invokeAndWait(() -> button(editor, "OK").doClick());
        // An empty invokeAndWait returns only after everything queued on the event thread before
        // it has run, so any work the OK click posted is done before the selection is read.
        SwingUtilities.invokeAndWait(() -> { });

        int id = frame.contactList.getSelectedId();
        assertTrue(id > 0);
        // The number must be found under the new contact's id, and the next check makes sure no
        // entry of the same kind was stored under id 0.
        assertEquals("030 1234567", Communication.findByContact(id, 1).get(0).value);
        assertTrue(Communication.findByContact(0, 1).isEmpty());
    }

    @Test
    public void duplicateCheckListsTheDuplicateAndNothingElse() throws Exception {
        for (int i = 0; i < 2; i++) {
            Contact contact = new Contact(2);
            contact.person = new Person();
            contact.person.firstName = "Dora";
            contact.person.lastName = "Doppelt";
            contact.save(true);
        }
        SwingUtilities.invokeLater(() -> frame.duplicateCheckItemActionPerformed(null));
        List<String> messages = new ArrayList<String>();
        // every message box shown in the next three seconds is read and closed
        for (int i = 0; i < 30; i++) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane;
                // A box counts only while its option pane's value is still UNINITIALIZED_VALUE, so
                // a box already answered but not yet hidden is not read a second time in the next
                // 100 ms round.
                if (w instanceof JDialog && w.isShowing() && (pane = find((JDialog) w, JOptionPane.class)) != null
                        && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    messages.add(String.valueOf(pane.getMessage()));
                    // Setting the value on the event thread closes the box the way a click on OK
                    // would.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
                }
            }
            Thread.sleep(100);
        }
        // Any count other than one fails, with every collected message shown as the assertion
        // text.
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("Doppelt"));
    }

    /**
     * Polls all application windows every 100 ms for up to 100 rounds, about ten seconds, and
     * returns the first showing window of the given class; if none shows in that time the test
     * fails with the class's simple name.
     */
    private static Window waitFor(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first search of the component tree for a JButton whose text equals the given text
     * exactly; the first match in child order is returned, or null when none matches.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first order as button but matching by class alone, so an instance nested inside
     * an earlier child is returned before one in a later sibling.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
