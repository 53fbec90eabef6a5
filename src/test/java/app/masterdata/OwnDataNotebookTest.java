/*
 * Checks that the master-data panel and the note editor write their input to the test database and
 * read it back. The first test fills the panel's fields and saves on one event-thread task, then
 * builds a fresh panel and loads it on a second task. The note test calls the editor directly on
 * the test thread.
 */
package app.masterdata;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.Main;
import Control.TestApp;
import app.notes.Note;
import app.notes.NoteEditorPanel;

/** Eigene Daten and Notizbuch of product 16 on the test database. */
public class OwnDataNotebookTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // Prepares the database of product 16 once for both tests, so the note and the own-data
        // row share one database.
        TestApp.database(16);
    }

    @Test
    public void ownDataIsSavedAndReadBack() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            OwnDataPanel panel = new OwnDataPanel();
            panel.nameField.setText("Muster GmbH");
            panel.streetField.setText("Hauptstr. 1");
            panel.zipField.setText("10115");
            panel.cityField.setText("Berlin");
            panel.addressArea.setText("Muster GmbH\nHauptstr. 1\n10115 Berlin");
            // The save listener is run directly with a null event, as a button press would run it.
            new SaveListener(panel).actionPerformed(null);
        });
        SwingUtilities.invokeAndWait(() -> {
            // A new panel shows nothing until initContent loads the stored values, so the
            // assertions below check the database and not the first panel's fields.
            OwnDataPanel panel = new OwnDataPanel();
            panel.initContent();
            assertEquals("Muster GmbH", panel.nameField.getText());
            assertEquals("Hauptstr. 1", panel.streetField.getText());
            assertEquals("Berlin", panel.cityField.getText());
            assertEquals("Muster GmbH\nHauptstr. 1\n10115 Berlin", panel.addressArea.getText());
        });
    }

    @Test
    public void noteIsSavedEditedAndReadBack() throws Exception {
        // Note lookups are filtered by type, so the filter is set to the running mode's key before
        // anything is saved or read.
        Note.typeFilter = Main.getRuntimeMode().getTypeKey();
        NoteEditorPanel editor = new NoteEditorPanel();
        Note note = new Note();
        note.title = "";
        note.text = "Angebot nachfassen";
        editor.showNote(note);
        int id = editor.saveNote();
        // A note saved with an empty title is stored under "unbenannt".
        assertEquals("unbenannt", Note.findById(id).title);

        Note read = Note.findById(id);
        read.title = "Kunde Muster";
        read.text = "Angebot bis Freitag nachfassen";
        editor.showNote(read);
        // Saving a note that was read back must return the same id, so the second save updates the
        // row instead of adding a new one.
        assertEquals(id, editor.saveNote());
        assertEquals("Kunde Muster", Note.findById(id).title);
        assertEquals("Angebot bis Freitag nachfassen", Note.findById(id).text);
    }
}
