/*
 * Represents one R_ARTIKEL row and the operations on it. Static finders build SQL with
 * QueryBuilder or plain strings and pass it to queryList, which runs it on the main connection and
 * maps every result row to a new Article. insert writes all mapped fields back and stores the id
 * it gets. Price methods derive sell prices from sellPrice, an optional ArticleVariant's
 * priceDelta and a SpecialPrice. Stock methods reduce stock on the article or a variant and pass
 * the reduction on to grouped articles. selectedVariant, set by setVariant or chooseVariant, is
 * shared state: while it is set, insert writes nothing.
 */
package app.article.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;
import Tools.NumberParser;
import Tools.dialogs.ChoiceDialog;
import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import app.model.ComboItem;
import app.model.IdentifiedItem;

import app.contacts.AppUtils;
import app.units.UnitAccess;

import billing.invoice.InvoiceConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.text.JTextComponent;

public final class Article
        extends IdentifiedItem {
    public int categoryId;
    public boolean active = true;
    /**
     * This default is overwritten by the constructor with the standard VAT rate, and again by
     * queryList from the row.
     */
    public int taxRateId = 1;
    public int unitId;
    public String name;
    public String manufacturer;
    public String description;
    public String remarks;
    public String ean;
    public boolean laborShare = false;
    public String articleNumber;
    public boolean fixedStock;
    public BigDecimal weight;
    public BigDecimal weightWithPacking;
    public BigDecimal sellPrice;
    public BigDecimal purchasePrice;
    public boolean gross = false;
    public BigDecimal minimumMargin;
    public String webLink;
    private ArticleVariant selectedVariant;
    /**
     * Image table name that getImageCount passes to ImageArchive.findByOwner.
     */
    public static String imageTable = "ARTIKEL_BILDER";
    public BigDecimal stock;
    public BigDecimal minStock;

    public Article() {
        this.taxRateId = InvoiceConfig.getStandardVatRate();
    }

    /**
     * Sends every column to InsertUpdateQuery keyed by the current itemId and replaces itemId with
     * the id the query reports. reduceStock calls it to persist the changed stock of an already
     * loaded article. Returns -1 without writing when a variant is selected.
     */
    public final int insert() {
        if (this.selectedVariant != null) {
            return -1;
        }
        InsertUpdateQuery query;
        (query = new InsertUpdateQuery(this.itemId, "R_ARTIKEL", "GEN_RECHNUNGSWESEN"))
                .put("ID_KATEGORIE", this.categoryId, true);
        query.put("AKTIV", this.active);
        query.put("ID_EINHEIT", Integer.valueOf(this.unitId));
        query.put("ID_MWST_SATZ", Integer.valueOf(this.taxRateId));
        query.put("BEZEICHNUNG", this.name);
        query.put("HERSTELLER", this.manufacturer);
        query.put("BESCHREIBUNG", this.description);
        query.put("EAN", this.ean);
        query.put("ARTIKELNR", this.articleNumber);
        query.put("BESTAND", this.stock);
        query.put("WARNBESTAND", this.minStock);
        query.put("EINKAUFSPREIS", this.purchasePrice);
        query.put("VERKAUFSPREIS", this.sellPrice);
        query.put("GEWICHT", this.weight);
        query.put("LOHNANTEIL", this.laborShare);
        query.put("GEWICHT_MIT_VERPACKUNG", this.weightWithPacking);
        query.put("BRUTTO", this.gross);
        query.put("BESTAND_FIX", this.fixedStock);
        query.put("MINDESTERTRAG", this.minimumMargin);
        query.put("WEBLINK", this.webLink);
        query.put("BEMERKUNGEN", this.remarks);
        this.itemId = query.getId();
        return this.itemId;
    }

    /**
     * Null for a null or empty list, otherwise the first element; the finders use it to return one
     * article or null.
     */
    private static Article firstOf(ArrayList list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }
        return (Article) list.get(0);
    }

    /**
     * Splits the ids with NumberParser.splitIntoChunks using 500 and runs one UPDATE setting
     * ID_KATEGORIE for each chunk, so long id lists are sent in several statements; a null or
     * empty list issues none.
     */
    public static void moveToCategory(ArrayList list, int categoryId) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List list2;
        for (Object chunk : list2 = NumberParser.splitIntoChunks(list, 500)) {
            QueryBuilder query;
            (query = new QueryBuilder()).addInList("ID", (List) chunk, false);
            DbQuery.queryMain(new StringBuilder("UPDATE R_ARTIKEL SET ID_KATEGORIE=")
                    .append(categoryId)
                    .append(" WHERE ")
                    .append(query.getConditionText())
                    .toString());
        }
    }

    /**
     * Null when no row has this id.
     */
    public static Article findById(int id) {
        return firstOf(queryList(new StringBuilder()
                .append("SELECT * FROM R_ARTIKEL WHERE ID=")
                .append(id)
                .toString()));
    }

    /**
     * Strips all whitespace from the input and matches it against either ARTIKELNR or EAN. No
     * order is set, so when several rows match, the first one the database returns wins. Blank
     * input gives null without a query.
     */
    public static Article findByNumber(String s) {
        if (TextUtil.isBlank(s)) {
            return null;
        }
        String s1 = TextUtil.removeWhitespace(s);
        QueryBuilder query;
        (query = new QueryBuilder("R_ARTIKEL")).addComparison("ARTIKELNR", "=", s1);
        query.addComparison("EAN", "=", s1);
        query.setConjunction("OR");
        return firstOf(queryList(query.selectAll()));
    }

    /**
     * Unlike findByNumber, this only trims the input and checks a single column: EAN when z is
     * true, ARTIKELNR otherwise. Sorting by AKTIV descending with a limit of one puts an active
     * article ahead of an inactive one with the same code.
     */
    public static Article findByCode(String s, boolean z) {
        if (TextUtil.isBlank(s)) {
            return null;
        }
        String s1 = s.trim();
        QueryBuilder query;
        (query = new QueryBuilder("R_ARTIKEL"))
                .addComparison((z ? "EAN" : "ARTIKELNR"), "=", s1);
        query.setRowLimit(1);
        query.setOrderBy("AKTIV DESC");
        return firstOf(queryList(query.selectAll()));
    }

    /**
     * Loads all articles whose ID is in the list, in database order.
     */
    public static ArrayList findAllByIds(ArrayList list) {
        QueryBuilder query;
        (query = new QueryBuilder("R_ARTIKEL")).addInList("ID", list, false);
        return queryList(query.buildSelect("*"));
    }

    /**
     * Category 0 selects every article through an always-true ID condition. Otherwise z widens the
     * match to the category and its child categories; without z only the exact category matches.
     */
    public static ArrayList listByCategory(int categoryId, boolean z) {
        QueryBuilder query = new QueryBuilder();
        if (categoryId == 0) {
            query.addCondition("ID IS NOT NULL", false);
        } else if (z) {
            query.addInList("ID_KATEGORIE",
                    AppUtils.categoryIdsWithChildren(categoryId), false);
        } else {
            query.addComparison("ID_KATEGORIE",
                    "=", Integer.valueOf(categoryId));
        }
        query.setOrderBy("BEZEICHNUNG ASC");
        return queryList(new StringBuilder()
                .append("SELECT * FROM R_ARTIKEL WHERE ")
                .append(query.getConditionText())
                .toString());
    }

    /**
     * Every column read here must exist in the selected rows, so callers select *. selectedVariant
     * is never set on the returned articles.
     */
    private static ArrayList queryList(String s) {
        DbQuery query;
        (query = Main.getConnection()).executeSqlLogged(s);
        ArrayList list = new ArrayList();
        Article article;
        while (query.nextRow()) {
            (article = new Article()).itemId = query.getIntField("ID");
            article.active = query.getBoolean("AKTIV");
            article.categoryId = query.getIntField("ID_KATEGORIE");
            article.unitId = query.getIntField("ID_EINHEIT");
            article.taxRateId = query.getIntField("ID_MWST_SATZ");
            article.name = query.getText("BEZEICHNUNG");
            article.manufacturer = query.getText("HERSTELLER");
            article.remarks = query.getText("BEMERKUNGEN");
            article.ean = query.getText("EAN");
            article.articleNumber = query.getText("ARTIKELNR");
            article.description = query.getText("BESCHREIBUNG");
            article.stock = query.getDecimal("BESTAND");
            article.minStock = query.getDecimal("WARNBESTAND");
            article.weight = query.getDecimal("GEWICHT");
            article.weightWithPacking = query.getDecimal("GEWICHT_MIT_VERPACKUNG");
            article.sellPrice = query.getDecimal("VERKAUFSPREIS");
            article.purchasePrice = query.getDecimal("EINKAUFSPREIS");
            article.gross = query.getBoolean("BRUTTO");
            article.laborShare = query.getBoolean("LOHNANTEIL");
            article.minimumMargin = query.getDecimal("MINDESTERTRAG");
            article.fixedStock = query.getBoolean("BESTAND_FIX");
            article.webLink = query.getText("WEBLINK");
            list.add(article);
        }
        return list;
    }

    /**
     * Builds the display text from articleNumber, name and description through replaceSubstring
     * with " - "; a null or empty result falls back to a fixed placeholder.
     */
    @Override
    public final String toString() {
        String s2;
        if ((s2 = AppUtils.replaceSubstring(
                AppUtils.replaceSubstring(this.articleNumber, " - ", this.name),
                " - ", this.description)) == null || s2.isEmpty()) {
            s2 = "(Artikel/Leistung ohne Daten)";
        }
        return s2;
    }

    public final String unitLabel(boolean full) {
        return UnitAccess.unitLabel(this.unitId, full);
    }

    /**
     * Starts from basePrice, the sell price plus the variant delta, and applies the special price:
     * a fixed value even when the base is null, an added amount, or a percentage rounded to two
     * decimals half up (rounding mode 4). Example for type 0 with base 20.00 and value 10: 20.00 ×
     * 10 = 200.00, divided by 100 gives 2.00, so the result is 22.00. A null base with type 0 or
     * 1, or any other type, returns the base unchanged.
     */
    public final BigDecimal priceFor(SpecialPrice special, ArticleVariant variant) {
        BigDecimal decimal = this.basePrice(variant);
        if (special == null || special.value == null) {
            return decimal;
        }
        // type 2: fixed price, 1: absolute deviation, 0: percentage deviation
        if (special.type == 2) {
            return special.value;
        }
        if (special.type == 1 && decimal != null) {
            return decimal.add(special.value);
        }
        if (special.type == 0 && decimal != null) {
            BigDecimal percent;
            return decimal.add((percent = decimal.multiply(special.value))
                    .divide(new BigDecimal(100), 2, 4));
        }
        return decimal;
    }

    public final ArticleVariant getVariant() {
        return this.selectedVariant;
    }

    /**
     * Returns an empty string, not null, when no variant is selected; getVariantId returns 0 in
     * that case.
     */
    public final String getVariantCode() {
        if (this.selectedVariant == null) {
            return "";
        }
        return this.selectedVariant.code;
    }

    public final int getVariantId() {
        if (this.selectedVariant == null) {
            return 0;
        }
        return this.selectedVariant.id;
    }

    /**
     * Unlike chooseVariant, this leaves sellPrice unchanged.
     */
    public final void setVariant(int variantId) {
        this.selectedVariant = ArticleVariant.findById(variantId);
    }

    /**
     * Without a variant or a sell price, the stored sellPrice is returned as is.
     */
    private BigDecimal basePrice(ArticleVariant variant) {
        if (variant == null || this.sellPrice == null) {
            return this.sellPrice;
        }
        return this.sellPrice.add(variant.priceDelta);
    }

    /**
     * Adds the variant's delta first, then converts with the article's tax rate. With withGross
     * set on a gross-stored price it returns grossToNet; with withGross clear on a net-stored
     * price it returns netToGross. The other two combinations return the price unconverted.
     */
    public final BigDecimal sellPriceFor(ArticleVariant variant, boolean withGross) {
        BigDecimal bigDecimal;
        if ((variant != null) && ((bigDecimal = this.sellPrice) != null)) {
            bigDecimal = bigDecimal.add(variant.priceDelta);
        } else {
            BigDecimal price = this.sellPrice;
            bigDecimal = price;
        }
        if ((withGross) && (this.gross)) {
            Article article = this;
            return AppUtils.grossToNet(bigDecimal,
                    AppUtils.getTaxRate(article.taxRateId));
        }
        if ((!withGross) && (!this.gross)) {
            Article article = this;
            return AppUtils.netToGross(bigDecimal,
                    AppUtils.getTaxRate(article.taxRateId));
        }
        return bigDecimal;
    }

    /**
     * Returns true without a dialog when the article has no variants. Otherwise a picked variant
     * becomes selectedVariant and sellPrice is replaced by the sell price plus its delta. Any
     * other dialog result returns false and changes nothing.
     */
    public final boolean chooseVariant() {
        Article article = this;
        ArrayList list;
        if (((list = ArticleVariant.findByArticle(this.itemId)) != null)
                && (!list.isEmpty())) {
            ChoiceDialog dialog;
            Object o;
            if (((o = (dialog = new ChoiceDialog(
                    "Variante w" + 'ä' + "hlen...", list)).getSelection()) instanceof ArticleVariant)) {
                ArticleVariant variant = (ArticleVariant) o;
                this.selectedVariant = variant;
                this.sellPrice = this.basePrice(variant);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Does nothing, not even the pass-on to grouped articles, when stock is fixed or the stock
     * being reduced is null. For variantId 0 the article's own stock drops. Otherwise the
     * variant's stock drops and is saved, and the article stock is recomputed as the sum of its
     * variants before insert persists it. Each grouped article is then reduced on its own stock by
     * quantity times its factor, e.g. quantity 3 and factor 2 reduce it by 6. Persisting goes
     * through insert, which writes nothing while a variant is selected on this object.
     */
    public final void reduceStock(BigDecimal quantity, int variantId) {
        if (this.fixedStock) {
            return;
        }
        ArticleVariant variant;
        if (variantId == 0) {
            if (this.stock == null) {
                return;
            }
            this.stock = this.stock.subtract(quantity);
            this.insert();
        } else {
            if ((variant = ArticleVariant.findById(variantId)).stock == null) {
                return;
            }
            variant.stock = variant.stock.subtract(quantity);
            variant.save();
            this.refreshStock();
            this.insert();
        }
        HashMap map;
        for (Object member : (map = UnitAccess.loadGroupArticles(this.itemId)).keySet()) {
            ((Article) member).reduceStock(quantity.multiply((BigDecimal) map.get(member)), 0);
        }
    }

    /**
     * Stock is only overwritten when the sum query returns a row.
     */
    public final void refreshStock() {
        DbQuery query;
        (query = Main.getConnection()).executeSqlLogged(new StringBuilder()
                .append("SELECT SUM(BESTAND) AS SUMME FROM R_ARTIKEL_VARIANTEN WHERE ID_ARTIKEL=")
                .append(this.itemId).toString());
        if (query.nextRow()) {
            this.stock = query.getDecimal("SUMME");
        }
    }

    public final String stockText(ArticleVariant variant) {
        if (variant != null) {
            return NumberParser.formatDecimal(variant.stock, -1);
        }
        return NumberParser.formatDecimal(this.stock, -1);
    }

    /**
     * Walks the configured position texts in order and appends one line per recognised id: 1 name,
     * 2 manufacturer, 3 description, 4 variant code, 5 remarks, 6 the given text; other ids are
     * skipped. For example, ids 1, 3, 0, 2 give only the name and description lines.
     */
    public final String formatTemplate(String s) {
        Vector positionTexts = InvoiceConfig.getPositionTexts();
        TextUtil textUtil = new TextUtil();
        Iterator iterator = positionTexts.iterator();
        ComboItem comboItem;
        int itemId;
        // stops at the first entry with id 0
        while (iterator.hasNext()
                && ((itemId = (comboItem = (ComboItem) iterator.next()).itemId) != 0)) {
            if (itemId == 1) {
                textUtil.appendLine(this.name);
            } else if (itemId == 2) {
                textUtil.appendLine(this.manufacturer);
            } else if (itemId == 3) {
                textUtil.appendLine(this.description);
            } else if (itemId == 4) {
                textUtil.appendLine(this.getVariantCode());
            } else if (itemId == 5) {
                textUtil.appendLine(this.remarks);
            } else if (itemId == 6) {
                textUtil.appendLine(s);
            }
        }
        return textUtil.toString();
    }

    /**
     * Unit -1 means the article's own unit. A value equal to 1 by compareTo, so 1.00 too, passes
     * true to unitLabel, and with unit 14 returns the label alone without a number. The label
     * itself always comes from unitId, not from the unit argument.
     */
    public final String formatAmount(BigDecimal value, int unit) {
        if (unit == -1) {
            unit = this.unitId;
        }
        boolean singular = false;
        if (value != null && value.compareTo(new BigDecimal(1)) == 0) {
            singular = true;
            if (unit == 14) {
                return this.unitLabel(false);
            }
        }
        return new StringBuilder()
                .append(NumberFormats.formatFraction((Object) value, -1))
                .append(" ")
                .append(this.unitLabel(singular)).toString();
    }

    /**
     * Returns the imageId of the first ImageRecord stored for this article in imageTable; an empty
     * result or any failure of the lookup gives 0.
     */
    public final int getImageCount() {
        try {
            return ((ImageRecord) ImageArchive.findByOwner(imageTable, this.itemId)
                    .get(0)).imageId;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Fills an HtmlBuilder with five labelled fields, applies it to the given component and
     * returns the same content as HTML.
     */
    public final String toReportText(JTextComponent component) {
        HtmlBuilder builder;
        (builder = new HtmlBuilder(3)).appendField("Bezeichnung", (Object) this.name);
        builder.appendField("Artikel-Nr.",
                (Object) this.articleNumber);
        builder.appendField("Hersteller", (Object) this.manufacturer);
        builder.appendField("Kurzbeschreibung",
                (Object) this.description);
        builder.appendField("Beschreibung", (Object) this.remarks);
        builder.applyTo(component);
        return builder.toHtml();
    }

    /**
     * Packed weight wins over plain weight, and a null quantity counts as 1, e.g. weight 0.5 and
     * quantity 4 give 2.0. With neither weight set the result is null.
     */
    public final BigDecimal totalFor(BigDecimal quantity) {
        if (quantity == null) {
            quantity = BigDecimal.ONE;
        }
        if (this.weightWithPacking != null) {
            return this.weightWithPacking.multiply(quantity);
        }
        if (this.weight != null) {
            return this.weight.multiply(quantity);
        }
        return null;
    }

    /**
     * Returns the other articles, excluding this one by id, that share its article number; a blank
     * number gives null rather than an empty list.
     */
    public final ArrayList findSameNumber() {
        if (TextUtil.isBlank(this.articleNumber)) {
            return null;
        }
        QueryBuilder query;
        (query = new QueryBuilder("R_ARTIKEL"))
                .addComparison("id", "!=", Integer.valueOf(this.itemId));
        query.addComparison("artikelnr",
                "=", this.articleNumber);
        return queryList(query.selectAll());
    }
}
