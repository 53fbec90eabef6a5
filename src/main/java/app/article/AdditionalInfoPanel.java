package app.article;

import Tools.dialogs2.GalleryPanel;
import app.article.model.Article;

/**
 * Bilder des Artikels; dieselbe Ablage, aus der Article.getImageCount das erste Bild liest.
 */
final class AdditionalInfoPanel extends GalleryPanel {

    @Override
    protected final String getFolderName() {
        // getData must hold an Article here; any other type fails with a ClassCastException.
        return Article.imageTable;
    }

    @Override
    protected final int getRecordId() {
        return ((Article) getData()).itemId;
    }
}
