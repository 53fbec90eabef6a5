package odt.template;

import java.io.File;

import app.letter.DocumentPrinter;

/**
 * Lädt Etiketten-Vorlagen.
 */
public final class TemplateLoader
{
    /**
     * Only static methods, so there are no instances.
     */
    private TemplateLoader()
    {
    }

    /**
     * @return das Etiketten-Dokument der Vorlage oder null, wenn sie nicht geladen werden konnte
     */
    public static LabelDocument load(File templateFile)
    {
        OdtTemplate template = DocumentPrinter.load(templateFile);
        // A template that cannot be loaded yields null, not an empty document.
        if (template == null)
            return null;
        return new LabelDocument(template);
    }
}
