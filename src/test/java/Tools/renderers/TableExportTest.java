package Tools.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * CSV export of a table: header names lose their HTML, every cell is written as the table shows it,
 * fields are separated by the chosen character and quoted.
 */
public class TableExportTest {

	@Test
	public void writesHeaderAndRowsAsShown() throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[] {"<html><b>Name</b></html>", "Menge"}, 0);
		model.addRow(new Object[] {"Müller, Hans", Integer.valueOf(3)});
		model.addRow(new Object[] {"<html>Anna<br>Bauer</html>", null});
		JTable table = new JTable(model);

		File file = File.createTempFile("export", ".csv");
		file.deleteOnExit();
		// With these arguments a header row is written and fields are split by ';' and quoted with
		// '"'. The file passed in is also returned.
		assertSame(file, TableExport.exportCsv(table, file, true, ';', '"', 0));

		String csv = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
		// The comma stays inside its quotes. The null cell becomes an empty quoted field, and the
		// HTML break becomes a newline inside the field.
		assertEquals("\"Name\";\"Menge\"\n\"Müller, Hans\";\"3\"\n\"Anna\nBauer\";\"\"\n", csv);
	}
}
