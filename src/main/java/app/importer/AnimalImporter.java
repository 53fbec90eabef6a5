/*
 * Imports animals from a table, one animal per row, where each column's mapped integer code
 * decides which animal attribute its cell fills. importAnimals builds an Animal per row through
 * applyField, stores it through applyRecord, and keeps each row's parent columns as a
 * PedigreeEntry. After all rows are stored, assignParents looks the parents up and links them. The
 * static maps cache custom field ids per column name and contact ids per raw name, and
 * importAnimals resets them on each call. Names without exactly one contact match prompt the user
 * through dialogs run on the Swing event thread.
 */
package app.importer;

import Control.Main;
import Control.data.DbQuery;

import Tools.QueryBuilder;
import Tools.ResultTask;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.dialogs.ProgressDialog;
import Tools.util.TextUtil;

import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.Trait;
import app.contacts.AppUtils;
import app.contact.Contact;

import app.ui.database.LookupPanel;

import app.model.ComboItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public final class AnimalImporter {
	
	/**
	 * Maps a column name to the Integer id of the variable field created for it under code 40, so
	 * each new column creates its field once per import. Ids of 0 or less are not cached, so the
	 * save is tried again on the next row.
	 */
	private static HashMap fieldIdsByName;
	/**
	 * Maps the raw cell text to the contact id it resolved to, whatever that id is, so the user is
	 * asked about one name only once per import.
	 */
	private static HashMap contactIds;
	
	/**
	 * Holds one PedigreeEntry for each row whose entry isUsable, for assignParents to process
	 * after all rows are stored.
	 */
	private static ArrayList pedigrees;
	private static PedigreeEntry pedigree = new PedigreeEntry();
	
	/**
	 * a_mapping needs one Integer code per column index, and cells must be Strings because of the
	 * cast below. The method returns the number of rows whose animal got a positive itemId. On
	 * cancel it returns the count so far and skips parent assignment.
	 */
	public static int importAnimals(DefaultTableModel model, ArrayList a_mapping, ProgressDialog a_monitor) {
		a_monitor.setMessage("Tiere importieren...");
		int number_imported = 0;
		int n;
		Animal animal;
		String column_name;
		// All shared state is reset, so caches from an earlier import are not reused.
		fieldIdsByName = new HashMap();
		pedigrees = new ArrayList();
		// pedigree collects the parent columns of the current row; it is replaced after every
		// row, so no values carry into the next row.
		pedigree = new PedigreeEntry();
		contactIds = new HashMap();
		for (int i = 0; i < model.getRowCount(); ++i) {
			if (a_monitor.isCancelled()) {
				return number_imported;
			}
			if (a_monitor.isCancelled()) {
				return number_imported;
			}
			animal = new Animal();
			animal.active = true;
			ArrayList children = new ArrayList();
			ArrayList traits = new ArrayList();
			for (int j = 0; j < model.getColumnCount(); ++j) {
				n = ((Integer) a_mapping.get(j)).intValue();
				if (n == 0) {  // do not import
					continue;
				}
				String value = (String) model.getValueAt(i, j);
				if (value == null || value.isEmpty()) {
					continue;
				}
				column_name = model.getColumnName(j);
				applyField(column_name, animal, value, n, children, traits);
			}
			// Must run before reading animal.itemId, which is set here when the animal is stored.
			applyRecord(animal, children, traits);
			pedigree.animalId = animal.itemId;
			if (pedigree.isUsable()) {
				pedigrees.add(pedigree);
			}
			pedigree = new PedigreeEntry();
			// Rows that were not stored, for example because they have no name, number or
			// nickname, are not counted, but progress still advances.
			if (animal.itemId > 0) {
				++number_imported;
			}
			a_monitor.increment();
		}
		// Reached only when the row loop finishes without a cancel, because parents can only be
		// linked to animals that are already stored.
		assignParents(a_monitor);
		a_monitor.setOverrideValue(number_imported);
		return number_imported;
	}
	
	/**
	 * For each parent the number is preferred over the name. A lookup result of 0 or less counts
	 * as no parent. Example: fatherNr "123" and motherName "Bella" look up the father by number
	 * and the mother by name. setParents runs only if at least one parent was found.
	 */
	private static void assignParents(ProgressDialog a_monitor) {
		if (pedigrees.size() == 0) {
			return;
		}
		a_monitor.setMessage("Abstammung zuordnen...");
		// The progress bar is reset for this second phase, whose length is the number of queued
		// entries.
		a_monitor.setValue(0);
		a_monitor.setMaxValue(pedigrees.size());
		int father_id;
		int mother_id;
		Iterator is = pedigrees.iterator();
		PedigreeEntry x;
		while (is.hasNext()) {
			x = (PedigreeEntry) is.next();
			father_id = 0;
			if (x.fatherNr != null) {
				father_id = AnimalRecords.findIdByNr(x.fatherNr);
			} else if (x.fatherName != null) {
				father_id = AnimalRecords.findIdByName(x.fatherName);
			}
			mother_id = 0;
			if (x.motherNr != null) {
				mother_id = AnimalRecords.findIdByNr(x.motherNr);
			} else if (x.motherName != null) {
				mother_id = AnimalRecords.findIdByName(x.motherName);
			}
			a_monitor.increment();
			if (father_id > 0 || mother_id > 0) {
				AnimalRecords.setParents(x.animalId, father_id, mother_id);
			}
		}
	}
	
	/**
	 * Values are trimmed, then placeholders are dropped: "Unbekannt (Vater)" is caught by
	 * startsWith and "0" by equals. startsWith is case-sensitive, so "unbekannt Vater" is still
	 * imported. The field codes come from createAnimalFieldModel.
	 */
	private static void applyField(String column_name, Animal animal, String value, int field_code, ArrayList children, ArrayList traits) {
		value = value.trim();
		// placeholder values for unknown data are skipped
		if (value.equalsIgnoreCase("Unbekannt") || value.startsWith("Unbekannt") || value.equals("0")) {
			return;
		}
		if (field_code == 1) {
			animal.registrationNumber = value;
		} else if (field_code == 2) {
			animal.name = value;
		} else if (field_code == 3) {
			animal.nickname = value;
		} else if (field_code == 4) {
			animal.comment = value;
		} else if (field_code == 5) {
			// Category: 1 male, 2 female, 3 for "Wallach"; first letter m, w or f decides before
			// the species words are checked, except for "Wallach".
			if (TextUtil.isBlank(value)) {
			} else if (value.toLowerCase().startsWith("m")) {
				animal.category = 1;
			} else if ((value.toLowerCase().startsWith("w") && !value.equalsIgnoreCase("Wallach")) || value.toLowerCase().startsWith("f")) {
				animal.category = 2;
			} else {
				// A value that matches no rule, such as "Stier", leaves the category unchanged.
				if (value.equalsIgnoreCase("Hengst")) {
					animal.category = 1;
				} else if (value.equalsIgnoreCase("Stute")) {
					animal.category = 2;
				} else if (value.equalsIgnoreCase("Wallach")) {
					animal.category = 3;
					
				} else if (value.equalsIgnoreCase("Rüde")) {
					animal.category = 1;
				} else if (value.equalsIgnoreCase("Hündin")) {
					animal.category = 2;
					
				} else if (value.equalsIgnoreCase("R")) {
					animal.category = 1;
				} else if (value.equalsIgnoreCase("H")) {
					animal.category = 2;
					
				}
			}
		} else if (field_code == 11) {
			animal.purchaseDate = AppUtils.parseDate(value);
		} else if (field_code == 12) {
			animal.surrenderDate = AppUtils.parseDate(value);
		} else if (field_code == 9) {
			animal.birthDate = AppUtils.parseDate(value);
		} else if (field_code == 10) {
			animal.deathDate = AppUtils.parseDate(value);
		} else if (field_code == 16) {
			// Each remarks column is passed with the text gathered so far and a ", " separator, so
			// several mapped columns feed one remarks field.
			animal.remarks = TextUtil.joinNonEmpty(animal.remarks, ", ", value, null);
		} else if (field_code == 13) {
			// Resolving the contact may open a dialog. The raw text is kept as a fallback name for
			// owner and breeder, but not for the previous owner.
			animal.ownerId = resolveContactId(value);
			animal.ownerFallbackName = value;
		} else if (field_code == 14) {
			animal.secondaryId = resolveContactId(value);
		} else if (field_code == 15) {
			animal.breederId = resolveContactId(value);
			animal.breederFallbackName = value;
		} else if (field_code == 7) {
			// Colour, hair type and breed are stored as ids from the TIER_COMBOS lookup, each
			// under its own key from AnimalRecords.
			animal.color = LookupPanel.findOrCreateId("TIER_COMBOS", "val", value, AnimalRecords.getColorKey());
		} else if (field_code == 8) {
			animal.hairType = LookupPanel.findOrCreateId("TIER_COMBOS", "val", value, AnimalRecords.getHairTypeKey());
		} else if (field_code == 6) {
			animal.breed = LookupPanel.findOrCreateId("TIER_COMBOS", "val", value, AnimalRecords.getBreedKey());
		} else if (field_code > 1000) {
			VariableField child = AppUtils.createEntry(field_code - 1000, value);
			if (child != null) {
				children.add(child);
			}
		} else if (field_code == 30) {
			// Overrides the default of true set for every new row.
			animal.active = AppUtils.isTrueValue(value);
		} else if (field_code == 20) {
			// Parent columns fill the current row's shared pedigree entry rather than the animal,
			// because parents can only be linked after all rows are stored.
			pedigree.fatherNr = value;
		} else if (field_code == 21) {
			pedigree.motherNr = value;
		} else if (field_code == 22) {
			pedigree.fatherName = value;
		} else if (field_code == 23) {
			pedigree.motherName = value;
		} else if (field_code == 40) {
			// The column header becomes the new field's name. The first row saves the field
			// definition, and later rows reuse the cached id. If the save returns 0 or less, the
			// value is dropped.
			Integer i = (Integer) fieldIdsByName.get(column_name);
			if (i == null) {
				i = VariableStore.saveField(-1, AnimalRecords.species, column_name);
				if (i.intValue() > 0) {
					fieldIdsByName.put(column_name, i);
				}
			}
			if (i.intValue() > 0) {
				VariableField child = new VariableField();
				child.id = i;
				child.value = value;
				children.add(child);
			}
		}
	}
	
	/**
	 * An animal whose name, registration number and nickname are all empty is not stored, so its
	 * itemId stays at its initial value and the row is not counted. These fields must be non-null
	 * for the isEmpty calls. Traits are ensured only for a positive itemId.
	 */
	private static void applyRecord(Animal animal, ArrayList children, ArrayList traits) {
		animal.children = children;
		if (animal.name.isEmpty() && animal.registrationNumber.isEmpty() && animal.nickname.isEmpty()) {
			// not yet initialized
		} else {
			animal.getId();
		}
		if (animal.itemId > 0) {
			Iterator is = traits.iterator();
			while (is.hasNext()) {
				int trait_id = ((Integer) is.next()).intValue();
				Trait.ensureTrait(animal.itemId, trait_id);
			}
		}
	}
	
	/**
	 * Checks the cache first. Punctuation becomes spaces, for example "Meier, Hans" becomes "Meier
	 * Hans". Every word longer than one character must then appear in NAME. Exactly one match is
	 * taken without asking. Otherwise the user chooses, and the result is cached.
	 */
	private static int resolveContactId(String a_name) {
		QueryBuilder q;
		int eq_id = 0;
		if (contactIds.containsKey(a_name)) {
			return ((Integer) contactIds.get(a_name)).intValue();
		}
		ArrayList memory = new ArrayList();
		ArrayList contacts = null;
		String text;
		text = a_name;
		if (text == null) {
		} else {
			// punctuation is treated as word separator
			text = text.replace(",", " ");
			text = text.replace(";", " ");
			text = text.replace("-", " ");
			text = text.replace("!", " ");
			text = text.replace("+", " ");
			text = text.replace("-", " ");
			text = text.replace("&", " ");
			text = text.replace(":", " ");
			text = TextUtil.collapseSpaces(text);
			text = text.trim();
			// A cleaned text shorter than 3 characters, such as "A.", skips the search and goes
			// straight to the dialog.
			if (text.length() < 3) {
			} else {
				q = new QueryBuilder("KONTAKT_VIEW");
				String[] ps = text.split(" ");
				String word;
				boolean has_term = false;
				for (int i = 0; i < ps.length; ++i) {
					word = ps[i].trim();
					if (word.length() > 1) {
						q.addWordsContainingAll("NAME", word);
						has_term = true;
					}
				}
				if (!has_term) {
					// do not search
				} else {
					DbQuery r = Main.getSecondaryConnection();
					r.executeSqlLogged(q.buildSelect("ID"));
					while (r.nextRow()) {
						memory.add(new Integer(r.getIntField("ID")));
					}
					if (memory.isEmpty()) {
						// nothing found
					} else {
						contacts = AppUtils.loadContactsByIds(memory);
					}
				}
			}
		}
		
		if (contacts == null) {
			contacts = new ArrayList();
		}
		// Only an unambiguous single match is accepted silently. Zero or several matches fall
		// through to the dialog.
		if (contacts.size() == 1) {
			eq_id = ((Contact) contacts.get(0)).itemId;
			contactIds.put(a_name, eq_id);
			return eq_id;
		}
		text = a_name + ": Mit welchem Kontakt verknüpfen?";
		Contact newContactEntry;
		newContactEntry = new Contact();
		newContactEntry.itemId = -1;
		newContactEntry.label = a_name + " als neuen Kontakt anlegen";
		Contact searchAllEntry;
		searchAllEntry = new Contact();
		searchAllEntry.itemId = -2;
		searchAllEntry.label = "alle Kontakte durchsuchen";
		// The two choices are put at the front, and their ids -1 and -2 keep them apart from real
		// contacts.
		contacts.add(0, newContactEntry);
		contacts.add(1, searchAllEntry);
		eq_id = chooseContact(text, contacts);
		
		// -2 shows a second dialog with every contact, using the same question.
		if (eq_id == -2) {
			eq_id = chooseContact(text, AppUtils.getAllContactsByNr());
		}
		// -1 opens the contact creation dialog on the event thread and blocks until it closes. If
		// invokeAndWait throws, the task's value is read as it stands.
		if (eq_id == -1) {
			ResultTask tsk;
			tsk = new ContactSearchTask(a_name);
			try {
				javax.swing.SwingUtilities.invokeAndWait(tsk);
			} catch (Exception ex) {
			}
			eq_id = tsk.value;
		}
		contactIds.put(a_name, eq_id);
		return eq_id;
	}
	
	/**
	 * Runs the choice dialog through invokeAndWait, which blocks the calling import thread.
	 * invokeAndWait throws if it is called on the event dispatch thread, so callers must run off
	 * that thread.
	 */
	private static int chooseContact(String a_question, ArrayList the_contacts) {
		int eq_id = 0;
		ResultTask tsk;
		tsk = new ContactChoiceTask(a_question, the_contacts);
		try {
			javax.swing.SwingUtilities.invokeAndWait(tsk);
		} catch (Exception ex) {
		}
		eq_id = tsk.value;
		return eq_id;
	}
	
	/**
	 * The display order does not follow the codes. The entries added by AppUtils.fillComboBox for
	 * the current species sit between the fixed codes and code 40.
	 */
	public static DefaultComboBoxModel createAnimalFieldModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(new ComboItem(0, "nicht importieren"));
		model.addElement(new ComboItem(1, "ZB-Nr."));
		model.addElement(new ComboItem(2, "Name"));
		model.addElement(new ComboItem(3, "Rufname"));
		model.addElement(new ComboItem(5, "Geschlecht"));
		model.addElement(new ComboItem(6, "Rasse / Typ"));
		model.addElement(new ComboItem(4, "Chip-Nr."));
		model.addElement(new ComboItem(7, "Farbe"));
		model.addElement(new ComboItem(8, "Haartyp"));
		model.addElement(new ComboItem(9, "Geboren"));
		model.addElement(new ComboItem(10, "Sterbedatum"));
		model.addElement(new ComboItem(11, "Kaufdatum"));
		model.addElement(new ComboItem(12, "Abgabedatum"));
		model.addElement(new ComboItem(15, "Züchter"));
		model.addElement(new ComboItem(13, "Besitzer"));
		model.addElement(new ComboItem(14, "Vorbesitzer"));
		model.addElement(new ComboItem(16, "Bemerkungen"));
		model.addElement(new ComboItem(20, "Vater Nr."));
		model.addElement(new ComboItem(21, "Mutter Nr."));
		model.addElement(new ComboItem(22, "Vater Name"));
		model.addElement(new ComboItem(23, "Mutter Name"));
		model.addElement(new ComboItem(30, "Aktiv"));
		AppUtils.fillComboBox(AnimalRecords.species, model);
		model.addElement(new ComboItem(40, "als neues Feld anlegen"));
		return model;
	}
}
