/*
 * One purchasable variant of an offer, with its own ID, owning offer ID, name and price. It is
 * also a DbEntity mapped to the shop_angebote_sub table, and its toString is the text shown in
 * OfferPanel's combo box.
 */
package shop;

import app.model2.DbEntity;

import database.DbConfig;
import database.MysqlDbConfig;

import Tools.util.NumberFormats;

import java.math.BigDecimal;
import java.util.List;

public class OfferVariant extends DbEntity
{
	public int id;
	public int offerId;
	public BigDecimal price;
	public String name;
	public String detail;
	
	/**
	 * Returns null on any exception, including an empty result, where l.get(0) throws.
	 */
	public static OfferVariant loadVariant(int variantId)
	{
		String query = "SELECT * FROM " + 
				"shop_angebote_sub WHERE ID=" + variantId;
		
		System.err.println(query);
		
		try
		{
			List l = OfferVariant.queryList(DbConfig.getConnection(MysqlDbConfig.class), query, OfferVariant.class);
			
			return (OfferVariant) l.get(0);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	@Override
	public final String tableName()
	{
		return "shop_angebote_sub";
	}
	
	public String toString()
	{
		return name + " (" + NumberFormats.formatFraction((Object) price, 2) + " Euro)";
	}
}
