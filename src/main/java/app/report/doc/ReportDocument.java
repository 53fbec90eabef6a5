package app.report.doc;

import odt.template.OdtTemplate;

import java.io.File;

/**
 * A print template (ODT) opened by app.report.templates.Templates, filled field by field and table
 * row by table row, then saved into the print directory and opened.
 *
 * Field names may list alternatives separated by commas ("Schließanlage, Schliessanlage"); every
 * name given is filled.
 */
public final class ReportDocument {

    private final OdtTemplate template;

    /** name of the template file without extension, used when show() gets no name */
    private final String defaultName;

    /**
     * file must not be null; only its name is used here, to derive the default output name.
     */
    public ReportDocument(OdtTemplate template, File file) {
        this.template = template;
        // table rows and picture frames are only collected in list mode
        this.template.listMode = 1;
        // Strips only the last extension: "Rechnung.v2.odt" gives "Rechnung.v2", while ".odt"
        // keeps the whole name because dot > 0 fails.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.defaultName = dot > 0 ? name.substring(0, dot) : name;
    }

    /** fills a field of the document body */
    public void setField(String names, String value) {
        template.replaceInDocument(names, value);
    }

    /**
     * Takes the same comma-separated alternatives as setField.
     */
    public boolean hasField(String names) {
        return template.containsAnyField(names);
    }

    /**
     * Starts a repeated table row: the first row of the template holding one of the given fields
     * is copied once per nextRow.
     */
    public boolean beginTable(String names) {
        return template.findTableRow(names);
    }

    /** fills a field of the current table row */
    public void setCell(String names, String value) {
        template.fillRowFields(names, value);
    }

    public void clearCells(String names) {
        template.clearFields(names);
    }

    public boolean hasColumn(String names) {
        return template.rowHasField(names);
    }

    /** closes the current table row and starts the next one */
    public void nextRow() {
        template.commitRow();
    }

    /** replaces the template row with all rows closed by nextRow */
    public void endTable() {
        // Call after the last nextRow; a row that was filled but not closed by nextRow is not
        // among the rows put in.
        template.restoreRows();
    }

    /** puts the image file into the picture frame of that name */
    public void setImage(String frameName, File imageFile) {
        template.saveTo(frameName, imageFile);
    }

    public File show() {
        // Falls back to the template's file name without extension.
        return show(defaultName);
    }

    /**
     * saves the filled document under the given name into the print directory, with a copy in the
     * given folder, and converts it to PDF without opening it
     */
    public File saveAsPdf(String name, File folder) {
        return template.exportDocument(name, false, true, folder);
    }

    /** saves the filled document under the given name into the print directory and opens it */
    public File show(String name) {
        return template.exportDocument(name, true, false, null);
    }
}
