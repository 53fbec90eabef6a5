/*
 * Downloads the shop offers as a list of JSON rows and builds Offer objects from them. Rows that
 * share an offer ID are grouped into one Offer, with one OfferVariant per row. Each Offer lazily
 * builds and keeps its own OfferPanel. fetchOffers returns null after a reported error or when no
 * list comes back, so callers must tell null apart from an empty list.
 */
package shop;

import Control.Main;
import Control.EditionManager;

import Tools.util.HttpForm;
import Tools.util.MessageCollector;
import Tools.util.NumberFormats;

import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Das Angebot bündelt einen oder mehrere Artikel
 */
public class Offer
{
	public int offerId;
	public String title;
	public String description;
	/**
	 * Raw list of OfferVariant, one per fetched row with this offer's ID; OfferPanel expects at
	 * least one entry.
	 */
	public ArrayList variants;
	
	/**
	 * Created on the first getPanel call and reused afterwards, so the checkbox and variant choice
	 * persist while this Offer lives.
	 */
	private OfferPanel panel;
	
	protected static ArrayList fetchOffers()
	{
		HttpForm queryForm = new HttpForm("http://update.shop-vendor.example/getShopAngebote.php");
		
		// Parameter anhängen
		queryForm.addParam("program", Main.getRuntimeMode().getProgramName());
		queryForm.addParam("version", String.valueOf(EditionManager.getEdition()));
		
		MessageCollector collector = new MessageCollector();
		
		if (!Main.isReleaseBuild())
			System.out.println(queryForm.buildUrl());
		
		List l = AppUtils.parseJsonMapsFromUrl(queryForm.buildUrl(), collector);
		
		// Any collected message wins over the list: the error is shown and null is returned even
		// if some rows were parsed.
		if (collector.hasMessages())
		{
			AppUtils.showErrorMessage((String) null, "Fehler beim Abrufen der Angebote:\n" + collector.joinMessages());
			
			return null;
		}
		else if (l == null)
			return null; 
		
		HashMap offers = new HashMap();
		
		Iterator i = l.iterator();

		while (i.hasNext())
		{
			Map row = (Map) i.next();
			
			int offerId = NumberFormats.toInt(row.get("id_angebot"));
			
			// Eintrag mit ID=1 unter dieser Bedingung nicht anzeigen
			if ( (offerId == 1) && AppUtils.createMultiDb(Main.getSecondaryConnection()) )
				continue;
			
			// Rows whose parsed ID is zero or negative are dropped.
			if (offerId <= 0)
				continue;
			
			// Rows accumulate per ID. For example, rows (id 3, sub 7) and (id 3, sub 8) give one
			// Offer 3 with two variants, and the last row's title and description win.
			Offer offer = (Offer) offers.get(offerId);
			
			if (offer == null)
			{
				offer = new Offer();
				offer.variants = new ArrayList();
			}
			
			offer.offerId = offerId;
			offer.title = (String) row.get("titel");
			offer.description = (String) row.get("beschreibung");
			
			OfferVariant variant = new OfferVariant();
			variant.name = (String) row.get("bezeichnung");
			variant.price = NumberFormats.parseDecimalOrZero( (String) row.get("preis"), true);
			variant.offerId = offerId;
			variant.id = NumberFormats.toInt(row.get("id_sub"));
			
			offer.variants.add(variant);
			
			offers.put(offerId, offer);
			
			System.out.println(offer);
			System.out.println("***");
		}
		
		// The order follows HashMap iteration, not the order of the rows.
		return new ArrayList(offers.values());
	}

	protected final OfferPanel getPanel()
	{
		if (panel == null)
		{
			panel = new OfferPanel();
			panel.setOffer(this);
		}
		
		return panel;
	}
	
	public String toString()
	{
		return "ID=" + offerId + " " + title;
	}
}
