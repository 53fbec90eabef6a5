package app.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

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
 * sheets of a label template (two labels per sheet: the third contact starts a new sheet), the
 * result written as an .odt in the print folder.
 */
public class LabelSheetTest {

    @Test
    public void labelsOfChosenContactsAreLaidOutOnSheets() throws Exception {
        TestApp.database(16);
        TestApp.watchDialogs();
        Settings.setValue("NO_PRINT_INFO_DIALOG", Boolean.TRUE);
        File template = new File(AppPaths.getTemplatesPath("Etiketten"), "Zweier.odt");
        String label = "<text:p text:style-name=\"P1\">&lt;&lt;AbsenderKlein&gt;&gt;</text:p>"
                + "<text:p text:style-name=\"P1\">&lt;&lt;Empfänger&gt;&gt;</text:p>";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            put(zip, "mimetype", "application/vnd.oasis.opendocument.text");
            put(zip, "content.xml", "<office:document-content><office:body><office:text>" + label + label
                    + "</office:text></office:body></office:document-content>");
            put(zip, "styles.xml", "<office:document-styles/>");
        }

        LabelCollection frame = new LabelCollection();
        frame.initContent();
        frame.addContact(person("Erika", "Muster"));
        frame.addContact(person("Max", "Beispiel"));
        frame.addContact(person("Otto", "Normal"));
        assertEquals(3, LabelEntry.findByComposition(null).size());

        java.lang.reflect.Field f = LabelCollection.class.getDeclaredField("templatePanel");
        f.setAccessible(true);
        TemplatePanel panel = (TemplatePanel) f.get(frame);
        java.lang.reflect.Field l = TemplatePanel.class.getDeclaredField("templateList");
        l.setAccessible(true);
        ((JList) l.get(panel)).setSelectedValue("Zweier.odt", false);
        long before = System.currentTimeMillis() - 1000;
        SwingUtilities.invokeAndWait(() -> TemplatePanel.printButtonActionPerformed(panel, null));

        File written = null;
        for (File file : new File(AppPaths.getPrintDirPath()).listFiles())
            if (file.getName().startsWith("Etiketten") && file.lastModified() >= before)
                written = file;
        assertNotNull(written);
        try (ZipFile zip = new ZipFile(written)) {
            String content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(content, content.contains("Erika") && content.contains("Beispiel") && content.contains("Normal"));
            // three labels on two sheets of two: four label places, the last one left blank
            assertEquals(content, 8, content.split("text:style-name=\"P1\"", -1).length - 1);
            assertTrue(content, !content.contains("Empfänger"));
        }
    }

    private static Contact person(String first, String last) {
        Contact contact = new Contact(2);
        contact.person = new Person();
        contact.person.firstName = first;
        contact.person.lastName = last;
        contact.save(true);
        return contact;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
