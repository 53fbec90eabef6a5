/*
 * Maps rows of R_LIEFERKOSTEN to shipping cost templates. queryAll turns a SELECT result into
 * objects, save writes one back and keeps the returned id, and findOrCreateForCompany returns the
 * id of a carrier's "Versand" tariff, saving a new entry when none matches. The net price is
 * derived lazily from the gross price and the tax rate of vatTypeId.
 */
package app.billing;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.FilterQuery;

import app.contacts.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 
 * Eine Versandkostenvorlage aus R_LIEFERKOSTEN
 * 
 * 
 */
public final class ShippingCost
{

	public int rowId;
	public String company;
	public String tariffName;
	/**
	 * New entries created by findOrCreateForCompany keep this VAT type and a gross price of zero.
	 */
	public int vatTypeId = 1;

	public BigDecimal grossPrice = new BigDecimal(0);

	public BigDecimal weightFrom;
	public BigDecimal weightTo;

	private BigDecimal cachedNetPrice;

	public final BigDecimal getNetPrice()
	{
		// Computed once and then cached, so later changes to grossPrice or vatTypeId do not change
		// the returned value.
		if (this.cachedNetPrice == null) {
			BigDecimal taxRate = AppUtils.getTaxRate(this.vatTypeId);
			this.cachedNetPrice = AppUtils.grossToNet(this.grossPrice, taxRate);
		}
		return this.cachedNetPrice;
	}

	public final int save()
	{
		InsertUpdateQuery update = new InsertUpdateQuery(
				this.rowId,
				"R_LIEFERKOSTEN", "GEN_RECHNUNGSWESEN");
		update.put("UNTERNEHMEN", this.company);
		update.put("TARIFBEZEICHNUNG", this.tariffName);
		update.put("GEWICHT_VON", this.weightFrom);
		update.put("GEWICHT_BIS", this.weightTo);
		update.put("ID_MWST_SATZ", Integer.valueOf(this.vatTypeId));
		update.put("BRUTTO", this.grossPrice);
		// The id returned by the query is stored back into rowId, so a second save passes the same
		// id.
		this.rowId = update.getId();
		return this.rowId;
	}

	/**
	 * Finde Versandkosten nach Versandunternehmen mit der Tarifbezeichnung
	 * "Versand"; ohne Treffer wird ein Eintrag angelegt.
	 * 
	 * @param companyName
	 *            Versandunternehmen
	 * @param createIfMissing
	 *            wird nicht ausgewertet
	 * @return ID gefundener/angelegter und gegebenenfalls gespeicherter Kosten.
	 */
	public static int findOrCreateForCompany(String companyName,
			boolean createIfMissing)
	{
		FilterQuery filter = new FilterQuery("R_LIEFERKOSTEN");
		filter.addFilterIfPresent("UNTERNEHMEN", "LIKE", companyName);
		filter.addFilterIfPresent("TARIFBEZEICHNUNG", "LIKE", "Versand");
		ArrayList<?> result = ShippingCost.queryAll(filter.buildQuery());
		// With no match, a new entry with only company and tariff name is saved and its id is
		// returned; createIfMissing is never read. With several matches, the first row's id is
		// used.
		if (result.isEmpty()) {
			ShippingCost shippingCost = new ShippingCost();
			shippingCost.company = companyName;
			shippingCost.tariffName = "Versand";
			return shippingCost.save();
		}

		return ((ShippingCost) result.get(0)).rowId;
	}

	public static ShippingCost findById(int shippingId)
	{
		try {
			String sql = "SELECT * FROM R_LIEFERKOSTEN WHERE ID=" + shippingId;
			// An empty result or any database error yields null.
			return (ShippingCost) ShippingCost.queryAll(sql).get(0);
		} catch (Exception e) {
			return null;
		}
	}

	private static ArrayList queryAll(String sql)
	{
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged(sql);

		ArrayList result = new ArrayList();
		while (query.nextRow()) {
			ShippingCost shippingCost = new ShippingCost();
			shippingCost.rowId = query.getIntField("ID");
			shippingCost.company = query.getText("UNTERNEHMEN");
			shippingCost.tariffName = query.getText("TARIFBEZEICHNUNG");
			shippingCost.grossPrice = query.getDecimal("BRUTTO");
			shippingCost.vatTypeId = query.getIntField("ID_MWST_SATZ");
			shippingCost.weightFrom = query.getDecimal("GEWICHT_VON");
			shippingCost.weightTo = query.getDecimal("GEWICHT_BIS");
			result.add(shippingCost);
		}
		return result;
	}

	public final String toString()
	{
		String name = AppUtils.replaceSubstring(this.company, " - ", this.tariffName);
		// When combining company and tariff name yields null, the placeholder text is shown
		// instead.
		if (name == null) {
			return "keine Angabe";
		} else {
			return name;
		}
	}

	public static ArrayList listCompanies()
	{
		DbQuery query = Main.getSecondaryConnection();
		// Returns one entry for each distinct UNTERNEHMEN value, in the order the database returns
		// them.
		query.executeSqlLogged("SELECT DISTINCT(UNTERNEHMEN) FROM R_LIEFERKOSTEN");
		ArrayList result = new ArrayList();
		while (query.nextRow()) {
			result.add(query.getText("UNTERNEHMEN"));
		}
		return result;
	}

}
