package app.article;

import Tools.dialogs2.ArchivePanel;
import app.article.model.Article;

/**
 * Datei-Archiv des Artikels (Datenblätter, Handbücher usw.), nach der Artikel-ID abgelegt.
 */
final class DocumentPanel extends ArchivePanel {

    @Override
    protected final String getArchiveName() {
        return "Artikel";
    }

    @Override
    protected final int getIndex() {
        // The archive is keyed by the article id, so getData must hold an Article.
        return ((Article) getData()).itemId;
    }
}
