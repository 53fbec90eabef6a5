/*
 * Shows the article's price history as a table of document positions joined to their documents.
 * buildView creates the table and its ColumnTable query once, so it must run before loadData,
 * which limits that query to the current article's ID and reloads it.
 */
package app.article;

import Tools.QueryBuilder;
import Tools.dialogs2.TabPanel;
import Tools.renderers.FormattingCellRenderer;
import Tools.table.ColumnTable;

import app.article.model.Article;
import app.contacts.AppUtils;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTable;

/**
 * Preisverlauf: zu welchem Einzelpreis der Artikel in den Dokumenten berechnet wurde, neueste
 * zuerst.
 */
final class HistoryPanel extends TabPanel {

    private ColumnTable priceView;

    @Override
    protected final String getTitle() {
        return "Preis-\nverlauf";
    }

    @Override
    protected final void buildView() {
        setLayout(new BorderLayout());
        add(new JLabel("Einzelpreise des Artikels in Rechnungen, Angeboten usw."), BorderLayout.NORTH);
        JXTable table = new JXTable();
        add(new JScrollPane(table), BorderLayout.CENTER);

        priceView = new ColumnTable("ArtikelPreisverlauf");
        priceView.setTable(table);
        // Positions (alias P) are joined to their documents (alias D) through P.ID_DOKUMENT, so
        // each row is one position and carries its document's date, type and number.
        priceView.setFrom("R_POSITIONEN", null, "P");
        priceView.addJoin("R_DOKUMENTE", "D", "D.ID=P.ID_DOKUMENT");
        priceView.addColumn("D.DATUM", "Datum", true);
        priceView.addColumn("D.TYP", "Dokument", true);
        priceView.setColumnOptions("D.TYP", AppUtils.listDocumentTypes(false));
        priceView.addColumn("D.NR", "Nr.", true);
        priceView.addColumn("MENGE", "Menge", true, new FormattingCellRenderer(3), null);
        priceView.addColumn("NETTO_EINZEL", "Einzelpreis netto", true, new FormattingCellRenderer(1), null);
        priceView.addColumn("BRUTTO_EINZEL", "Einzelpreis brutto", false, new FormattingCellRenderer(1), null);
        // Newest documents come first because the sort is on the document date, not on the
        // position.
        priceView.setOrderBy("D.DATUM DESC");
    }

    @Override
    protected final void loadData() {
        Article article = (Article) getData();
        // A fresh QueryBuilder is used on each load, so the condition holds only the current
        // article's ID and never keeps the ID of an article shown earlier.
        QueryBuilder qb = new QueryBuilder();
        qb.addComparison("P.ID_ARTIKEL", "=", article.itemId);
        priceView.setWhereClause(qb.getConditionText());
        priceView.reload();
    }

    /**
     * Clears nothing: the table keeps the previous article's rows until the next loadData replaces
     * them.
     */
    @Override
    protected final void clear() {
    }
}
