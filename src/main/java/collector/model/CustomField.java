/*
 * Stands for one free field of an item type. fieldId points to the C_FELDER definition, and
 * dataId, itemId and value to the C_DATEN row holding an item's value. A dataId of 0 or less means
 * no stored value row. Static methods write definitions and load a type's fields with one item's
 * values; instance methods write or delete the value row.
 */
package collector.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import app.contacts.AppUtils;

import Tools.util.TextUtil;

import java.util.Iterator;
import java.util.Vector;

public final class CustomField
{
	public int fieldId;
	public int dataId;
	public int itemId;
	public String name;
	public String value;

	public static int saveFieldDefinition(int id, int typeId, String name)
	{
		// Blank names are stored as "unbenannt".
		if(name == null || name.isEmpty()) name = "unbenannt";
		// Id 0 is mapped to -1, the marker QueryBuilder takes to insert a new row instead of
		// updating one.
		if(id == 0) id = -1;

		DbQuery query = Main.getSecondaryConnection();
		QueryBuilder builder = new QueryBuilder();
		builder.prepareWithId("C_FELDER", id);

		if(typeId != 0) builder.addIntField("id_typ", typeId);
		builder.addStringSetting("feldname", name);

		// A new definition goes after the type's highest ordernr, so 4 becomes 5. If the type has
		// no fields yet, no ordernr is set.
		if(id == -1) {

			query.executeSqlLogged("SELECT ORDERNR FROM C_FELDER WHERE id_typ=" + typeId + " ORDER BY ORDERNR DESC");

			if(query.nextRow()) {
				int number = query.getIntField("ordernr");
				number++;
				builder.addIntField("ordernr", number);
			}
		}

		builder.build();
		query.executeCommand(builder);

		return builder.getId();
	}

	/**
	 * Deletes the value row with this dataId and leaves dataId and value unchanged.
	 */
	public final void saveFieldValue()
	{
		AppUtils.deleteById("C_DATEN", dataId);
	}

	@Override
	public final String toString()
	{
		String label = name;

		if(value != null && !value.isEmpty())
			label += ": " + value;

		return label;
	}

	public final boolean saveValue()
	{
		// A blank value deletes any stored row, resets dataId to 0 and returns false. Without a
		// stored row it returns true and writes nothing. A filled value is inserted or updated,
		// cut to 255 characters, and dataId takes the row's id.
		if(TextUtil.isBlank(value)) {

			if(dataId > 0) {
				AppUtils.deleteById("C_DATEN", dataId);
				dataId = 0;
				return false;
			}

		} else {

			DbQuery dbquery = Main.getSecondaryConnection();
			QueryBuilder query = new QueryBuilder();

			if(dataId == 0)
				dataId = -1;

			query.prepareWithId("C_DATEN", dataId);
			query.addIntField("id_feld", fieldId);
			query.addStringSetting("daten", TextUtil.truncate(value, 255));
			query.addIntField("id_item", itemId);

			query.build();
			dbquery.executeCommand(query);

			dataId = query.getId();
		}

		return true;
	}

	public static Vector loadFields(int typeId, int itemId)
	{
		Vector fields = new Vector();
		DbQuery query = Main.getSecondaryConnection();
		CollectorItem item;
		CustomField field;

		// With type 0 and a positive item id, the type is taken from the stored item.
		if(typeId == 0 && itemId > 0) {
			if((item = CollectorItem.loadItem(itemId)) != null)
				typeId = item.getTypeId();
		}

		query.executeSqlLogged("SELECT * FROM C_FELDER WHERE id_typ=" + typeId + " ORDER BY ordernr ASC");

		while(query.nextRow()) {
			field = new CustomField();
			field.fieldId = query.getIntField("id");
			field.name = query.getText("feldname");
			fields.add(field);
		}

		// Values are read only for a positive item id, one query per field. Fields without a row
		// keep value null and dataId 0.
		if(itemId > 0) {

			for(Iterator i = fields.iterator(); i.hasNext(); ) {
				field = (CustomField)i.next();

				query.executeSqlLogged("SELECT * FROM C_DATEN WHERE id_feld=" + field.fieldId + " AND id_item=" + itemId);

				if(query.nextRow()) {
					field.value = query.getText("daten");
					field.dataId = query.getIntField("id");
				}
			}
		}

		return fields;
	}
}
