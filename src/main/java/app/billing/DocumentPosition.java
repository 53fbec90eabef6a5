/*
 * Represents one line of a billing document as a row of table R_POSITIONEN, holding article, unit,
 * quantity, tax rate and unit, total and list prices in net and gross form. Every finder builds
 * its SQL and hands it to one private helper that maps rows to new objects, while save writes all
 * fields back through an InsertUpdateQuery seeded with the current id and keeps the id it returns.
 * The related Article is loaded lazily and cached per object, and the display helpers (quantity
 * text, description, string form) all read through that cache. The discount is not stored but
 * derived from the stored total and list prices.
 */
package app.billing;

import Control.Main;

import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;

import Tools.util.TextUtil;

import app.article.model.Article;
import app.contacts.AppUtils;
import app.model.IdentifiedItem;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class DocumentPosition extends IdentifiedItem {
	
	/**
	 * Id of the owning document; findByDocument, findByDocumentAndTarget and countByDocument
	 * select on this column.
	 */
	public int documentId;
	
	/**
	 * Saved with the extra true flag, as are variantId, vehicleId and objectId, unlike documentId
	 * and unitId.
	 */
	public int articleId;
	public int variantId;
	
	public int unitId;
	
	public BigDecimal taxRate = new BigDecimal(0);
	public BigDecimal quantity = new BigDecimal(1);
	
	/**
	 * Values for type; only optionalType changes output, where getDescription prefixes the text.
	 */
	public static int standardType=0;
	public static int optionalType=1;
	
	
	public BigDecimal unitNetPrice = new BigDecimal(0);
	public BigDecimal unitGrossPrice = new BigDecimal(0);
	
	public BigDecimal totalNetPrice = new BigDecimal(0);
	public BigDecimal totalGrossPrice = new BigDecimal(0);
	
	public BigDecimal weight= new BigDecimal(0);
	
	public String additionalText;
	
	/**
	 * Targets a position can belong to; findByDocumentAndTarget filters on one of them, or on both
	 * being NULL when neither id is positive.
	 */
	public int vehicleId;
	public int objectId;
	
	/**
	 * Persisted as TYP and compared against optionalType.
	 */
	public int type;
	
	public boolean oldPart = false;
	
	public int sortOrder;
	
	/**
	 * Per-unit list prices: getDiscount multiplies them by quantity before comparing them with a
	 * total price.
	 */
	public BigDecimal listPriceNet = new BigDecimal(0);
	public BigDecimal listPriceGross = new BigDecimal(0);
	
	/**
	 * Filled on the first getArticle call and then kept, so a later change of articleId does not
	 * load a different article.
	 */
	private Article cachedArticle;
	
	/**
	 * Never returns null: when no article exists for articleId an empty Article is cached instead,
	 * so formatQuantity and getDescription call it without a check.
	 */
	public final Article getArticle() {
		if (cachedArticle==null) {
			cachedArticle = Article.findById(this.articleId);
		}
		if (cachedArticle==null) 
			cachedArticle = new Article();
		
		// Set on every call, so a changed variantId takes effect even when the article is already
		// cached.
		cachedArticle.setVariant(variantId);
		return cachedArticle;
	}
	
	public final int save() {
		InsertUpdateQuery q = new InsertUpdateQuery(itemId, "R_POSITIONEN", "GEN_RECHNUNGSWESEN");
		
		q.put("ID_DOKUMENT", documentId);
		q.put("ID_ARTIKEL", articleId, true);
		q.put("ID_KFZ", vehicleId, true);
		q.put("ID_OBJEKT", objectId, true);
		q.put("ID_VARIANTE", variantId, true);
		q.put("ID_EINHEIT",unitId);
		q.put("MWST_SATZ", taxRate);
		q.put("BRUTTO_EINZEL", unitGrossPrice);
		q.put("BRUTTO_GESAMT", totalGrossPrice);
		q.put("NETTO_EINZEL", unitNetPrice);
		q.put("NETTO_GESAMT", totalNetPrice);
		q.put("MENGE", quantity);
		
		// A null weight is replaced by zero in the field itself before it is written.
		if (weight==null) weight=BigDecimal.ZERO;
		q.put("GEWICHT", weight);
		
		q.put("ZUSATZTEXT", additionalText);
		
		q.put("LISTENPREIS_NETTO", listPriceNet);
		q.put("LISTENPREIS_BRUTTO", listPriceGross);
		
		q.put("SORTIERUNG", sortOrder);
		
		q.put("ALTTEIL", oldPart);
		
		q.put("TYP", type);
		
		// The query's id becomes this position's id, so a later save of the same object passes
		// that id in.
		itemId = q.getId();
		return itemId;
	}
	
	/**
	 * Runs the SQL on the secondary connection and turns each row into a new DocumentPosition;
	 * returns an empty list when nothing matches.
	 */
	private static ArrayList queryPositions(String querystring) {
		DbQuery q = Main.getSecondaryConnection();
		q.executeSqlLogged(querystring);
		
		ArrayList positions = new ArrayList(); 
		
		while (q.nextRow()) {
			DocumentPosition p = new DocumentPosition();
			p.itemId = q.getIntField("ID");
			p.type = q.getIntField("TYP");
			p.documentId = q.getIntField("ID_DOKUMENT");
			p.vehicleId = q.getIntField("ID_KFZ");
			p.objectId = q.getIntField("ID_OBJEKT");
			p.articleId = q.getIntField("ID_ARTIKEL");
			p.variantId = q.getIntField("ID_VARIANTE");
			p.unitId = q.getIntField("ID_EINHEIT");
			p.taxRate = q.getDecimal("MWST_SATZ");
			p.unitGrossPrice = q.getDecimal("BRUTTO_EINZEL");
			p.totalGrossPrice = q.getDecimal("BRUTTO_GESAMT");
			p.unitNetPrice = q.getDecimal("NETTO_EINZEL");
			p.totalNetPrice = q.getDecimal("NETTO_GESAMT");
			p.quantity = q.getDecimal("MENGE");
			p.weight = q.getDecimal("GEWICHT");
			p.additionalText = q.getText("ZUSATZTEXT");
			
			p.listPriceNet = q.getDecimal("LISTENPREIS_NETTO");
			p.listPriceGross = q.getDecimal("LISTENPREIS_BRUTTO");
			p.sortOrder = q.getIntField("SORTIERUNG");
			p.oldPart = q.getBoolean("ALTTEIL");
			
			positions.add(p);
		}
		
		return positions;
	}
	
	/**
	 * Returns null for ids of zero or below without querying, and also when no row matches,
	 * because get(0) on an empty list throws and the catch turns any exception into null.
	 */
	public final static DocumentPosition findById(int id) {
		if (id<=0) return null;
		try {
			DocumentPosition pos = ( (DocumentPosition) queryPositions(
			       "SELECT * FROM R_POSITIONEN WHERE ID="+id).get(0) );
			return pos;
		} catch (Exception exc){
			return null;
		}
		
	}
	
	/**
	 * Takes the article id first and the document id second, the reverse of the column order in
	 * the filter.
	 */
	public final static ArrayList findByDocumentAndArticle(int articleId, int docId) {
		
		QueryBuilder b = new QueryBuilder("R_POSITIONEN");
		b.addComparison("ID_DOKUMENT", "=", docId);
		b.addComparison("ID_ARTIKEL", "=", articleId);
		return queryPositions(b.selectAll());
		
	}
	
	/**
	 * sortByCar wins when both flags are true, e.g. (5, true, true) orders by ID_KFZ, SORTIERUNG,
	 * ID; without either flag the order is SORTIERUNG then ID, with ID breaking ties.
	 */
	public final static ArrayList findByDocument(int docId, boolean sortByCar, boolean sortByObject)  {
		
		String q = "SELECT * FROM R_POSITIONEN WHERE ID_DOKUMENT="+docId;
		if (sortByCar) {
			q += " ORDER BY ID_KFZ, SORTIERUNG, ID ASC";
		} else if (sortByObject) {
			q += " ORDER BY ID_OBJEKT, SORTIERUNG, ID ASC";
		} else  
			q += " ORDER BY SORTIERUNG, ID ASC";
		
		return queryPositions(q);
	}
	
	/**
	 * carId takes priority: (5, 3, 7) returns only positions with ID_KFZ=3 and ignores objectId;
	 * with both ids zero or negative only positions attached to neither target are returned.
	 */
	public final static ArrayList findByDocumentAndTarget(int docId, int carId, int objectId) {
		String q = "SELECT * FROM R_POSITIONEN WHERE ID_DOKUMENT="+docId;
		
		if (carId>0) {
			q += " AND ID_KFZ="+carId;
		} else if (objectId > 0) {
			q += " AND ID_OBJEKT="+objectId;
		} else {
			q += " AND ID_OBJEKT IS NULL AND ID_KFZ IS NULL";
		}
		
		q += " ORDER BY SORTIERUNG, ID";
		
		ArrayList ret = queryPositions(q);
		
		return ret;
	}
	
	/**
	 * Counts the positions of a document without loading them.
	 */
	public final static int countByDocument(int docId) {
		
		return AppUtils.queryFirstInt((DbQuery) null, "SELECT COUNT(ID) FROM R_POSITIONEN WHERE ID_DOKUMENT="+docId);
	}
	
	/**
	 * decrease=true passes quantity unchanged to reduceStock and false passes its negation, e.g.
	 * quantity 3 gives 3 or -3; does nothing when the article no longer exists, and looks it up
	 * fresh instead of using the cache.
	 */
	public final void updateStock(boolean decrease) {
		
		Article a = Article.findById(this.articleId);
		if (a==null) return;
		BigDecimal nf = (decrease) ? quantity :  quantity.negate();
		a.reduceStock(nf, this.variantId);
		
	}
	
	/**
	 * Formatting is left to the article, which receives the position's unitId.
	 */
	public final String formatQuantity() {
		return this.getArticle().formatAmount(quantity, this.unitId);
	}
	
	public final String getUnitName() {
		Article a = this.getArticle();
		if (a==null) return null;
		return a.articleNumber;
	}
	
	/**
	 * Runs additionalText through the article's template formatting; optional positions get an
	 * extra OPTIONAL: line in front.
	 */
	public final String getDescription() {
		String text = this.getArticle().formatTemplate(this.additionalText);
		if (type == optionalType) text = "OPTIONAL:\n" + text;
		return text;
	}
	
	public final BigDecimal getListPrice(boolean net) {
		return (net) ? this.listPriceNet : this.listPriceGross;
	}
	
	/**
	 * Compares the stored total with list price times quantity rounded to two places, e.g.
	 * quantity 2 and list price 10.005 give 20.01, and returns the percentage from
	 * AppUtils.percentDifference with its sign flipped; null if a price or the difference is null.
	 */
	public final BigDecimal getDiscount(boolean net) {
		BigDecimal tp = this.getPrice(false, net);
		BigDecimal lp = this.getListPrice(net);
		if (lp==null|| tp==null) return null;
		BigDecimal diff = AppUtils.percentDifference(tp, lp.multiply(this.quantity).setScale(2, BigDecimal.ROUND_HALF_UP), false);
		if (diff==null) return null;
		// differences below 0.2 count as no discount
		if (diff.abs().compareTo(new BigDecimal(0.2))<0) diff = BigDecimal.ZERO;
		diff = diff.negate();
		return diff;
	}
	
	/**
	 * Built from the article's text followed by additionalText, each added through
	 * TextUtil.appendIfNotEmpty.
	 */
	public final String toString() {
		
		Article a = this.getArticle();
		
		TextUtil t = new TextUtil();
		if (a!=null) t.appendIfNotEmpty(null, a.toString(), " ");
		
		t.appendIfNotEmpty(" - ", additionalText, null);
		
		return t.toString();
	}
	
	/**
	 * Removes only the database row; the object keeps its fields, including itemId.
	 */
	public final void delete() {
		AppUtils.deleteById("R_POSITIONEN", this.itemId);
	}

	/**
	 * single picks unit versus total price, net picks net versus gross; getDiscount asks for the
	 * total.
	 */
	public final BigDecimal getPrice(boolean single, boolean net) {
		if (single) {
			return (net) ? this.unitNetPrice : this.unitGrossPrice;
		} else {
			return (net) ? this.totalNetPrice : this.totalGrossPrice;
		}
	}

}
