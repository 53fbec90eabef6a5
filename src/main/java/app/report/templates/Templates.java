package app.report.templates;

import Control.AppPaths;
import app.letter.DocumentPrinter;
import app.report.doc.ReportDocument;
import odt.template.OdtTemplate;

import java.io.File;

/**
 * Opens the print templates (ODT) of the template directory as ReportDocument.
 */
public final class Templates {

    private Templates() {
    }

    /** the template file of a category, or null when it does not exist */
    public static File getFile(String category, String name) {
        return AppPaths.getTemplateFile(category, name);
    }

    public static ReportDocument load(String category, String name) {
        // getFile gives null for a missing file, and that null is handed on to load(File).
        return load(getFile(category, name));
    }

    /** returns null when the file is missing or cannot be opened (a message is shown then) */
    public static ReportDocument load(File file) {
        OdtTemplate template = DocumentPrinter.load(file);
        if (template == null) {
            return null;
        }
        // The file is passed along so the document can take its default output name from it.
        return new ReportDocument(template, file);
    }

    /**
     * Directory for pictures that a document shows: it is packed into the document on show.
     */
    public static String outputDir() {
        return AppPaths.getPicturesPath();
    }
}
