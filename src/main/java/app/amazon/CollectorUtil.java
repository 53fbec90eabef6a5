/*
 * Groups static helpers for the collector module that back the item editor and its menus. The
 * maximum column count is loaded lazily from the user settings into a static field, and changes
 * are written back to it. Custom field order is saved from a ReorderableList that showFields
 * places in a panel. The item type menu is built from numbered resource bundle keys, and the
 * stored index in the C_TYPEN column named by lang selects the matching entry. Manufacture dates
 * are parsed into a value plus a dateFormat code, and formatDate reads that code back.
 */
package app.amazon;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import Control.data.Settings;

import Tools.NumberParser;
import Tools.calendarui.CalendarPicker;
import Tools.table.ColumnTable;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;
import Tools.widget.ReorderableList;

import app.ui.database.LookupPanel;

import collector.model.CollectorItem;
import collector.model.CustomField;
import app.contacts.AppUtils;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.ListModel;

public final class CollectorUtil {

	/**
	 * columns is only read and written through getColumns and setColumns; maxColumns stays 0 until
	 * loadMaxColumns or chooseMaxColumns fills it.
	 */
	private static int columns = 0, maxColumns;
	private static String columnsKey = "collVarFelderCols";

	/**
	 * Reads the setting only on the first call, while maxColumns is still 0, and keeps the value
	 * for later calls. A stored value that parses to 0 falls back to 2 columns.
	 */
	public static int loadMaxColumns() {

		if (CollectorUtil.maxColumns == 0) {

			String saved = Settings.getUserStringOrNull(columnsKey, true);
			if (NumberParser.parseInt(saved) == 0) {

				CollectorUtil.maxColumns = 2;

			} else {

				CollectorUtil.maxColumns = NumberParser.parseInt(saved);
			}
		}
		return CollectorUtil.maxColumns;
	}

	public static boolean chooseMaxColumns() {

		// The current value, loaded if needed, is offered as the default answer.
		String input = AppUtils.askInput(null,
				"Wieviele Spalten sollen maximal nebeneinander angezeigt werden?", String.valueOf(loadMaxColumns()));

		int cols = NumberFormats.toInt(input);
		// A result of -1 returns false without an error message; other values outside 1 to 100
		// show an error and change nothing.
		if (cols == -1) {
			return false;
		}

		if (cols <= 0 || cols > 100) {
			Dialogs.showError("Ungültiger Wert.");
			return false;
		}

		// The field is set before saving, so later loadMaxColumns calls see the new count without
		// reading the settings again.
		CollectorUtil.maxColumns = cols;
		Settings.saveUserValue(columnsKey, cols);

		return true;
	}

	public static void showFields(JPanel panel, int typeId) {

		// Clearing the panel first leaves the new list as component 0, which saveFieldOrder
		// depends on.
		panel.removeAll();

		Vector fields = CustomField.loadFields(typeId, 0);
		panel.add(new ReorderableList(fields));
	}

	/**
	 * Expects the panel prepared by showFields. Each field's ordernr is set to its current list
	 * position, so the top entry gets 0, and one update command runs per field.
	 */
	public static void saveFieldOrder(JPanel panel) {

		ReorderableList list = (ReorderableList) panel.getComponent(0);
		ListModel model = list.getModel();

		for (int i = 0; i < model.getSize(); i++) {

			CustomField o = (CustomField) model.getElementAt(i);

			QueryBuilder query = new QueryBuilder();
			query.prepareWithId("C_FELDER", o.fieldId);
			query.addIntField("ordernr", i);
			query.build();

			Main.getSecondaryConnection().executeCommand(query);
		}
	}

	/**
	 * Returns the ID_ITEM of the first row in C_DATEN_VIEW whose daten equals value. Returns null
	 * for null or empty input, or when nothing matches.
	 */
	public static String queryDistinctValue(String value) {

		if (value == null) {
			return null;
		}

		if (value.isEmpty()) {
			return null;
		}

		DbQuery query = Main.getSecondaryConnection();

		Tools.QueryBuilder builder = new Tools.QueryBuilder("C_DATEN_VIEW");
		builder.addComparison("daten", "=", value);
		query.executeSqlLogged(builder.buildSelect("distinct(id_item) AS ID_ITEM"));
		String itemId = query.nextRow() ? query.getText("ID_ITEM") : null;

		return itemId;
	}

	/**
	 * Adds one radio menu item for each consecutive bundle key lang_1, lang_2 and so on, and stops
	 * at the first missing key. Each item's name holds its index, which selectMenuType later
	 * matches. The shared ButtonGroup allows only one item to be selected.
	 */
	public static void buildTypeMenu(String lang, JLabel typeLabel, JPopupMenu typeMenu, ResourceBundle bundle,
			LookupPanel typePanel, ColumnTable table) {

		int i = 0;
		String name;

		ButtonGroup group = new ButtonGroup();

		while ((name = findBundleString(bundle, lang, ++i)) != null) {

			JRadioButtonMenuItem item = new JRadioButtonMenuItem(name);
			item.setName(String.valueOf(i));

			MenuItemAction action = new MenuItemAction(typeLabel, name, lang, typePanel, table);
			group.add(item);
			item.addActionListener(action);
			typeMenu.add(item);
		}
	}

	/**
	 * Returns null instead of throwing when the key lang_i is missing, which ends the loop in
	 * buildTypeMenu.
	 */
	private static String findBundleString(ResourceBundle bundle, String lang, int i) {
		String text;
		try {
			text = bundle.getString(lang + "_" + i);
		} catch (MissingResourceException ex) {
			text = null;
		}
		return text;
	}

	/**
	 * The C_TYPEN column named by lang holds an index into the bundle. For example, lang "Anzahl"
	 * with a stored 2 returns the text for key "Anzahl_2".
	 */
	public static String lookupTypeName(ResourceBundle bundle, String lang, int itemTypeId) {

		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged("SELECT " + lang + " FROM C_TYPEN" + " WHERE ID=" + itemTypeId);
		if (query.nextRow()) {

			int index = query.getIntField(lang);

			return findBundleString(bundle, lang, index);
		}

		return null;
	}

	/**
	 * True only when the type row exists and its ANZAHL is exactly 1.
	 */
	public static boolean isSingleCount(int itemTypeId) {

		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged("SELECT ANZAHL FROM C_TYPEN WHERE ID=" + itemTypeId);

		if (query.nextRow()) {

			if (query.getIntField("ANZAHL") == 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the highest STUECKZAHL among items of this type plus 1, so a maximum of 7 gives 8. A
	 * type with no items gives 0.
	 */
	public static int nextPieceCount(int itemTypeId) {

		DbQuery query = Main.getConnection();

		query.executeSqlLogged("SELECT FIRST 1 STUECKZAHL FROM C_ITEMS WHERE ID_TYP=" + itemTypeId
				+ " ORDER BY STUECKZAHL DESC");

		if (query.nextRow()) {

			int nr = query.getIntField("STUECKZAHL");
			return nr + 1;
		}

		return 0;
	}

	public static void selectMenuType(int itemTypeId, ResourceBundle bundle, String lang, JLabel typeLabel,
			JPopupMenu typeMenu) {

		// Ids of 0 or below leave the menu and the label unchanged.
		if (itemTypeId <= 0) {
			return;
		}

		DbQuery query = Main.getSecondaryConnection();

		query.executeSqlLogged("SELECT " + lang + " FROM C_TYPEN" + " WHERE ID=" + itemTypeId);

		int i = 1;
		if (query.nextRow()) {

			i = query.getIntField(lang);

		} else {

			// When no row is read, a SMALLINT column named by lang with default 1 is added to
			// C_TYPEN, and i stays 1.
			query.executeSqlLogged("ALTER TABLE C_TYPEN ADD " + lang + " SMALLINT DEFAULT 1 NOT NULL");
		}

		for (int j = 0; j < typeMenu.getComponentCount(); j++) {

			Component config = typeMenu.getComponent(j);

			if (config instanceof JRadioButtonMenuItem) {

				JRadioButtonMenuItem item = (JRadioButtonMenuItem) config;
				// Matches the index stored as the item name by buildTypeMenu. When it matches,
				// that item is selected and the label shows its bundle text.
				int intProp = NumberParser.parseInt(item.getName());
				if (intProp == i) {

					item.setSelected(true);

					String text = findBundleString(bundle, lang, i);
					typeLabel.setText(text);
				}
			}
		}
	}

	/**
	 * dateProp must not be null. A single dot or dash becomes a slash, and a single slash is then
	 * tried as MM/yy and then MM/yyyy, giving dateFormat 1; "03.85" becomes "03/85". A string with
	 * two or more dots and no slash goes to CalendarPicker, giving dateFormat 0. A plain positive
	 * number is taken as a year on January 1, giving dateFormat 2. Anything else ends with a null
	 * date and dateFormat -1.
	 */
	public static void parseDateInto(String dateProp, CollectorItem item) {

		if (dateProp.indexOf(".") >= 0) {
			if (dateProp.indexOf(".") == dateProp.lastIndexOf(".")) {
				dateProp = dateProp.replace(".", "/");
			}
		}

		if (dateProp.indexOf("-") >= 0) {
			if (dateProp.indexOf("-") == dateProp.lastIndexOf("-")) {
				dateProp = dateProp.replace("-", "/");
			}
		}

		if (dateProp.indexOf("/") >= 0 && dateProp.indexOf("/") == dateProp.lastIndexOf("/")) {

			SimpleDateFormat sdfs[] = { new SimpleDateFormat("MM/yy"), new SimpleDateFormat("MM/yyyy") };

			for (int i = 0; i < sdfs.length; i++) {

				try {
					item.manufactureDate = Calendar.getInstance();
					// The first format that parses wins. If both fail, the code falls through to
					// the null result at the end.
					item.manufactureDate.setTime(sdfs[i].parse(dateProp));
					item.dateFormat = 1;
					return;
				} catch (ParseException pe) {
					// ignore, try next
				}
			}

		} else {

			if (dateProp.indexOf(".") >= 0) {
				if (dateProp.lastIndexOf(".") >= 0) {
					if (dateProp.indexOf(".") != dateProp.lastIndexOf(".")) {

						item.manufactureDate = Calendar.getInstance();

						item.manufactureDate = CalendarPicker.parseDate(dateProp);
						item.dateFormat = 0;
						return;
					}
				}
			}

			int year = NumberParser.parseInt(dateProp);
			if (year > 0) {

				// Years 1 to 9 map to 2001 to 2009, and 10 to 99 map to 1910 to 1999; "85" gives
				// 1985.
				if (year < 10) {
					year += 2000;
				} else if (year < 100) {
					year += 1900;
				}

				item.manufactureDate = Calendar.getInstance();
				item.manufactureDate.set(Calendar.DAY_OF_MONTH, 1);
				item.manufactureDate.set(Calendar.MONTH, Calendar.JANUARY);
				item.manufactureDate.set(Calendar.YEAR, year);
				item.dateFormat = 2;
				return;
			}
		}

		item.manufactureDate = null;
		item.dateFormat = -1;
	}

	/**
	 * Reverses parseDateInto by format code. Code 1 prints the month without a leading zero, so
	 * March 1985 gives "3/1985". Code 2 prints only the year. A null date or an unknown code gives
	 * an empty string.
	 */
	public static String formatDate(CollectorItem item) {

		if (item.manufactureDate == null) {
			return new String();
		}

		if (item.dateFormat == 0) {
			return CalendarPicker.formatDateTime(item.manufactureDate);
		}

		if (item.dateFormat == 1) {

			int month = item.manufactureDate.get(Calendar.MONTH) + 1;
			int year = item.manufactureDate.get(Calendar.YEAR);

			return String.valueOf(month) + "/" + String.valueOf(year);
		}

		if (item.dateFormat == 2) {

			return String.valueOf(item.manufactureDate.get(Calendar.YEAR));
		}

		return new String();
	}

	public static int getColumns() {
		return columns;
	}

	public static void setColumns(int columns) {
		CollectorUtil.columns = columns;
	}

	public static String getTypeLabel(int itemTypeId) {

		return LookupPanel.getValue("C_TYPEN", itemTypeId, false, "val", "Modules.Collector.GUI.CollectorStrings");
	}
}
