/*
 * Lists the selectable traits of the current species, each with a flag for one animal, and keeps
 * that flag in step with TIER_MERKMAL. listForAnimal reads the trait names from TIER_COMBOS, then
 * checks trait by trait whether the animal has a link row. getCheckBox builds a checkbox whose
 * TraitListener inserts or deletes the link when it is toggled.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import app.animal.AnimalRecords;

import java.util.ArrayList;

import javax.swing.JCheckBox;

public final class Trait {

	public String label;

	public boolean checked;

	public int id;

	public int animalId;

	/**
	 * Package-private so TraitListener can read its selection; created once by getCheckBox.
	 */
	JCheckBox checkBox;

	public static ArrayList listForAnimal(int animalId) {
		DbQuery query = Main.getSecondaryConnection();
		query.setSqlStatement(
				"SELECT * FROM TIER_COMBOS WHERE COMBONAME='" + AnimalRecords.getTraitsKey() + "' ORDER BY VAL");
		query.executeCurrent();
		ArrayList list = new ArrayList();
		while (query.nextRow()) {
			Trait item = new Trait();
			item.id = query.getIntField("id");
			item.label = query.getLocalizedString("val", "Modules/Tiere/GUI/TiereStrings");
			item.animalId = animalId;
			list.add(item);
		}
		// Both loops use the same query object, so the link checks run only after every combo row
		// has been read; any matching TIER_MERKMAL row marks the trait as checked.
		for (Object o : list) {
			Trait item = (Trait) o;
			query.setSqlStatement("SELECT * FROM TIER_MERKMAL" + " WHERE id_merkmal=" + item.id + " AND id_tier=" + animalId);
			query.executeCurrent();
			if (query.nextRow()) {
				query.getIntField("id");
				item.checked = true;
			}
		}
		return list;
	}

	public final JCheckBox getCheckBox() {
		// Built on the first call from the current checked flag; later changes to checked do not
		// update an existing box.
		if (checkBox == null) {
			checkBox = new JCheckBox(label);
			checkBox.setFocusable(false);
			checkBox.setSelected(checked);
			TraitListener listener = new TraitListener(this);
			checkBox.addActionListener(listener);
		}
		return checkBox;
	}

	/**Hinterlegt ein Tiermerkmal. Das Merkmal wird nur neu hinterlegt, wenn es noch nicht vorhanden ist.
	 * @param animalId ID des Tiers.
	 * @param traitId ID des Merkmals
	 */
	public static void ensureTrait(int animalId, int traitId) {
		DbQuery query = Main.getSecondaryConnection();
		query.setSqlStatement("SELECT * FROM TIER_MERKMAL" + " WHERE id_tier=" + animalId + " AND id_merkmal=" + traitId);
		query.executeCurrent();
		// Inserts only when no link exists, so ticking a trait twice adds no duplicate row; -1 is
		// passed as the id for the new row.
		if (!query.nextRow()) {
			QueryBuilder insert = new QueryBuilder();
			insert.prepareWithId("TIER_MERKMAL", -1);
			insert.addIntField("id_tier", animalId);
			insert.addIntField("id_merkmal", traitId);
			insert.build();
			query.executeCommand(insert);
		}
	}

	@Override
	public final String toString() {
		return label;
	}
}
