/*
 * Holds one animal's record in public fields and derives display text from it: names, parents,
 * owner and breeder details, traits, offspring and age. Most getters query AnimalRecords,
 * AppUtils, LookupPanel or the database on every call. Father, mother and the HTML details are
 * cached in private fields, and setFatherId and setMotherId clear the parent caches. Several
 * outputs depend on the static species settings in AnimalRecords: bird, mammal and species
 * protection. buildNavigationMenu gathers parents, litter mates and offspring into a popup, and
 * each item opens an edit dialog through AnimalActionListener.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;

import app.animal.AnimalRecords;
import app.contacts.AppUtils;
import app.contact.Communication;
import app.contact.Contact;
import app.model.IdentifiedItem;
import app.ui.database.LookupPanel;

import Tools.FilterQuery;
import Tools.calendarui.CalendarPicker;
import Tools.calendarui.DateInterval;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;
import Tools.util.HtmlBuilder;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public final class Animal extends IdentifiedItem {
	/**
	 * Sex code, as read by buildDescendantsText: 0 is unknown, 1 and 3 count as male, 2 counts as
	 * female.
	 */
	public int category;
	public String name;
	public String nickname;
	public String registrationNumber;
	public Calendar birthDate;
	public Calendar deathDate;
	public Calendar purchaseDate;
	public Calendar surrenderDate;
	public boolean active;
	public String cancelReason;
	public int animalType;
	public String remarks;
	public String comment;
	public int breed;
	public int color;
	public int hairType;
	/**
	 * ownerId is only consulted when ownedByUs is false, and ownerFallbackName is returned when no
	 * contact is found; the breeder fields below follow the same pattern.
	 */
	public int ownerId;
	public boolean ownedByUs;
	public String ownerFallbackName;
	public int secondaryId;
	public int breederId;
	public boolean bredByUs;
	public String breederFallbackName;
	public int fatherId;
	public int motherId;
	/**
	 * Lazily loaded copies of the parents, kept until setFatherId or setMotherId resets them.
	 */
	private Animal cachedFather;
	private Animal cachedMother;
	/**
	 * Filled only by loadChildren; it stays null until that method is called.
	 */
	public ArrayList<VariableField> children;
	/**
	 * HTML built by the first showDetails call and reused by every later call.
	 */
	private String cachedPrintout;

	/**
	 * Text fields start empty rather than null because toString calls registrationNumber.isEmpty()
	 * without a null check; cancelReason, comment and all dates stay null.
	 */
	public Animal() {
		active = true;
		name = new String();
		nickname = new String();
		registrationNumber = new String();
		ownerFallbackName = new String();
		breederFallbackName = new String();
		remarks = new String();
	}

	// saves the record first so that it has an id
	public int getId() {
		AnimalRecords.saveAnimal(this);
		return this.itemId;
	}

	public ArrayList<VariableField> loadChildren() {
		// Assigns the loaded list to children and returns that same list, keyed by the static
		// species and this record's id.
		return children = VariableStore.loadFields(AnimalRecords.species, this.itemId);
	}

	public String getBreed() {
		// These three getters turn a stored int code into text from the VAL column of TIER_COMBOS.
		return LookupPanel.getTrimmedValue("TIER_COMBOS", this.breed, false, "VAL");
	}

	public String getColor() {
		return LookupPanel.getTrimmedValue("TIER_COMBOS", this.color, false, "VAL");
	}

	public String getHairType() {
		return LookupPanel.getTrimmedValue("TIER_COMBOS", this.hairType, false, "VAL");
	}

	public Animal getFather() {
		// A null result is not cached, so a missing father is looked up again on every call;
		// getMother behaves the same.
		if (cachedFather == null) {
			cachedFather = AnimalRecords.findById(fatherId);
		}
		return cachedFather;
	}

	public Animal getMother() {
		if (cachedMother == null) {
			cachedMother = AnimalRecords.findById(motherId);
		}
		return cachedMother;
	}

	@Override
	public String toString() {
		// Without a species the bare name is returned unchanged, with no suffixes and no
		// empty-text placeholder.
		if (AnimalRecords.species == null) {
			return name;
		} else {
			StringBuilder buf = new StringBuilder(name);
			// For birds the nickname follows in parentheses, e.g. name "Max" and nickname "Mo"
			// give "Max (Mo)".
			if (AnimalRecords.isBird() && nickname != null && !nickname.isEmpty()) {
				buf.append(" (" + nickname + ")");
			}
			// Inactive records are marked only under species protection, e.g. "Max [STORNIERT:
			// reason]", or "Max [STORNIERT]" when there is no reason.
			if (AnimalRecords.speciesProtection && !active) {
				buf.append(" [STORNIERT");
				if (cancelReason != null && !cancelReason.isEmpty()) {
					buf.append(": " + cancelReason);
				}
				buf.append("]");
			}
			if (AnimalRecords.isMammal() && !registrationNumber.isEmpty()) {
				buf.append(" (" + registrationNumber + ")");
			}
			String s = buf.toString();
			// The placeholder appears only when every part is empty; otherwise surrounding
			// whitespace is trimmed.
			if (s.isEmpty()) {
				s = "(keine Daten)";
			} else {
				s = s.trim();
			}
			return s;
		}
	}

	public int getAnimalType(boolean force) {
		// force first refreshes the cached value from the stored record, if one is found.
		if (force) {
			Animal animal = AnimalRecords.findById(this.itemId);
			if (animal != null) {
				animalType = animal.animalType;
			}
		}
		// 0 means not yet resolved. It becomes the id of the first image owned by "Tiere" with
		// this item id, or -1 when there is none, and -1 keeps later calls from searching again.
		if (animalType == 0) {
			Vector<ImageRecord> rc = ImageArchive.findByOwner("Tiere", itemId);
			if (rc == null || rc.isEmpty()) {
				animalType = -1;
			} else {
				animalType = rc.get(0).imageId;
			}
		}
		return animalType;
	}

	public BufferedImage getImage(boolean thumbnail) {
		// The value from getAnimalType is used as the image record id.
		ImageRecord rc = ImageArchive.loadRecord(getAnimalType(false));
		if (rc != null) {
			BufferedImage img = ImageArchive.loadThumbnail(rc.imageId);
			return img;
		}
		return null;
	}

	public void unregister() {
		AnimalRecords.deleteById(itemId);
		// Resets the id after the stored row is deleted.
		itemId = 0;
	}

	public String getTraitsText() {
		DbQuery q = Main.newQuery();
		// Every row of the view for this animal is one trait.
		q.setSqlStatement("SELECT * FROM TIER_MERKMALE_VIEW " + "WHERE ID_TIER=" + itemId);
		q.executeCurrent();
		ArrayList<Trait> traits = new ArrayList<Trait>();
		while (q.nextRow()) {
			Trait t = new Trait();
			t.id = q.getIntField("id_merkmal");
			t.animalId = q.getIntField("id_tier");
			// the row id is read but not kept
			q.getIntField("id");
			// The trait id is resolved to a display label through TIER_COMBOS.
			t.label = LookupPanel.lookupName("TIER_COMBOS", "val", t.id, "Modules/Tiere/GUI/TiereStrings");
			t.checked = true;
			traits.add(t);
		}
		// Labels are joined in row order, e.g. "A, B"; with no rows the result is empty.
		String traitsText = new String();
		for (Trait t : traits) {
			if (!traitsText.isEmpty()) {
				traitsText += ", ";
			}
			traitsText += t.label;
		}
		return traitsText;
	}

	public String getDescendantsText() {
		return buildDescendantsText(false);
	}

	/**
	 * With appendSex each name gets its sex label, and a count summary is prepended. For example,
	 * offspring of category 2, 1 and 0 give "[1×male-label, 1×female-label, 1×unknown-label] A
	 * (female-label), B (male-label), C". Category 0 gets no suffix.
	 */
	public String buildDescendantsText(boolean appendSex) {
		ArrayList<Animal> lu = AnimalRecords.listOffspring(this);
		String descendants = new String();

		// A null offspring list yields an empty string, not null.
		if (lu == null) {
			return descendants;
		}

		int males = 0, females = 0, unknown = 0;
		for (Animal a : lu) {
			if (!descendants.isEmpty()) {
				descendants += ", ";
			}
			String label = a.getDisplayName();
			if (appendSex) {
				if (a.category == 0) {
					unknown++;
				} else {
					label = label + " (" + AnimalRecords.getSexLabel(a.category) + ")";
					if (a.category == 1 || a.category == 3) {
						males++;
					} else if (a.category == 2) {
						females++;
					}
				}
			}
			descendants += label;
		}

		// A category outside 0–3 still gets a label but is counted in no group.
		if (appendSex) {
			StringBuilder sb = new StringBuilder();
			if (males > 0) {
				sb.append(((Integer) males).toString() + "\u00d7" + AnimalRecords.getSexLabel(1));
			}
			if (females > 0) {
				if (sb.length() > 0)
					sb.append(", ");
				sb.append(((Integer) females).toString() + "\u00d7" + AnimalRecords.getSexLabel(2));
			}
			if (unknown > 0) {
				if (sb.length() > 0)
					sb.append(", ");
				sb.append(((Integer) unknown).toString() + "\u00d7" + AnimalRecords.getSexLabel(0));
			}
			if (sb.length() > 0) {
				descendants = "[" + sb.toString() + "] " + descendants;
			}
		}
		return descendants;
	}

	public String getAge() {
		String suffix = new String();
		Calendar endDate = deathDate;
		// The age runs to the death date, or else to the surrender date with the suffix " bei
		// Abgabe".
		if (endDate == null && surrenderDate != null) {
			endDate = surrenderDate;
			suffix = " bei Abgabe";
		}
		// Any failure in the interval calculation makes the age null.
		try {
			DateInterval interval = CalendarPicker.calcInterval(birthDate, endDate);
			return interval.toString() + suffix;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Priority: our own company name, then the contact's description, then the stored fallback
	 * text.
	 */
	public String getOwnerName() {
		if (ownedByUs) {
			return AppUtils.getCompanyName();
		}
		Contact owner = AppUtils.findContactById(ownerId);
		if (owner != null) {
			return owner.describe(false, false);
		}
		return ownerFallbackName;
	}

	public String getBreederName() {
		if (bredByUs) {
			return AppUtils.getCompanyName();
		}
		Contact breeder = AppUtils.findContactById(breederId);
		if (breeder != null) {
			return breeder.describe(false, false);
		}
		return breederFallbackName;
	}

	/**
	 * Like getOwnerName but uses a full name and address; a contact whose mailing label is null
	 * also falls back to ownerFallbackName.
	 */
	public String getOwnerFullName() {
		String fullName = null;
		if (ownedByUs) {
			fullName = AppUtils.getNameAndAddress();
		} else {
			Contact owner = AppUtils.findContactById(this.ownerId);
			if (owner != null) {
				fullName = owner.getMailingLabel();
			}
		}
		if (fullName != null) {
			return fullName;
		}
		return ownerFallbackName;
	}

	public String getBreederFullName() {
		String fullName = null;
		if (bredByUs) {
			fullName = AppUtils.getNameAndAddress();
		} else {
			Contact breeder = AppUtils.findContactById(this.breederId);
			if (breeder != null) {
				fullName = breeder.getMailingLabel();
			}
		}
		if (fullName != null) {
			return fullName;
		}
		return breederFallbackName;
	}

	/**
	 * Describes the breeder's first communication entry of kind 1; an empty list or any other
	 * exception gives null.
	 */
	public String getBreederSummary() {
		try {
			Communication c = Communication.findByContact(breederId, 1).get(0);
			return c.toString();
		} catch (Exception ignoreEx) {
			return null;
		}
	}

	/**
	 * The breeder and owner codes are the contact's nickname, and the details below are its
	 * number; both are null when the contact is missing.
	 */
	public String getBreederCode() {
		Contact ct = AppUtils.findContactById(breederId);
		if (ct == null)
			return null;
		return ct.nickname;
	}

	public String getOwnerCode() {
		Contact ct = AppUtils.findContactById(ownerId);
		if (ct == null)
			return null;
		return ct.nickname;
	}

	public String getBreederDetail() {
		Contact ct = AppUtils.findContactById(breederId);
		if (ct == null)
			return null;
		return ct.number;
	}

	public String getOwnerDetail() {
		Contact ct = AppUtils.findContactById(ownerId);
		if (ct == null)
			return null;
		return ct.number;
	}

	public String getOwnerSummary() {
		try {
			Communication c = Communication.findByContact(ownerId, 1).get(0);
			return c.toString();
		} catch (Exception ignoreEx) {
			return null;
		}
	}

	/**
	 * Litter mates share the mother and were born within ±birthToleranceDays, excluding this
	 * animal. With a tolerance of 2 and a birth on the 10th, births from the 8th to the 12th
	 * match.
	 */
	public ArrayList<Animal> getLitterMates() {
		if (motherId != 0 && birthDate != null) {
			FilterQuery fq = new FilterQuery("TIER_HAUPT");
			fq.addIntFilter("ID_MUTTER", "=", this.motherId);
			fq.addDateFilter("GEBOREN", ">=", CalendarPicker.addField(this.birthDate, -AnimalRecords.birthToleranceDays,
					Calendar.DAY_OF_MONTH));
			fq.addDateFilter("GEBOREN", "<=", CalendarPicker.addField(this.birthDate, AnimalRecords.birthToleranceDays,
					Calendar.DAY_OF_MONTH));
			fq.addIntFilter("ID", "<>", this.itemId);
			ArrayList<Animal> animals = AnimalRecords.queryAnimals(fq.buildQuery());
			return animals;
		} else {
			// Null, not an empty list, when the mother or birth date is unknown; callers check for
			// null.
			return null;
		}
	}

	/**
	 * Order: bold headings, father, mother, litter mates, then offspring. The "Eltern" heading is
	 * added even when neither parent exists, since addAnimalItem skips null animals.
	 */
	public JPopupMenu buildNavigationMenu() {
		JPopupMenu menu = new JPopupMenu();
		addDisabledItem(menu, "Wechseln zu...");
		addDisabledItem(menu, "Eltern");
		addAnimalItem(menu, getFather(), "Vater");
		addAnimalItem(menu, getMother(), "Mutter");
		ArrayList<Animal> lu = getLitterMates();
		if (lu != null && !lu.isEmpty()) {
			addDisabledItem(menu, "Aus dem gleichen Wurf:");
			for (Animal littermate : lu) {
				addAnimalItem(menu, littermate, null);
			}
		}
		Animal parent = this;
		ArrayList<Animal> descendants = AnimalRecords.listOffspring(parent);
		if (descendants != null && !descendants.isEmpty()) {
			addDisabledItem(menu, "Nachkommen");
			for (Animal offspring : descendants) {
				addAnimalItem(menu, offspring, null);
			}
		}
		return menu;
	}

	/**
	 * Headings are disabled so they show as bold, unclickable text.
	 */
	private static void addDisabledItem(JPopupMenu menu, String text) {
		JMenuItem mi = new JMenuItem(text);
		mi.setEnabled(false);
		mi.setFont(mi.getFont().deriveFont(Font.BOLD));
		menu.add(mi);
	}

	private static void addAnimalItem(JPopupMenu menu, Animal animal, String label) {
		if (animal == null) {
			return;
		}
		ActionListener listener = new AnimalActionListener(animal);
		// Litter mates and offspring pass a null label, so the item carries only the display name.
		HtmlBuilder html = new HtmlBuilder(3);
		html.appendField(label, animal.getDisplayName());
		JMenuItem mi = new JMenuItem(html.toHtml());
		mi.addActionListener(listener);
		menu.add(mi);
	}

	public String getDisplayName() {
		// For birds the name comes from AppUtils.replaceSubstring applied to name with the " - "
		// marker and nickname.
		if (AnimalRecords.isBird()) {
			return AppUtils.replaceSubstring(name, " - ", nickname);
		} else {
			// Otherwise the first usable value wins: a name other than empty or "-", then the
			// nickname, then the registration number.
			if (name != null && !name.isEmpty() && !name.equals("-"))
				return name;
			if (nickname != null && !nickname.isEmpty())
				return nickname;
			return registrationNumber;
		}
	}

	public String getTagsText() {
		// Joins the animal's achievements with ", ".
		ArrayList<Achievement> lu = Achievement.findByAnimal(itemId);
		String result = AppUtils.joinValues(lu, ", ", true);
		return result;
	}

	public void showDetails(JTextComponent textPane) {
		HtmlBuilder html = new HtmlBuilder(2);
		// Only the first call reads the fields and runs the lookups. Later calls reuse the stored
		// HTML, so field changes made after that are not shown.
		if (cachedPrintout == null) {
			html.appendHeading(getDisplayName());
			html.appendField("Zuchtbuch-Nr.", this.registrationNumber);
			html.appendField("Rasse", getBreed());
			html.appendField("Farbe", getColor());
			html.appendField("Haartyp", getHairType());
			html.appendField("Merkmale", getTraitsText());

			// Only breeding values that are not empty are listed, each under its field name.
			ArrayList<VariableField> breedingValues = VariableStore.loadNonEmptyFields(AnimalRecords
					.getBreedingValuesKey(), itemId);
			for (VariableField value : breedingValues) {
				html.appendField(value.fieldName, value.value);
			}
			html.appendBreak();
			html.appendLabelValue("Züchter", getBreederFullName());
			html.appendLabelValue("Besitzer", getOwnerFullName());

			html.appendBreak();
			// Mammals get "geboren" and all other species "geschlüpft" for the same birth date.
			if (AnimalRecords.isMammal()) {
				html.appendDate("geboren", this.birthDate);
			} else {
				html.appendDate("geschlüpft", this.birthDate);
			}
			html.appendDate("gestorben", this.deathDate);
			html.appendDate("gekauft", this.purchaseDate);
			html.appendDate("abgegeben", this.surrenderDate);

			String s = getAge();
			html.appendField("Alter", s);

			s = this.remarks;
			html.appendField("Bemerkungen", s);
			this.cachedPrintout = html.toHtml();
		} else {
			html.appendRaw(cachedPrintout);
		}
		html.applyTo(textPane);
	}

	public void setFatherId(int value) {
		// Clearing the cache makes the next getFather load the new parent; setMotherId works the
		// same way.
		cachedFather = null;
		fatherId = value;
	}

	public void setMotherId(int value) {
		cachedMother = null;
		motherId = value;
	}
}
