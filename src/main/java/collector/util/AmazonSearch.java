package collector.util;

import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.imagearchive.ui.ImageArchive;
import Tools.util.HttpForm;
import Tools.util.TextUtil;
import Tools.widget.Dialogs;

import app.amazon.CollectorUtil;
import app.contacts.AppUtils;
import collector.gui.ItemPanel;
import collector.model.CollectorItem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Looks up products at the Amazon product search (reached through the vendor's web service) and
 * takes the chosen hits into a collection as new objects, with their cover image in the image
 * archive.
 */
public final class AmazonSearch {

	private static final String SEARCH_URL = "http://update.vendor.example/amazonSearch.php";

	/**
	 * Asks for a search text, shows the hits as cards and stores the marked ones in the collection.
	 * @param typeId id of the collection (C_TYPEN)
	 * @return id of the last stored object, 0 when nothing was stored
	 */
	public static int importItem(int typeId) {
		// Without a chosen collection, no search is sent.
		if (typeId <= 0) {
			Dialogs.showError("Bitte zuerst eine Sammlung wählen.");
			return 0;
		}
		String text = Dialogs.promptInput("Amazon-Suche: Titel, Stichwort, EAN oder ISBN", "");
		if (TextUtil.isBlank(text)) {
			return 0;
		}
		// A null result means the service gave no answer. An empty list means it answered with no
		// hits.
		ArrayList items = search(text.trim(), typeId);
		if (items == null) {
			Dialogs.showError("Die Amazon-Suche ist nicht erreichbar.");
			return 0;
		}
		if (items.isEmpty()) {
			Dialogs.showInfo("Zu \"" + text.trim() + "\" wurden keine Artikel gefunden.");
			return 0;
		}
		ResultPanel results = new ResultPanel(items);
		if (!FormDialog.showForm(results)) {
			return 0;
		}
		int lastId = 0;
		for (Iterator it = results.getMarkedItems().iterator(); it.hasNext();) {
			CollectorItem item = (CollectorItem) it.next();
			item.save();
			// Only objects that got an id receive an image. A failed image import is only logged,
			// and the object stays saved.
			if (item.id > 0) {
				lastId = item.id;
				// spareText2 holds the hit's image URL, as set in search.
				if (!TextUtil.isBlank(item.spareText2)) {
					try {
						ImageArchive.importUrl(new URL(item.spareText2), "Collector", item.id, item.title);
					} catch (Exception ex) {
						System.err.println("Bild konnte nicht übernommen werden: " + item.spareText2);
					}
				}
			}
		}
		// When several hits are marked, this is the id of the last one in card order.
		return lastId;
	}

	/**
	 * Sends the search text and the collection name to the product search; each hit of the answer
	 * becomes an unsaved object of the collection.
	 * @return the objects, or null when the service does not answer
	 */
	private static ArrayList search(String text, int typeId) {
		HttpForm form = new HttpForm(SEARCH_URL);
		form.addParam("q", text);
		form.addParam("typ", CollectorUtil.getTypeLabel(typeId));
		String response = form.sendPost();
		if (response == null) {
			return null;
		}
		ArrayList items = new ArrayList();
		List hits = AppUtils.parseJsonMaps(response);
		for (Iterator it = hits.iterator(); it.hasNext();) {
			Map hit = (Map) it.next();
			CollectorItem item = new CollectorItem(typeId);
			item.title = value(hit, "title");
			item.manufacturer = value(hit, "manufacturer");
			item.articleNumber = value(hit, "ean");
			item.description = value(hit, "description");
			String date = value(hit, "date");
			if (!date.isEmpty()) {
				CollectorUtil.parseDateInto(date, item);
			}
			String price = value(hit, "price");
			if (!price.isEmpty()) {
				// The price must parse as a float with a dot. Any other text throws
				// NumberFormatException out of importItem.
				item.purchasePrice = Float.parseFloat(price);
			}
			item.spareText2 = value(hit, "image");
			// spareText3 keeps the product page URL.
			item.spareText3 = value(hit, "url");
			// Hits without a title are dropped and never shown as cards.
			if (!item.title.isEmpty()) {
				items.add(item);
			}
		}
		return items;
	}

	private static String value(Map map, String key) {
		Object v = map.get(key);
		// A missing key gives "", so callers can test isEmpty without a null check.
		return v == null ? "" : String.valueOf(v).trim();
	}

	/**
	 * The hits as cards; a click marks a card, a double click opens the product page.
	 */
	private static final class ResultPanel extends FormPanel {

		private final ArrayList panels = new ArrayList();

		ResultPanel(ArrayList items) {
			setLayout(new BorderLayout());
			add(new JLabel("Zu übernehmende Artikel anklicken:"), BorderLayout.NORTH);
			// Two columns, with as many rows as the hits need.
			JPanel grid = new JPanel(new GridLayout(0, 2, 5, 5));
			for (Iterator it = items.iterator(); it.hasNext();) {
				ItemPanel card = new ItemPanel();
				card.enableHighlight(true);
				card.setItem((CollectorItem) it.next());
				card.setPreferredSize(new java.awt.Dimension(380, 200));
				panels.add(card);
				grid.add(card);
			}
			JScrollPane scroll = new JScrollPane(grid);
			scroll.getVerticalScrollBar().setUnitIncrement(20);
			add(scroll, BorderLayout.CENTER);
		}

		ArrayList getMarkedItems() {
			ArrayList marked = new ArrayList();
			for (Iterator it = panels.iterator(); it.hasNext();) {
				ItemPanel card = (ItemPanel) it.next();
				if (card.isHighlighted()) {
					marked.add(card.getItem());
				}
			}
			return marked;
		}

		@Override
		protected String getTitle() {
			return "Amazon-Suche";
		}

		@Override
		protected boolean isComplete() {
			// OK never closes the dialog with nothing marked, so getMarkedItems is non-empty
			// afterwards.
			if (getMarkedItems().isEmpty()) {
				Dialogs.showError(this, "Bitte mindestens einen Artikel anklicken.");
				return false;
			}
			return true;
		}

		@Override
		protected int getSizeCode() {
			return 9;
		}

		@Override
		protected String getOkText() {
			return "Übernehmen";
		}
	}
}
