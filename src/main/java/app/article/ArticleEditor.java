package app.article;

import Control.data.DbQuery;
import Control.data.Settings;

import Tools.dialogs2.NotesPanel;

import app.article.model.Article;
import app.ui.ModuleRegistry;
import app.contacts.AppUtils;

import java.util.ArrayList;

import javax.swing.JInternalFrame;

/**
 * Edit dialog for an article or service. Tabs appear in the order they are added here.
 */
public class ArticleEditor extends Tools.dialogs2.EditDialog {

    @Override
    public final void addPanels() {
        addPanel(new ArticleDataTab());
        addPanel(new FurtherDataTab());
        addPanel(new VatDefaultsPanel());
        addPanel(new ArticleGroupingPanel());
        addPanel(new SupplierPanel());
        addPanel(new HistoryPanel());
        addPanel(new KeyHelpPanel());
        addPanel(new NotesPanel(7));
        addPanel(new DocumentPanel());
        addPanel(new AdditionalInfoPanel());
        addPanel(new ArticleUsagePanel());
        addPanel(new SalesReportPanel());
    }

    @Override
    protected final String getHeading() {
        return "Artikel / Leistung bearbeiten";
    }

    @Override
    protected final void prepareEdit() {
        // Runs only for a new record; the new article's id is passed to DbQuery.displayMessage
        // together with the table name R_ARTIKEL.
        if ( isCreating() ) {
            // Neuanlage
            Article article = (Article)getObject();
            DbQuery.displayMessage("R_ARTIKEL", article.itemId);
        }
    }

    @Override
    protected final boolean saveData() {
        Article article = (Article)getObject();
        // Prüfen, ob die Artikelnummer schon vorhanden ist
        boolean prioArtNr=Settings.getBoolean("ArtikelnrCheck", true);
        // The duplicate check is on unless the setting ArtikelnrCheck is stored as false.
        if (prioArtNr) {
            // Artikelnummer-Check ist aktiviert, Vorhandensein überprüfen
            ArrayList list = article.findSameNumber();
            if ( !AppUtils.isNullOrEmpty(list) ) {
                // Es gibt schon gleiche Artikelnummern
                int size = list.size();
                // The message shows the full match count but lists at most ten numbers. For
                // example, 14 matches show "14 Artikel" followed by ten lines.
                if ( size > 10 ) {
                    // Zu viele gleiche Nummern, nur die ersten anzeigen
                    list = new ArrayList(list.subList(0, 10));
                }
                // Nachfragen, ob gleiche Nummer OK?
                if (!AppUtils.askConfirmation(null, size + " Artikel mir der Artikel-Nr. bereits vorhanden:\n"+AppUtils.joinValues(list, "\n", false)+"\n\nFortsetzen?")) {
                    // When the user declines, the method returns before insert, so nothing is
                    // written.
                    return false;
                }
            }
        }
        // Artikel einfügen
        article.insert();
        // Set only after the insert, so the category view is told about the change only when the
        // article was stored.
        ArticleCategoryFrame.articlesChanged = true;

        return true;
    }

    /**
     * True when the article is edited from the article catalog (the Artikel / Leistungen frame is
     * the selected module); opened from elsewhere, e.g. a document position, the data tab offers
     * whether the changes go into the catalog.
     */
    final boolean isCatalogMode() {
        JInternalFrame catalog = ModuleRegistry.getFrame(ArticleCategoryFrame.class);
        return catalog != null && catalog.isSelected();
    }

}
