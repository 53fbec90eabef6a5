package app.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Control.TestApp;
import Control.data.Settings;
import Control.AppPaths;
import app.contact.Contact;
import app.contact.Person;
import label.model.LabelEntry;

/**
 * Etiketten: labels for chosen contacts join the unsaved composition and are laid out on the
 * sheets of the shipped label template (four labels per sheet: the fifth label starts a new sheet), the
 * result written as an .odt in the print folder.
 */
public class LabelSheetTest {

    @Test
    public void labelsOfChosenContactsAreLaidOutOnSheets() throws Exception {
        TestApp.database(16);
        TestApp.watchDialogs();
        // Turns off the print info dialog so printing does not stop for it.
        Settings.setValue("NO_PRINT_INFO_DIALOG", Boolean.TRUE);
        // the shipped label template: a sheet of 2 x 2 labels
        try (InputStream in = LabelSheetTest.class.getResourceAsStream("/templates/Etiketten/Etiketten 2x2.odt")) {
            // Replaces any earlier copy, so the template list always offers the shipped file.
            Files.copy(in, new File(AppPaths.getTemplatesPath("Etiketten"), "Etiketten 2x2.odt").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }

        LabelCollection frame = new LabelCollection();
        frame.initContent();
        frame.addContact(person("Erika", "Muster"));
        frame.addContact(person("Max", "Beispiel"));
        frame.addContact(person("Otto", "Normal"));
        frame.addContact(person("Anna", "Schmidt"));
        frame.addContact(person("Paul", "Fünf"));
        // A null composition is the unsaved one. Exactly 5 entries means it must have been empty
        // before.
        assertEquals(5, LabelEntry.findByComposition(null).size());

        java.lang.reflect.Field f = LabelCollection.class.getDeclaredField("templatePanel");
        f.setAccessible(true);
        TemplatePanel panel = (TemplatePanel) f.get(frame);
        java.lang.reflect.Field l = TemplatePanel.class.getDeclaredField("templateList");
        l.setAccessible(true);
        ((JList) l.get(panel)).setSelectedValue("Etiketten 2x2.odt", false);
        // One second of slack for file time resolution. Older files in the print folder are
        // ignored.
        long before = System.currentTimeMillis() - 1000;
        SwingUtilities.invokeAndWait(() -> TemplatePanel.printButtonActionPerformed(panel, null));

        File written = null;
        // If several files match, the last one listed wins.
        for (File file : new File(AppPaths.getPrintDirPath()).listFiles())
            if (file.getName().startsWith("Etiketten") && file.lastModified() >= before)
                written = file;
        assertNotNull(written);
        try (ZipFile zip = new ZipFile(written)) {
            String content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(content, content.contains("Erika") && content.contains("Beispiel") && content.contains("Normal"));
            // five labels on two sheets of four: eight label places, the last three left blank
            assertEquals(content, 8, content.split("<table:table-cell", -1).length - 1);
            assertTrue(content, content.contains("Schmidt") && content.contains("Paul Fünf"));
            // No escaped "<<" may remain, so every placeholder was filled.
            assertTrue(content, !content.contains("&lt;&lt;"));
        }
    }

    /** A contact's label joins the collection that is loaded ("Zusammenstellung laden"), not the unsaved one. */
    @Test
    public void contactLabelJoinsTheLoadedCollection() throws Exception {
        TestApp.database(16);
        LabelCollection frame = new LabelCollection();
        frame.initContent();
        java.lang.reflect.Field f = LabelCollection.class.getDeclaredField("listPanel");
        f.setAccessible(true);
        ((LabelListPanel) f.get(frame)).selectedName = "Weihnachten";
        frame.addContact(person("Karl", "Kunde"));
        assertEquals(1, LabelEntry.findByComposition("Weihnachten").size());
    }

    private static Contact person(String first, String last) {
        Contact contact = new Contact(2);
        contact.person = new Person();
        contact.person.firstName = first;
        contact.person.lastName = last;
        contact.save(true);
        return contact;
    }
}
