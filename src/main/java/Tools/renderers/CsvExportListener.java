/*
 * Menu action that asks for a target file and writes the table it was built with as CSV, using the
 * separator fixed at construction; a cancelled dialog writes nothing.
 */
package Tools.renderers;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JTable;

final class CsvExportListener implements ActionListener {
    private JTable table;
    private char separator;

    CsvExportListener(JTable table, char separator) {
        this.table = table;
        this.separator = separator;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Suche einen Export/Speicherpfad
        String title = "Tabelle als CSV-Datei exportieren...";
        File dest = FileUtil.showSaveFileDialog(title, null, "export.csv");
        if (dest == null)
            return;
        // Writes a header row, quotes fields with double quotes, then offers to open the file.
        TableExport.exportCsv(this.table, dest, true, this.separator, '"', 2);
    }
}
