/*
 * Holds one collection item: its fixed C_ITEMS columns plus a Vector of CustomField objects for
 * the type's free fields, whose values live in C_DATEN. loadItem and searchItems both read rows
 * through queryItems, and only loadItem also loads the custom fields. save writes the item row
 * first and then the field values. When an editor panel is attached, save takes those values from
 * its FieldPanel children, otherwise from customFields. attachPanel, refresh and rebuildPanel lay
 * the fields out as a grid of editors. changeType moves the stored field and attribute values to
 * the new type by name and then saves.
 */
package collector.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Control.data.QueryBuilder;

import Layouts.GridLayoutVertical;

import Tools.attribute.AttributeCategory;
import Tools.attribute.AttributeValue;
import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;
import Tools.util.TextUtil;

import app.amazon.CollectorUtil;
import collector.gui.FieldPanel;
import app.contacts.AppUtils;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class CollectorItem
{
	/**
	 * Text fields start empty instead of null for new items; queryItems overwrites them with what
	 * the row holds.
	 */
	public String title = new String();
	public String articleNumber = new String();
	public String manufacturer = new String();
	public Calendar manufactureDate;
	public Calendar purchaseDate;

	public int quantity = 1;

	public float purchasePrice;
	public float collectorValue;

	public int dateFormat;

	public String description = new String();
	public String remarks = new String();

	/**
	 * CustomField objects in the order loadFields returns them, which is the ordernr order of
	 * C_FELDER.
	 */
	public Vector customFields = new Vector();

	/**
	 * 0 for an item not yet stored; save passes it to InsertUpdateQuery and replaces it with the
	 * resulting id.
	 */
	public int id;

	private int typeId;

	/**
	 * When set, save reads the field values from this panel's FieldPanel children instead of from
	 * customFields.
	 */
	public JPanel fieldPanel;
	public String spareText1;
	public String spareText2;
	public String spareText3;

	/**
	 * Used only by queryItems, which fills every column itself; typeId stays 0 and customFields
	 * empty until the row is read.
	 */
	private CollectorItem()
	{
	}

	/**
	 * A new item of the given type gets the type's field definitions without values (item id 0).
	 * Its quantity is 1 for single-count types, otherwise the type's next piece count.
	 */
	public CollectorItem(int id)
	{
		super();

		typeId = id;
		customFields = CustomField.loadFields(typeId, 0);

		if(CollectorUtil.isSingleCount(typeId))
			quantity = 1;
		else
			quantity = CollectorUtil.nextPieceCount(typeId);
	}

	public final int getTypeId() {
		return typeId;
	}

	public final void save()
	{
		InsertUpdateQuery dbquery = new InsertUpdateQuery(id, "C_ITEMS");

		dbquery.put("BEZEICHNUNG", title);
		dbquery.put("ARTIKELNUMMER", articleNumber);
		dbquery.put("HERSTELLER", manufacturer);
		dbquery.put("HERSTELLUNGSDATUM", (Object) manufactureDate);
		dbquery.put("KAUFDATUM", (Object) purchaseDate);
		dbquery.put("STUECKZAHL", quantity);
		dbquery.put("KAUFPREIS", purchasePrice);
		dbquery.put("SAMMLERWERT", collectorValue);
		dbquery.put("BESCHREIBUNG", description);
		dbquery.put("BEMERKUNGEN", remarks);
		dbquery.put("HERSTELLUNGSDATUM_FORMAT", dateFormat);
		dbquery.put("ID_TYP", typeId);

		// The id is taken before the fields are written, so a newly inserted item hands its real
		// id to every field row.
		id = dbquery.getId();

		CustomField field;

		// The list is rebuilt from the panels. A field whose blank value caused its stored row to
		// be deleted (saveValue false) is dropped. Every other field is pushed back into its panel
		// with its new dataId and kept.
		if(fieldPanel != null) {
			customFields.removeAllElements();
			Component[] components = fieldPanel.getComponents();

			if(components != null) {
				for(int i = 0; i < components.length; i++) {

					Component component = components[i];

					if(component instanceof FieldPanel) {
						FieldPanel panel = (FieldPanel)component;
						field = panel.getField();
						field.itemId = id;

						if(field.saveValue()) {
							panel.setField(field);
							customFields.add(field);
						}
					}
				}
			}
		} else {

			DbQuery query = Main.getSecondaryConnection();

			for(Iterator i = customFields.iterator(); i.hasNext();) {
				field = (CustomField)i.next();

				// Blank values without a stored row are skipped. A dataId of 0 or less becomes -1,
				// the insert marker QueryBuilder takes.
				if(field.dataId <= 0 && (field.value == null || field.value.isEmpty()))
					continue;
				else if(field.dataId <= 0)
					field.dataId = -1;

				field.itemId = id;
				QueryBuilder builder = new QueryBuilder();

				builder.prepareWithId("C_DATEN", field.dataId);
				builder.addIntField("id_feld", field.fieldId);
				builder.addStringSetting("daten", field.value);
				builder.addIntField("id_item", field.itemId);
				builder.build();
				query.executeCommand(builder);
				// Keeps the new id so a later save updates this row, as CustomField.saveValue does.
				field.dataId = builder.getId();
			}

		}
	}

	public static CollectorItem loadItem(int id)
	{
		// Ids of 0 or less return null without a query.
		if(id <= 0) return null;
		CollectorItem item = null;
		String sql = "SELECT * FROM C_ITEMS WHERE id=" + id;

		try {
			ArrayList list = queryItems(sql, true);
			// An empty result makes get(0) throw, and the catch turns that into null, so a missing
			// row yields null.
			item = (CollectorItem)list.get(0);
		} catch(Exception e) {
			item = null;
		}

		return item;
	}

	public static ArrayList searchItems(ArrayList ids, String emptyFieldName)
	{
		// Returns null, not an empty list, when no ids are given.
		if(ids == null || ids.isEmpty()) return null;

		Tools.QueryBuilder query = new Tools.QueryBuilder("C_ITEMS");
		query.addInList("ID", ids, false);

		// With emptyFieldName set, only items whose column is empty are returned: STUECKZAHL is
		// tested for 0, any other column for ''. Results are sorted by purchase date, oldest
		// first, and come back without custom fields.
		if(emptyFieldName != null) {

			if(TextUtil.equalsAny(emptyFieldName, true, new String[]{"STUECKZAHL"}))
				query.addCondition(emptyFieldName + "=0", false);
			else
				query.addCondition(emptyFieldName + "=''", false);
		}

		query.setOrderBy("KAUFDATUM ASC");

		String sql = query.selectAll();
		return queryItems(sql, false);
	}

	private static ArrayList queryItems(String sql, boolean connect)
	{
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged(sql);
		CollectorItem item;

		ArrayList list = new ArrayList();

		while(query.nextRow()) {

			item = new CollectorItem();
			item.id = query.getIntField("ID");
			item.title = query.getText("bezeichnung");
			item.remarks = query.getText("bemerkungen");
			item.description = query.getText("beschreibung");
			item.quantity = query.getIntField("stueckzahl");
			item.manufacturer = query.getText("hersteller");
			item.articleNumber = query.getText("artikelnummer");
			item.purchasePrice = query.getFloat("kaufpreis");
			item.collectorValue = query.getFloat("sammlerwert");
			item.manufactureDate = query.getDateCalendar("herstellungsdatum");
			item.purchaseDate = query.getDateCalendar("kaufdatum");
			item.dateFormat = query.getIntField("herstellungsdatum_format");
			item.typeId = query.getIntField("id_typ");

			list.add(item);
		}

		// Custom fields are loaded only after every row has been read, one loadFields call per
		// item.
		if(connect) {
			CollectorItem temp = null;

			for(Iterator i = list.iterator(); i.hasNext();) {
				temp = (CollectorItem)i.next();
				temp.customFields = CustomField.loadFields(temp.typeId, temp.id);
			}
		}

		return list;
	}

	public final void attachPanel(JPanel panel)
	{
		fieldPanel = panel;
		rebuildPanel();
	}

	/**
	 * Reloads the type's field definitions with this item's values and rebuilds the attached panel,
	 * e.g. after a field was added or the column count changed.
	 */
	public final void refresh()
	{
		customFields = CustomField.loadFields(typeId, id);
		rebuildPanel();
	}

	/**
	 * Does nothing while no panel is attached. With no fields it shows a help text; otherwise it
	 * shows one FieldPanel per field in a vertical grid.
	 */
	public final void rebuildPanel()
	{
		if(fieldPanel == null) return;

		fieldPanel.removeAll();

		if(customFields.isEmpty()) {
			fieldPanel.setLayout(new FlowLayout());
			fieldPanel.add(new JLabel("<html>Dieser Bereich dient zum Anlegen frei definierbarer Felder.<br>"
										+ "Klicken Sie zum Anlegen oder Bearbeiten der Felder mit der rechten Maustause in die freie Fläche<br>"
										+ "bzw. auf einen bereits vorhandenen Feldnamen.</html>"));
		} else {
			CustomField field;
			FieldPanel component;
			FieldPanel previous = null;

			for(Iterator i = customFields.iterator(); i.hasNext(); ) {
				field = (CustomField)i.next();
				component = new FieldPanel(field, this);

				// Each editor is linked to its neighbour in both directions through linkPrevious
				// and linkNext.
				if(previous != null) {
					previous.linkPrevious(component);
					component.linkNext(previous);
				}

				fieldPanel.add(component);
				previous = component;
			}

			// Rows are the field count divided by the column count, rounded up: 7 fields in 3
			// columns gives 7/3 = 2, rest 1, so 3 rows.
			int columns = CollectorUtil.loadMaxColumns();
			int size = customFields.size();
			int rest = size % columns;
			size = size / columns;

			if(rest > 0)
				size++;

			fieldPanel.setLayout(new GridLayoutVertical(size, columns, 5, 5));
		}

		// Makes the panel show the replaced children.
		fieldPanel.updateUI();
	}

	@Override
	public final String toString()
	{
		String text = "\n-----------";
		text += "\nId " + id;
		text += "\nName " + title;
		text += "\nHersteller " + manufacturer;

		CustomField field;
		int size = customFields.size();

		for(int i = 0; i < size; i++) {
			field = (CustomField)customFields.get(i);
			// Each field adds its own "name: value" text directly, with no separator.
			text += field;
		}

		return text;
	}


	public final BufferedImage getImage()
	{
		// Only the first image record stored for this item under "Collector" is used; null when
		// there is none.
		Vector results = ImageArchive.findByOwner("Collector", id);
		if(results == null) return null;
		else if(results.size() <= 0) return null;

		ImageRecord record = (ImageRecord)results.get(0);

		return ImageArchive.loadFullImage(record.imageId);
	}

	/**
	 * Matches the first field whose name equals the given one exactly and returns false when none
	 * does.
	 */
	public final boolean setFieldValue(String name, String value)
	{
		CustomField field;
		int size = customFields.size();

		for(int i = 0; i < size; i++) {
			field = (CustomField)customFields.get(i);
			if(field.name.equals(name)) {
				field.value = value;
				customFields.set(i, field);
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses the same first-exact-match lookup as setFieldValue and returns false when no field
	 * matches.
	 */
	public final boolean appendFieldValue(String name, String value)
	{
		CustomField field;
		int size = customFields.size();

		for(int i = 0; i < size; i++) {
			field = (CustomField)customFields.get(i);
			if(field.name.equals(name)) {
				field.value = AppUtils.replaceSubstring(field.value, ", ", value);
				customFields.set(i, field);
				return true;
			}
		}

		return false;
	}

	public final String getFieldValue(String name)
	{
		CustomField field;
		int size = customFields.size();

		for(int i = 0; i < size; i++) {
			field = (CustomField)customFields.get(i);
			if(field.name.equals(name))
				return field.value;
		}

		return null;
	}

	/**
	 * Returns at most max fields with a non-empty value, in list order. The count is checked after
	 * each field, so max 3 returns as soon as the third filled field is found. A negative max
	 * never matches and returns all filled fields.
	 */
	public final Vector getFilledFields(int max)
	{
		Vector fields = new Vector();
		CustomField field;
		int size = customFields.size();

		for(int i = 0; i < size; i++) {
			field = (CustomField)customFields.get(i);
			if(field.value != null && !field.value.isEmpty())
				fields.add(field);

			if(fields.size() == max)
				return fields;
		}

		return fields;
	}
	/**
	 * The Vector is new but holds this item's own CustomField objects, each stamped with this
	 * item's id, so changes through it affect the item.
	 */
	public final Vector copyFields()
	{
		CustomField field;
		Vector list = new Vector();
		int size = customFields.size();

		for(int i = 0; i < size; i++) {
			field = (CustomField)customFields.get(i);
			field.itemId = id;
			list.add(field);
		}

		return list;
	}

	/**
	 * Takes the custom field values out of the item, e.g. to store them for a copy: the item keeps
	 * none, so a following save() of the item leaves the stored values untouched.
	 */
	public final Vector getFieldValues()
	{
		Vector values = customFields;
		customFields = new Vector();
		return values;
	}

	public final String getTypeName() {
		return CollectorUtil.getTypeLabel(typeId);
	}

	/**
	 * Ignores ids of 0 or less and the current type. typeId is switched first, so the final save
	 * writes the new ID_TYP.
	 */
	public final void changeType(int id)
	{
		if(id <= 0 || id == typeId) return;
		int oldId = typeId;

		typeId = id;
		Vector fields = copyFields();
		// A fresh item of the new type supplies that type's field definitions to match against.
		CollectorItem other = new CollectorItem(id);
		Vector otherFields = other.copyFields();

		CustomField customField;
		CustomField newField;
		boolean match;

		for(Iterator i = fields.iterator(); i.hasNext(); ) {

			customField = (CustomField)i.next();
			// A blank value has its stored row deleted. A filled value whose name matches a field
			// of the new type (compared with equalsAny) is re-pointed to that field and rewritten
			// in its existing row. A filled value with no match has its row deleted, and its value
			// is lost.
			if(TextUtil.isBlank(customField.value))
				customField.saveFieldValue();

			else {
				match = false;

				for(Iterator j = otherFields.iterator(); j.hasNext(); ) {
					newField = (CustomField)j.next();

					if(TextUtil.equalsAny(customField.name, true, new String[]{newField.name})) {
						customField.fieldId = newField.fieldId;
						customField.saveValue();
						match = true;
						break;
					}
				}

				if(!match) customField.saveFieldValue();
			}
		}

		// Move attribute values to the category of the new type with the same name
		ArrayList oldCategories = AttributeValue.loadCategories(2, 1, oldId, this.id);
		ArrayList newCategories = AttributeCategory.loadCategories(2, 1, id);
		AttributeValue eigenschaft;
		AttributeCategory merkmal;

		for(Iterator i = oldCategories.iterator(); i.hasNext(); ) {
			eigenschaft = (AttributeValue)i.next();

			for(Iterator j = newCategories.iterator(); j.hasNext(); ) {
				merkmal = (AttributeCategory)j.next();

				// An attribute value moves to the first category of the new type whose name
				// matches its label, unless it already belongs to that category.
				if(eigenschaft.categoryId != merkmal.id && TextUtil.equalsAny(eigenschaft.getLabel(), false, new String[]{merkmal.name})) {
					eigenschaft.categoryId = merkmal.id;
					eigenschaft.save();
					break;
				}
			}
		}

		// Repeats the same name matching for the category group selected by a first argument of 1
		// instead of 2.
		oldCategories = AttributeValue.loadCategories(1, 1, oldId, this.id);
		newCategories = AttributeCategory.loadCategories(1, 1, id);

		for(Iterator i = oldCategories.iterator(); i.hasNext(); ) {
			eigenschaft = (AttributeValue)i.next();

			for(Iterator j = newCategories.iterator(); j.hasNext(); ) {
				merkmal = (AttributeCategory)j.next();

				if(eigenschaft.categoryId != merkmal.id && TextUtil.equalsAny(eigenschaft.getLabel(), false, new String[]{merkmal.name})) {
					eigenschaft.categoryId = merkmal.id;
					eigenschaft.save();
					break;
				}
			}
		}

		save();
	}

}
