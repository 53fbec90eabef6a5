package odt.template;

/**
 * Etiketten-Dokument auf Basis einer ODT-Vorlage: der Textkörper der Vorlage ist eine Seite
 * (ein Etikettenbogen), deren Felder der Reihe nach gefüllt werden; ist eine Seite voll, wird
 * eine weitere Kopie des Textkörpers angehängt.
 */
public final class LabelDocument
{
    private final OdtTemplate template;

    public LabelDocument(OdtTemplate template)
    {
        this.template = template;
    }

    /**
     * Liest den Textkörper der Vorlage als Seitenmuster ein; danach hat das Dokument noch keine
     * Seite.
     */
    public final void clear()
    {
        // Call this first. It leaves the document without a page, so addPage is needed before any
        // field is filled.
        this.template.beginDocument();
    }

    /** Hängt eine neue, leere Seite (Kopie des Textkörpers) an. */
    public final void addPage()
    {
        this.template.newRecord();
    }

    /**
     * Füllt das nächste noch freie Feld dieses Namens auf der aktuellen Seite.
     * @return false, wenn auf der Seite kein solches Feld mehr frei ist
     */
    public final boolean fillNextField(String name, String value, boolean allOccurrences)
    {
        // False means the current page is full: add a page and fill again.
        return this.template.replaceInSegment(name, value, allOccurrences);
    }

    /** Füllt alle noch freien Felder dieses Namens auf der aktuellen Seite. */
    public final void fillRemainingFields(String name, String value)
    {
        this.template.replaceInSegmentAll(name, value);
    }

    /** Setzt alle Seiten zum Dokumentinhalt zusammen. */
    public final void finish()
    {
        // Call before print so that all pages end up in the saved document.
        this.template.endDocument();
    }

    /** Speichert das Dokument unter dem Namen und öffnet es zum Drucken. */
    public final void print(String name)
    {
        this.template.saveTo(name);
    }
}
