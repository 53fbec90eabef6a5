package Tools.print;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The print button's template list, as the Faktura document list sets it: a new template name for
 * the same folder prefix selects that template, also after the list was loaded.
 */
public class PrintTemplateChooserTest {

    @Test
    public void newNameForTheSamePrefixIsSelected() throws Exception {
        File folder = Files.createTempDirectory("vorlagen").toFile();
        new File(folder, "Standard.odt").createNewFile();
        new File(folder, "Rechnung.odt").createNewFile();
        PrintTemplateChooser chooser = new PrintTemplateChooser(folder, "Standard", null);

        // several documents selected, then one invoice
        chooser.setTemplate("Standard/Rechnung", null);
        assertEquals("Standard.odt", chooser.getSelectedFile().getName());
        chooser.setTemplate("Standard/Rechnung", "Rechnung");
        assertEquals("Rechnung.odt", chooser.getSelectedFile().getName());
    }
}
