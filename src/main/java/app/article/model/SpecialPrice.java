/*
 * Holds one row of R_ARTIKEL_SONDERPREISE, a price rule for a contact group. The rule applies to
 * one article, to a category, or globally when both are zero. Type 0 is a percentage, 1 an
 * absolute deviation and 2 a fixed price. Finders build queries with QueryBuilder and map the rows
 * through queryList on the secondary connection, and Article.priceFor applies a rule it is given.
 * The type lists for combo boxes are built lazily and cached in static fields.
 */
package app.article.model;

import Control.Main;
import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.NumberParser;

import app.contact.ContactGroup;
import app.model.ComboItem;
import app.ui.database.LookupPanel;
import app.contacts.AppUtils;

import billing.invoice.InvoiceConfig;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class SpecialPrice {
    public int id;
    public int articleId;
    public int groupId;
    public int categoryId;
    public int type;
    public BigDecimal value;
    private String label;
    private static ArrayList valueTypes;
    private static ArrayList deviationTypes;

    /**
     * Copies the deviation list before adding the fixed-price entry, so deviationTypes keeps only
     * types 0 and 1.
     */
    public static ArrayList valueTypes() {
        if (valueTypes != null) {
            return valueTypes;
        }
        (valueTypes = new ArrayList(SpecialPrice.deviationTypes()))
                .add(new ComboItem(2,
                        "Feste Preisangabe"));
        return valueTypes;
    }

    public static ArrayList deviationTypes() {
        if (deviationTypes != null) {
            return deviationTypes;
        }
        (deviationTypes = new ArrayList()).add(new ComboItem(0,
                "Prozentuale Abweichung"));
        deviationTypes.add(new ComboItem(1,
                "Preisabweichnung"));
        return deviationTypes;
    }

    /**
     * Returns the first row matching the article, category and group. It returns null when none
     * matches, because get(0) on an empty list throws, or when the query fails.
     */
    public static SpecialPrice findByKeys(int id, int categoryId, int groupId) {
        try {
            QueryBuilder query;
            (query = new QueryBuilder("R_ARTIKEL_SONDERPREISE"))
                    .addValueOrNull("ID_ARTIKEL", "=", Integer.valueOf(id));
            query.addValueOrNull("ID_KATEGORIE", "=", Integer.valueOf(categoryId));
            query.addComparison("ID_GRUPPE", "=", Integer.valueOf(groupId));
            String s;
            return (SpecialPrice) queryList(s = query.buildSelect(null)).get(0);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The first argument goes to ContactGroup.findByContactId, and rows are limited to the groups
     * it returns. Null comes back for a missing or unsaved article, a non-positive argument or no
     * groups. Within those groups a row applies when it names this article, a category on the
     * article's category path, or neither. Results are sorted descending by article id, then by
     * category id.
     */
    public static ArrayList findForArticle(int groupId, Article article) {
        if (article == null || groupId <= 0) {
            return null;
        }
        if (article.itemId <= 0) {
            return null;
        }
        ArrayList groups;
        if ((groups = ContactGroup.findByContactId(groupId)).isEmpty()) {
            return null;
        }
        ArrayList groupIds = new ArrayList();
        for (ContactGroup group : (ArrayList<ContactGroup>) groups) {
            groupIds.add(Integer.valueOf(group.id));
        }
        QueryBuilder specialQuery;
        (specialQuery = new QueryBuilder("R_ARTIKEL_SONDERPREISE"))
                .addInList("ID_GRUPPE", groupIds, false);
        QueryBuilder articleQuery;
        (articleQuery = new QueryBuilder()).addComparison("ID_ARTIKEL",
                "=", Integer.valueOf(article.itemId));
        ArrayList categoryIds = new ArrayList();
        for (ComboItem item : (ArrayList<ComboItem>) AppUtils.getCategoryPath(article.categoryId)) {
            categoryIds.add(Integer.valueOf(item.itemId));
        }
        articleQuery.addInList("ID_KATEGORIE", categoryIds, true);
        articleQuery.setConjunction("OR");
        articleQuery.addCondition("ID_KATEGORIE IS NULL AND ID_ARTIKEL IS NULL", true);
        specialQuery.addCondition(articleQuery.getConditionText(),
                true);
        specialQuery.setOrderBy("ID_ARTIKEL DESC, ID_KATEGORIE DESC");
        return queryList(specialQuery.buildSelect(null));
    }

    /**
     * Reads from the secondary connection, not the main one. label is left unset and is loaded
     * later by toString.
     */
    private static ArrayList queryList(String s) {
        DbQuery query;
        (query = Main.getSecondaryConnection()).executeSqlLogged(s);
        ArrayList list = new ArrayList();
        SpecialPrice special;
        while (query.nextRow()) {
            (special = new SpecialPrice()).value = query.getDecimal("WERT");
            special.id = query.getIntField("ID");
            special.articleId = query.getIntField("ID_ARTIKEL");
            special.groupId = query.getIntField("ID_GRUPPE");
            special.type = query.getIntField("TYP");
            special.categoryId = query.getIntField("ID_KATEGORIE");
            list.add(special);
        }
        return list;
    }

    /**
     * Looks up the group name once and caches it in label. Category-only rules show "Kat." with
     * the category, rules with neither article nor category show "Global", and article rules show
     * no scope. Type 0 prints the value as a percentage with a plus sign when positive, e.g. 5
     * gives "+5%"; other types print two decimals and the currency.
     */
    @Override
    public final String toString() {
        StringBuffer buffer;
        (buffer = new StringBuffer()).append((this.label != null) ? this.label
                : (this.label = LookupPanel.getTrimmedValue("KONTAKT_COMBOS",
                this.groupId, true, "VAL")));
        buffer.append(" (");
        if ((this.categoryId > 0) && (this.articleId == 0)) {
            buffer.append(new StringBuilder()
                    .append("Kat. ")
                    .append(AppUtils.formatEntry(this.categoryId, false)).toString());
        } else if ((this.categoryId == 0) && (this.articleId == 0)) {
            buffer.append("Global");
        }
        buffer.append(" ");
        if (this.type == 0) {
            if (this.value.signum() == 1) {
                buffer.append("+");
            }
            buffer.append(NumberParser.formatDecimal(this.value, -1) + "%");
        } else {
            buffer.append(NumberParser.formatDecimal(this.value, 2) + " " +
                    InvoiceConfig.getCurrency());
        }
        return buffer.append(")").toString();
    }

    public final boolean isPercent() {
        if (this.type == 0) {
            return true;
        }
        return false;
    }
}
