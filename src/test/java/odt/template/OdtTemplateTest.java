/*
 * Runs OdtTemplate on a hand-written content string, not a loaded file. findTableRow picks the
 * table row that holds the named fields, and each round of fillRowFields and commitRow adds one
 * filled copy of it. restoreRows then writes the copies back into content, and replaceInDocument
 * fills fields outside the table. The second test expects an image field whose file is no readable
 * picture to leave its cell empty, with the field's name gone.
 */
package odt.template;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Control.TestApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * ODT templates: a list template's table row is copied once per record and each copy gets the
 * record's values; document-wide fields are filled as well.
 */
public class OdtTemplateTest {

    @Test
    public void tableRowIsRepeatedPerRecord() {
        OdtTemplate odt = new OdtTemplate();
        odt.format = "odt";
        odt.documentType = 1;
        odt.initDelimiters();
        // Fields stand in content as escaped <<Name>>, as the XML of an .odt holds them. The row
        // holds two fields, and Datum sits outside the table as a document-wide field.
        odt.content = "<office:text><text:p>&lt;&lt;Datum&gt;&gt;</text:p><table:table>"
                + "<table:table-row><table:table-cell>&lt;&lt;Bezeichnung&gt;&gt;</table:table-cell>"
                + "<table:table-cell>&lt;&lt;Anzahl&gt;&gt;</table:table-cell></table:table-row>"
                + "</table:table></office:text>";

        assertTrue(odt.findTableRow("Bezeichnung, Anzahl"));
        odt.fillRowFields("Bezeichnung", "Briefmarke <1900>");
        odt.fillRowFields("Anzahl", "2");
        // Each commitRow keeps the values filled so far as one row copy, so two records give two
        // rows in the order they were committed.
        odt.commitRow();
        odt.fillRowFields("Bezeichnung", "Münze");
        odt.fillRowFields("Anzahl", "5");
        odt.commitRow();
        odt.restoreRows();
        odt.replaceInDocument("Datum", "01.02.2026");

        // The angle brackets of the value come back escaped as &lt; and &gt;, so text from a
        // record cannot break the XML.
        assertTrue(odt.content.contains("<table:table-cell>Briefmarke &lt;1900&gt;</table:table-cell><table:table-cell>2</table:table-cell>"));
        assertTrue(odt.content.contains("<table:table-cell>Münze</table:table-cell><table:table-cell>5</table:table-cell>"));
        assertTrue(odt.content.contains("<text:p>01.02.2026</text:p>"));
        // After restoreRows the unfilled template row is gone and only the filled copies remain.
        assertFalse(odt.content.contains("&lt;&lt;Bezeichnung&gt;&gt;"));
    }

    @Test
    public void unreadableBarcodeImageLeavesRowEmpty() throws Exception {
        TestApp.database(0);
        OdtTemplate odt = new OdtTemplate();
        odt.format = "odt";
        odt.documentType = 1;
        odt.initDelimiters();
        odt.content = "<office:text><table:table><table:table-row><table:table-cell>&lt;&lt;Bezeichnung&gt;&gt;</table:table-cell>"
                + "<table:table-cell>&lt;&lt;BC:EAN&gt;&gt;</table:table-cell></table:table-row></table:table></office:text>";
        File png = File.createTempFile("barcode", ".png");
        // The file holds text, not image data, so no picture can be read from it.
        Files.writeString(png.toPath(), "kein Bild");

        assertTrue(odt.findTableRow("Bezeichnung"));
        odt.fillRowFields("Bezeichnung", "Schraube");
        odt.replaceImageField("BC:EAN", png);
        odt.commitRow();
        odt.restoreRows();

        assertTrue(odt.content, odt.content.contains("<table:table-cell>Schraube</table:table-cell><table:table-cell></table:table-cell>"));
    }
}
