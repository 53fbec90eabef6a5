/*
 * Uploads a small temp file to the file archive under type "Test" and ident 7. It then builds the
 * archive panel for that type on the event thread, selects its first row and fires the edit
 * listener. The test checks two things: the file was copied into the app temp folder under its own
 * name, and a dialog text starting with "Datei ersetzen" was recorded.
 */
package Tools.archive;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import Control.AppPaths;
import Control.TestApp;

/**
 * The file archive's "Bearbeiten" on a selected entry: the file is fetched into the temp folder
 * and the question whether to replace the archived version follows.
 */
public class FileArchivePanelTest {

    @Test
    public void editOfSelectedEntryFetchesFileAndAsksToReplace() throws Exception {
        TestApp.database(11);
        TestApp.watchDialogs();
        File source = File.createTempFile("notiz", ".xyz");
        Files.write(source.toPath(), "Inhalt".getBytes(StandardCharsets.UTF_8));
        FileArchive archive = new FileArchive();
        archive.type = "Test";
        archive.identId = 7;
        assertTrue(archive.uploadFile(source));

        SwingUtilities.invokeAndWait(() -> {
            FileArchivePanel panel = new FileArchivePanel("Test");
            panel.setSelectedId(7);
            panel.archiveHelper.getTable().setRowSelectionInterval(0, 0);
            new EditButtonListener(panel).actionPerformed(null);
        });
        assertTrue(new File(AppPaths.getTempDirPath() + source.getName()).isFile());
        // Locks the shared dialogTexts list while streaming it, so the read cannot overlap with
        // another thread adding a text.
        synchronized (TestApp.dialogTexts) {
            assertTrue(TestApp.dialogTexts.toString(), TestApp.dialogTexts.stream().anyMatch(t -> t.startsWith("Datei ersetzen")));
        }
    }
}
