/*
 * Imports table rows as items of a collection chosen earlier by loadCollectionId. Without a
 * positive collection id importCollection does nothing and returns 0. Each row becomes a
 * CollectorItem, which applyField fills from each column's mapped code and which is then saved.
 * createFieldModel supplies those codes, including 1000 plus the id of each existing custom field.
 */
package app.importer;

import Tools.NumberParser;
import Tools.dialogs.ProgressDialog;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

import app.csv.importer.ImportDialog;
import collector.model.CollectorItem;
import collector.model.CustomField;
import app.amazon.CollectorUtil;
import app.contacts.AppUtils;

import app.model.ComboItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.DefaultTableModel;

public final class CollectionImporter {
	/**
	 * Set by loadCollectionId and read by both importCollection and createFieldModel, so
	 * loadCollectionId must run first.
	 */
	private static int collectionId = 0;
	private static HashMap customFieldIds;

	/**
	 * Every processed row is saved and counted, even if no column filled anything. A cancel stops
	 * the loop and returns the count so far. Cells are trimmed before applyField sees them.
	 */
	public static int importCollection(DefaultTableModel model, ArrayList a_mapping, ProgressDialog a_monitor) {
		if (collectionId <= 0) {
			return 0;
		}
		CollectorItem item;
		ArrayList fields;
		String column_name;
		int n_imported = 0;
		int n;
		customFieldIds = new HashMap();
		a_monitor.setMessage("In Sammlung importieren...");
		for (int i = 0; i < model.getRowCount(); ++i) {
			if (a_monitor.isCancelled()) {
				break;
			}
			item = new CollectorItem(collectionId);
			fields = new ArrayList();
			for (int j = 0; j < model.getColumnCount(); ++j) {
				n = ((Integer) a_mapping.get(j)).intValue();
				if (n == 0) {
					continue;
				}
				String value = (String) model.getValueAt(i, j);
				if (value == null || value.trim().isEmpty()) {
					continue;
				}
				column_name = model.getColumnName(j);
				applyField(column_name, item, value.trim(), n);
			}
			item.save();
			++n_imported;
			a_monitor.increment();
		}
		return n_imported;
	}

	private static void applyField(String column_name, CollectorItem item, String value, int field_code) {
		if (field_code == 1) {
			item.title = value;
		} else if (field_code == 2) {
			item.manufacturer = value;
		} else if (field_code == 3) {
			item.articleNumber = value;
		} else if (field_code == 4) {
			item.quantity = NumberFormats.toInt(value);
		} else if (field_code == 5) {
			item.purchasePrice = NumberParser.parseDecimal(value);
		} else if (field_code == 6) {
			item.collectorValue = NumberParser.parseDecimal(value);
		} else if (field_code == 8) {
			item.purchaseDate = AppUtils.parseDate(value);
		} else if (field_code == 7) {
			// Code 7 hands the text to CollectorUtil, which writes the parsed date into the item.
			CollectorUtil.parseDateInto(value, item);
		} else if (field_code == 10) {
			item.remarks = TextUtil.joinNonEmpty(item.remarks, ", ", value, null);
		} else if (field_code == 9) {
			item.description = TextUtil.joinNonEmpty(item.description, ", ", value, null);
		} else if (field_code >= 1000) {
			// codes from 1000 up are custom fields; exactly 1000 creates a new field named after the column
			int idx = field_code - 1000;
			// On a column's first row, a field definition named after the column is saved and a
			// CustomField holding the value is added. Later rows reuse the cached id.
			if (idx == 0) {
				Integer k = (Integer) customFieldIds.get(column_name);
				if (k == null) {
					idx = CustomField.saveFieldDefinition(0, collectionId, column_name);
					customFieldIds.put(column_name, idx);
					CustomField x = new CustomField();
					x.fieldId = idx;
					x.value = value;
					item.customFields.add(x);
				} else {
					idx = k.intValue();
				}
			}
			// The value is written only into an existing entry with the same id. For example, code
			// 1005 updates the field whose fieldId is 5. If no entry matches, the value is
			// dropped.
			Iterator is = item.customFields.iterator();
			while (is.hasNext()) {
				CustomField field = (CustomField) is.next();
				if (field.fieldId == idx) {
					field.value = value;
					break;
				}
			}
		}
	}

	/**
	 * Labels for quantity, manufacturer and article number are looked up per collection. Each
	 * custom field of the collection gets code fieldId + 1000, so field 3 becomes 1003, which
	 * applyField maps back to 3.
	 */
	public static DefaultComboBoxModel createFieldModel() {
		ResourceBundle b = ResourceBundle.getBundle("Modules.Collector.GUI.CollectorStrings");
		String amountLabel = CollectorUtil.lookupTypeName(b, "Anzahl", collectionId);
		String manufacturerLabel = CollectorUtil.lookupTypeName(b, "Hersteller", collectionId);
		String articleNumberLabel = CollectorUtil.lookupTypeName(b, "Artikelnummer", collectionId);

		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(new ComboItem(0, "nicht importieren"));
		model.addElement(new ComboItem(1000, "als neues Feld anlegen"));
		model.addElement(new ComboItem(1, "Bezeichnung"));
		model.addElement(new ComboItem(2, manufacturerLabel));
		model.addElement(new ComboItem(3, articleNumberLabel));
		model.addElement(new ComboItem(4, amountLabel));
		model.addElement(new ComboItem(7, "Herstellungsdatum"));
		model.addElement(new ComboItem(8, "Kaufdatum"));
		model.addElement(new ComboItem(5, "Kaufpreis"));
		model.addElement(new ComboItem(6, "Sammlerwert"));
		model.addElement(new ComboItem(9, "Beschreibung"));
		model.addElement(new ComboItem(10, "Bemerkungen"));

		Iterator is;
		CustomField x;
		CollectorItem item = new CollectorItem(collectionId);
		is = item.copyFields().iterator();
		while (is.hasNext()) {
			x = (CustomField) is.next();
			model.addElement(new ComboItem(x.fieldId + 1000, x.name));
		}

		return model;
	}
	
	/**
	 * Stores the chosen collection and returns true only for a positive id.
	 */
	public static boolean loadCollectionId() {
		collectionId = ImportDialog.chooseType();
		if (collectionId > 0) {
			return true;
		} else {
			return false;
		}
	}
}
