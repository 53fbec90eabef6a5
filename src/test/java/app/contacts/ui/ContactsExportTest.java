/*
 * Starts the demo program, saves one person contact on the Swing event thread, opens the contacts
 * frame, reruns its search and exports every id its list holds into a temporary file. The file is
 * then read back as UTF-8 and checked for the header row and the saved last name.
 */
package app.contacts.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import Control.TestApp;
import app.contact.Contact;
import app.contact.Person;
import app.contacts.AppUtils;
import app.ui.ModuleRegistry;

/**
 * Kontakte -> Exportieren -> Kontakte (product 16): the contacts that the module lists are written
 * into the CSV file, one a line under the header.
 */
public class ContactsExportTest {

    @Test
    public void listedContactsAreExportedToCsv() throws Exception {
        assertNotNull(TestApp.startDemo(16));
        File file = File.createTempFile("Kontakte", ".csv");
        SwingUtilities.invokeAndWait(() -> {
            Contact contact = new Contact(2);
            contact.person = new Person();
            contact.person.firstName = "Erika";
            contact.person.lastName = "Exportiert";
            contact.save(true);
            ContactsFrame frame = (ContactsFrame) ModuleRegistry.openAndGetFrame(ContactsFrame.class, true);
            // The search is rerun after the save so that the ids taken from the list on the next
            // line can include the contact just saved.
            frame.refreshSearch();
            // invokeAndWait returns only after this whole block has run, so the file is read only
            // after the export call has returned.
            AppUtils.exportContacts(frame.contactList.getAllIds(), file);
        });
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("Nr;Name;Adresse;Kommunikation"));
        assertTrue(text, text.contains("Exportiert"));
    }
}
