/*
 * CollectionReport builds a list document from an ODT template. findTableRow locates the row
 * holding the ROW_FIELDS placeholders, and that row is then filled and committed once per loaded
 * object with its standard fields, matching free fields and first archived picture. After the
 * loop, restoreRows runs, the document-wide Datum and Gesamtwert fields receive today's date and
 * the summed collector value, and the document is saved under its source name.
 */
package collector.model;

import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;
import Tools.util.NumberFormats;

import app.amazon.CollectorUtil;
import app.contacts.AppUtils;
import app.letter.DocumentPrinter;

import odt.template.OdtTemplate;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

/**
 * Fills a list template of the collection with one table row per collection object and saves the
 * document.
 */
public final class CollectionReport {

	private static final String ROW_FIELDS = "Bezeichnung, Artikelnummer, Hersteller, Anzahl, Kaufpreis, Sammlerwert, Herstellungsdatum, Kaufdatum, Beschreibung, Bemerkungen";

	/**
	 * @param template the chosen ODT list template
	 * @param itemIds ids of the collection objects (C_ITEMS), in list order
	 */
	public static void write(File template, ArrayList itemIds) {
		// Nothing is produced for a null or empty id list, or when the template cannot be loaded.
		if (itemIds == null || itemIds.isEmpty()) {
			return;
		}
		OdtTemplate odt = DocumentPrinter.load(template);
		if (odt == null) {
			return;
		}
		odt.findTableRow(ROW_FIELDS);
		BigDecimal totalValue = BigDecimal.ZERO;
		for (Iterator it = itemIds.iterator(); it.hasNext();) {
			CollectorItem item = CollectorItem.loadItem(((Integer) it.next()).intValue());
			// An id whose object no longer loads is skipped and adds nothing to the total.
			if (item == null) {
				continue;
			}
			odt.fillRowFields("Bezeichnung", item.title);
			odt.fillRowFields("Artikelnummer", item.articleNumber);
			odt.fillRowFields("Hersteller", item.manufacturer);
			odt.fillRowFields("Anzahl", String.valueOf(item.quantity));
			odt.fillRowFields("Kaufpreis", NumberFormats.formatFraction((Object) item.purchasePrice, 2));
			odt.fillRowFields("Sammlerwert", NumberFormats.formatFraction((Object) item.collectorValue, 2));
			odt.fillRowFields("Herstellungsdatum", CollectorUtil.formatDate(item));
			odt.fillRowFields("Kaufdatum", AppUtils.formatDate(item.purchaseDate));
			odt.fillRowFields("Beschreibung", item.description);
			odt.fillRowFields("Bemerkungen", item.remarks);
			odt.fillRowFields("Sammelgebiet", item.getTypeName());
			// User-defined fields of the object fill the row fields of the same name.
			Vector fields = item.customFields;
			for (Iterator f = fields.iterator(); f.hasNext();) {
				CustomField field = (CustomField) f.next();
				// Only names that exist as fields in the row are filled, so free fields without a
				// matching placeholder are ignored.
				if (field.name != null && odt.rowHasField(field.name)) {
					odt.fillRowFields(field.name, field.value);
				}
			}
			Vector images = ImageArchive.findByOwner("Collector", item.id);
			if (images != null && !images.isEmpty()) {
				// Only the first picture found for the object is placed in the Bild field.
				odt.insertImageRange("Bild", null, ((ImageRecord) images.get(0)).imageId, 2, 10);
			}
			odt.commitRow();
			// The total adds each object's collectorValue once, without multiplying by quantity.
			// For example, values 10 and 5 give 15, printed with two fraction digits.
			totalValue = totalValue.add(BigDecimal.valueOf(item.collectorValue));
		}
		odt.restoreRows();
		odt.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
		odt.replaceInDocument("Gesamtwert", NumberFormats.formatFraction((Object) totalValue, 2));
		odt.saveWithSourceName();
	}
}
