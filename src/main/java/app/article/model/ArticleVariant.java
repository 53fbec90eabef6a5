package app.article.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A variant of an article (table R_ARTIKEL_VARIANTEN): its own name, its own stock and a price
 * difference to the article's sell price.
 */
public final class ArticleVariant {

    public static String tableName = "R_ARTIKEL_VARIANTEN";

    public int id;
    public int articleId;

    /** name of the variant, e.g. a colour or size */
    public String code;

    public BigDecimal stock;

    /** added to the article's sell price */
    public BigDecimal priceDelta;

    public static ArticleVariant findById(int id) {
        // Ids of 0 and below belong to no saved row, so no query is run and null is returned.
        if (id <= 0) {
            return null;
        }
        QueryBuilder query = new QueryBuilder(tableName);
        query.addComparison("ID", "=", Integer.valueOf(id));
        ArrayList list = queryList(query.buildSelect("*"));
        // An id with no matching row gives null rather than an exception.
        if (list.isEmpty()) {
            return null;
        }
        // ID is matched by equality; only the first row of the result is used.
        return (ArticleVariant) list.get(0);
    }

    /** all variants of an article, ordered by name */
    public static ArrayList<ArticleVariant> findByArticle(int articleId) {
        // An article without variants yields an empty list, never null.
        QueryBuilder query = new QueryBuilder(tableName);
        query.addComparison("ID_ARTIKEL", "=", Integer.valueOf(articleId));
        query.setOrderBy("BEZEICHNUNG ASC");
        return queryList(query.buildSelect("*"));
    }

    /**
     * Builds one variant per result row; the list is empty when nothing matches.
     */
    private static ArrayList<ArticleVariant> queryList(String sql) {
        DbQuery query = Main.getConnection();
        query.executeSqlLogged(sql);
        ArrayList<ArticleVariant> list = new ArrayList<ArticleVariant>();
        while (query.nextRow()) {
            ArticleVariant variant = new ArticleVariant();
            variant.id = query.getIntField("ID");
            variant.articleId = query.getIntField("ID_ARTIKEL");
            variant.code = query.getText("BEZEICHNUNG");
            variant.stock = query.getDecimal("BESTAND");
            variant.priceDelta = query.getDecimal("PREISDIFFERENZ");
            list.add(variant);
        }
        return list;
    }

    /** inserts (id 0) or updates the variant and returns its id */
    public int save() {
        InsertUpdateQuery query = new InsertUpdateQuery(this.id, tableName, "GEN_RECHNUNGSWESEN");
        query.put("ID_ARTIKEL", Integer.valueOf(this.articleId));
        query.put("BEZEICHNUNG", this.code);
        query.put("BESTAND", this.stock);
        query.put("PREISDIFFERENZ", this.priceDelta);
        // The id is stored back, so a second save updates the same row instead of inserting again.
        this.id = query.getId();
        return this.id;
    }

    @Override
    public String toString() {
        // A null name shows as an empty string, so lists and combo boxes never display "null".
        if (this.code == null) {
            return "";
        }
        return this.code;
    }
}
