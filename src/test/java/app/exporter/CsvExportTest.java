package app.exporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import Control.TestApp;

/**
 * Export: the chosen records are written row by row into a CSV file; a field given twice in one
 * record is spread over numbered columns, a field empty in every record gets no column.
 */
public class CsvExportTest {

    @Test
    public void twoRecordsAreWrittenAndReadBack() throws Exception {
        TestApp.watchDialogs();
        CsvExporter csv = new CsvExporter();
        csv.addValue("Name", "Mueller");
        csv.addValue("Ort", "Berlin");
        // Two values for one field become the columns "Telefon (1)" and "Telefon (2)".
        csv.addValue("Telefon", "030 1");
        csv.addValue("Telefon", "030 2");
        // Fax is "" here and null in the second record, so it gets no column.
        csv.addValue("Fax", "");
        csv.finishRow();
        // The semicolon is the separator, so this value has to stay inside its quotes to remain
        // one field.
        csv.addValue("Name", "Schmidt; Co");
        csv.addValue("Ort", "Koeln");
        csv.addValue("Fax", null);
        csv.finishRow();

        File file = File.createTempFile("Export", ".csv");
        assertTrue(csv.writeFile(file));

        List<String> lines = Files.readAllLines(file.toPath(), java.nio.charset.Charset.defaultCharset());
        // The header plus one line per record.
        assertEquals(3, lines.size());
        assertEquals("\"Name\";\"Ort\";\"Telefon (1)\";\"Telefon (2)\"", lines.get(0));
        assertEquals("\"Mueller\";\"Berlin\";\"030 1\";\"030 2\"", lines.get(1));
        // Only the start is checked: this record has no Telefon, so its empty cells are not pinned
        // down.
        assertTrue(lines.get(2), lines.get(2).startsWith("\"Schmidt; Co\";\"Koeln\";"));
    }

    @Test
    public void recordsWithOnlyEmptyFieldsAreWritten() throws Exception {
        TestApp.watchDialogs();
        CsvExporter csv = new CsvExporter();
        csv.addValue("Fax", "");
        csv.addValue("Telefon", null);
        // Every field here is empty, so no column is left; writing must still succeed.
        csv.finishRow();

        File file = File.createTempFile("Export", ".csv");
        assertTrue(csv.writeFile(file));
    }
}
