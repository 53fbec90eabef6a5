/*
 * Lists the article's variants and lets the user add, delete or double-click to edit them.
 * buildView creates both the table and the ColumnTable query, so it must run before loadData,
 * which filters that query to the current article. editVariant collects three values through
 * dialogs and saves them. After any save or delete, variantsChanged reloads the list and asks the
 * ArticleDataTab, if one is present, to refresh its stock field.
 */
package app.article;

import Tools.QueryBuilder;
import Tools.dialogs2.TabPanel;
import Tools.renderers.FormattingCellRenderer;
import Tools.table.ColumnTable;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;

import app.article.model.Article;
import app.article.model.ArticleVariant;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXTable;

/**
 * Varianten des Artikels (z.B. Farben, Größen) mit eigenem Bestand und Preisdifferenz zum
 * Verkaufspreis. Sind Varianten vorhanden, ergibt sich der Artikel-Bestand aus ihrer Summe.
 */
final class KeyHelpPanel extends TabPanel {

    private JXTable table;
    private ColumnTable variantView;

    @Override
    protected final String getTitle() {
        return "Varianten";
    }

    @Override
    protected final void buildView() {
        setLayout(new BorderLayout());
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // The new button starts from an empty ArticleVariant, so editVariant both creates and
        // edits variants.
        JButton addButton = new JButton("Neu", new ImageIcon(getClass().getResource("/smp1/neu.png")));
        addButton.setFocusable(false);
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editVariant(new ArticleVariant());
            }
        });
        toolBar.add(addButton);
        JButton deleteButton = new JButton("Löschen", new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
        deleteButton.setFocusable(false);
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // deleteSelected reports whether anything was deleted, and the list and stock are
                // refreshed only when it returns true.
                if (variantView.deleteSelected(KeyHelpPanel.this)) {
                    variantsChanged();
                }
            }
        });
        toolBar.add(deleteButton);
        // Both buttons take their enabled state from isEditable() once, when the view is built.
        addButton.setEnabled(isEditable());
        deleteButton.setEnabled(isEditable());
        add(toolBar, BorderLayout.NORTH);

        table = new JXTable();
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Doppelklick bearbeitet die gewählte Variante
                ArticleVariant variant;
                // Editing needs exactly two clicks, an editable panel and a variant found for the
                // selected ID; if findById yields null, the click does nothing.
                if (evt.getClickCount() == 2 && isEditable()
                        && (variant = ArticleVariant.findById(variantView.getSelectedId())) != null) {
                    editVariant(variant);
                }
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);

        variantView = new ColumnTable("ArtikelVarianten");
        variantView.setTable(table);
        // Rows come from the table named by ArticleVariant.tableName, the same record type that
        // editVariant saves, so the list shows what save writes.
        variantView.setFromTable(ArticleVariant.tableName, null);
        variantView.addColumn("BEZEICHNUNG", "Variante", true);
        variantView.addColumn("BESTAND", "Bestand", true, new FormattingCellRenderer(3), null);
        variantView.addColumn("PREISDIFFERENZ", "Preisdifferenz", true, new FormattingCellRenderer(1), null);
        variantView.setOrderBy("BEZEICHNUNG ASC");
    }

    @Override
    protected final void loadData() {
        Article article = (Article) getData();
        QueryBuilder qb = new QueryBuilder();
        qb.addComparison("ID_ARTIKEL", "=", article.itemId);
        variantView.setWhereClause(qb.getConditionText());
        variantView.reload();
    }

    @Override
    protected final void clear() {
    }

    /**
     * Fragt Bezeichnung, Bestand und Preisdifferenz ab; Abbrechen bei einer Frage ändert nichts.
     */
    final void editVariant(ArticleVariant variant) {
        // Each prompt is pre-filled with the variant's current value. A cancel at any prompt, or a
        // blank name, returns before any field is changed, so a half-entered variant is never
        // saved.
        String code = Dialogs.promptInput(this, "Bezeichnung der Variante", variant.code);
        if (code == null || code.trim().isEmpty()) {
            return;
        }
        String stock = Dialogs.promptInput(this, "Bestand (" + code + ")",
                NumberFormats.formatFraction((Object) variant.stock, -1));
        if (stock == null) {
            return;
        }
        String delta = Dialogs.promptInput(this, "Preisdifferenz zum Verkaufspreis (" + code + ")",
                NumberFormats.formatFraction((Object) variant.priceDelta, 2));
        if (delta == null) {
            return;
        }
        // Fields are assigned only after all three prompts succeed. The article ID is taken from
        // the panel's current data, so a new variant is attached to the article on display.
        variant.articleId = ((Article) getData()).itemId;
        // The name is trimmed before it is stored, so " Rot " becomes "Rot"; the prompt titles
        // above still show the untrimmed text.
        variant.code = code.trim();
        variant.stock = NumberFormats.toBigDecimal(stock, -1, true);
        variant.priceDelta = NumberFormats.toBigDecimal(delta, 2, true);
        variant.save();
        variantsChanged();
    }

    /**
     * Lädt die Liste neu; der Reiter "Artikel-Daten" zeigt danach den aus den Varianten
     * berechneten Bestand.
     */
    private void variantsChanged() {
        loadData();
        // The refresh is skipped when findPanel finds no ArticleDataTab, or when that tab holds no
        // data.
        ArticleDataTab dataTab = (ArticleDataTab) findPanel(ArticleDataTab.class);
        if (dataTab != null && dataTab.getData() != null) {
            dataTab.updateStockField();
        }
    }
}
