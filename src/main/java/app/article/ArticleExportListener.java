/*
 * Exports the articles selected in the owning frame into the ODT template chosen in the file
 * selector. It writes one table row per article and, for articles that have variants, one extra
 * row per variant after it. Selected ids pass from the owner's article model through one
 * variant-table query and then Article.findById for each id. Each article's values go into
 * fillRowFields calls on the template's current row, closed by commitRow. After the loop the rows
 * are restored, the date and the summed stock value are replaced across the document, and the
 * document is saved.
 */
package app.article;

import app.article.model.Article;
import app.article.model.ArticleVariant;
import app.contacts.AppUtils;
import app.ui.MainFrame;
import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;
import Tools.QueryBuilder;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.print.PrintTemplateChooser;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JInternalFrame;

final class ArticleExportListener implements ActionListener {
    private JInternalFrame frame;
    private PrintTemplateChooser fileSelector;
    private ArticleCategoryFrame owner;

    ArticleExportListener(ArticleCategoryFrame owner, JInternalFrame frame, PrintTemplateChooser fileSelector) {
        this.owner = owner;
        this.frame = frame;
        this.fileSelector = fileSelector;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Switched off again at the end of the method, also when nothing is exported because the
        // selection is empty or the template fails to load.
        MainFrame.setBusyOn(this.frame, true);
        ArrayList list = this.owner.articleModel.getSelectedIds();
        File file = fileSelector.getSelectedFile();
        // With no selected ids nothing is queried, loaded or saved.
        if (!AppUtils.isNullOrEmpty(list)) {
            // One query yields the distinct article ids among the selection that have rows in
            // R_ARTIKEL_VARIANTEN, so the loop can decide per article whether to emit variant rows
            // without querying each one.
            QueryBuilder query = new QueryBuilder("R_ARTIKEL_VARIANTEN");
            query.addInList("ID_ARTIKEL", list, true);
            String sql = query.buildSelect("DISTINCT(ID_ARTIKEL)");
            System.err.println(sql);
            ArrayList articleIdsWithVariants = AppUtils.queryIds(sql);
            OdtTemplate template;
            // DocumentPrinter.load returning null ends the export without writing any file.
            if ((template = DocumentPrinter.load(file)) != null) {
                // Must run before any fillRowFields call, because the later fill and commitRow
                // calls act on the table row this picks.
                template.findTableRow("Nr, EAN, Bezeichnung, Herstseller, Kurzbeschreibung, Beschreibung, Bestand, EK, VK");
                // Stays null until the first existing article is handled; the custom column list
                // is then built once and reused for every later row.
                ArrayList extraColumns = null;
                BigDecimal total = new BigDecimal(0);
                for (Integer integer : (ArrayList<Integer>) list) {
                    int articleId;
                    Article article;
                    // Ids with no article behind them are skipped and produce no row.
                    if ((article = Article.findById(articleId = integer.intValue())) != null) {
                        template.fillRowFields("Nr", article.articleNumber);
                        template.fillRowFields("EAN", article.ean);
                        template.fillRowFields("Bezeichnung", article.name);
                        template.fillRowFields("Hersteller", article.manufacturer);
                        template.fillRowFields("Kurzbeschreibung", article.description);
                        template.fillRowFields("Beschreibung", article.remarks);
                        template.fillRowFields("Bestand", NumberFormats.formatFraction((Object) article.stock, -1));
                        // Stock joined with the article's short unit label for the Bestand_E
                        // field; it stays null when the article has no stock.
                        String stockText = null;
                        if (article.stock != null) {
                            stockText = TextUtil.joinNonEmpty(NumberFormats.formatFraction((Object) article.stock, -1), " ",
                                    article.unitLabel(false), null);
                        }
                        template.fillRowFields("Bestand_E", stockText);
                        template.fillRowFields("EK", NumberFormats.formatFraction((Object) article.purchasePrice, 2));
                        template.fillRowFields("VK", NumberFormats.formatFraction((Object) article.sellPrice, 2));
                        Article alias = article;
                        template.fillRowFields("MwSt-Satz",
                                NumberFormats.formatFraction((Object) AppUtils.getTaxRate(article.taxRateId), -1));
                        // Row value is purchase price times stock, e.g. 2.50 × 4 = 10.00; when
                        // either is null the Wert field gets a null value and the total is not
                        // changed.
                        BigDecimal value = null;
                        if (article.purchasePrice != null && article.stock != null) {
                            value = article.purchasePrice.multiply(article.stock);
                        }
                        template.fillRowFields("Wert", NumberFormats.formatFraction((Object) value, 2));
                        if (value != null) {
                            total = total.add(value);
                        }
                        template.insertImageRange("Bild", null, article.getImageCount(), 2, 10);
                        // Keeps only the custom Artikel fields that also appear in the template
                        // row, so fields the template lacks are never filled.
                        if (extraColumns == null) {
                            extraColumns = new ArrayList();
                            ArrayList fields;
                            if (!AppUtils.isNullOrEmpty(fields = VariableStore.loadFields("Artikel", 0))) {
                                for (VariableField field : (ArrayList<VariableField>) fields) {
                                    if (template.rowHasField(field.fieldName)) {
                                        extraColumns.add(field.fieldName);
                                    }
                                }
                            }
                        }
                        for (String column : (ArrayList<String>) extraColumns) {
                            template.fillRowFields(column, VariableStore.findValue("Artikel", article.itemId, column));
                        }
                        // Commits the article row before its variant rows, so each variant follows
                        // its article in the table.
                        template.commitRow();
                        if (articleIdsWithVariants.contains(article.itemId)) {
                            // Each variant row sets only Bezeichnung, Bestand and VK. VK is the
                            // article's sell price plus the variant's priceDelta, e.g. 19.90 +
                            // 2.00 = 21.90, and it is not set when the article has no sell price.
                            // Variant rows add nothing to the total.
                            for (ArticleVariant variant : ArticleVariant
                                    .findByArticle(article.itemId)) {
                                template.fillRowFields("Bezeichnung", variant.code);
                                template.fillRowFields("Bestand", NumberFormats.formatFraction((Object) variant.stock, -1));
                                if (article.sellPrice != null) {
                                    BigDecimal price = article.sellPrice;
                                    if (variant.priceDelta != null) {
                                        price = price.add(variant.priceDelta);
                                    }
                                    template.fillRowFields("VK", NumberFormats.formatFraction((Object) price, 2));
                                }
                                template.commitRow();
                            }
                        }
                    }
                }
                // Called once after all rows are committed, so it must follow the loop.
                template.restoreRows();
                // Datum gets today's date and Gesamtwert the sum of the article-row values to two
                // decimals; both are replaced in the whole document, not per row.
                template.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
                template.replaceInDocument("Gesamtwert", NumberFormats.formatFraction((Object) total, 2));
                template.saveWithSourceName();
            }
        }
        MainFrame.setBusyOn(this.frame, false);
    }
}
