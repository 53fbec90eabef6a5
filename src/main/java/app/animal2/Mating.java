/*
 * Represents a pairing of a male and a female animal stored in TIER_PAARUNG. save writes the
 * record with the current species and keeps the returned id in itemId, and the finders load
 * records on the secondary connection. getMale and getFemale load the parents lazily and reload
 * them when the stored id changes. listPendingBirths turns pairings whose mating date lies one
 * gestation period back into reminder appointments.
 */
package app.animal2;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;
import Tools.appointments.Appointment;
import Tools.calendarui.CalendarPicker;
import Tools.util.HtmlBuilder;
import Tools.widget.Dialogs;

import app.animal.AnimalRecords;
import app.model.IdentifiedItem;

import java.util.ArrayList;
import java.util.Calendar;

public final class Mating extends IdentifiedItem {

	public Calendar mateDate;

	public Calendar birthDate;

	public String clutch;

	public String breedingSite;

	public int maleId;

	public int femaleId;

	/**
	 * Cached parent objects; getMale and getFemale replace them whenever maleId or femaleId no
	 * longer matches their itemId.
	 */
	public Animal male;

	public Animal female;

	/** Legedatum des zuletzt gespeicherten Eis; Vorgabe für das nächste einzeln angelegte Ei. */
	public Calendar lastLayDate;

	public final int save() {
		InsertUpdateQuery query = new InsertUpdateQuery(itemId, "TIER_PAARUNG");
		query.put("deckdatum", (Object) mateDate);
		query.put("wurfdatum", (Object) birthDate);
		query.put("gelege", clutch);
		query.put("id_maennlich", Integer.valueOf(maleId));
		query.put("id_weiblich", Integer.valueOf(femaleId));
		query.put("tierart", AnimalRecords.species);
		query.put("ZUCHTORT", breedingSite);
		// The id returned by getId replaces itemId, so later saves pass that id to
		// InsertUpdateQuery.
		itemId = query.getId();
		return itemId;
	}

	private static ArrayList query(String qString) {
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged(qString);
		ArrayList list = new ArrayList();
		while (query.nextRow()) {
			Mating record = new Mating();
			record.itemId = query.getIntField("ID");
			record.maleId = query.getIntField("id_maennlich");
			record.femaleId = query.getIntField("id_weiblich");
			record.mateDate = query.getDateCalendar("deckdatum");
			record.birthDate = query.getDateCalendar("wurfdatum");
			record.clutch = query.getText("gelege");
			record.breedingSite = query.getText("ZUCHTORT");
			list.add(record);
		}
		return list;
	}

	public static Mating findById(int id) {
		try {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM TIER_PAARUNG WHERE id=");
			query.append(id);
			Mating record = (Mating) query(query.toString()).get(0);
			return record;
		} catch (Exception ex) {
			return null;
		}
	}

	/** Alle Paarungen der Tierart. */
	public static ArrayList listBySpecies(String species) {
		QueryBuilder builder = new QueryBuilder("TIER_PAARUNG");
		builder.addComparison("TIERART", "=", species);
		return query(builder.selectAll());
	}

	/**Lädt oder liefert das männliche Tier.
	 * @return dieser Paarung.
	 */
	public final Animal getMale() {
		// Reloads when nothing is cached or when maleId changed since the last load, so assigning
		// a new maleId takes effect on the next call.
		if (male == null || male.itemId != maleId) {
			male = AnimalRecords.findById(maleId);
		}
		return male;
	}

	/**Liefert das weibliche Tier (Mutter).
	 * @return dieser Paarung.
	 */
	public final Animal getFemale() {
		if (female == null || female.itemId != femaleId) {
			female = AnimalRecords.findById(femaleId);
		}
		return female;
	}

	/**Prüft, ob Vater und Mutter der Paarung ausgewählt sind.
	 */
	public final boolean validate(boolean showMessage) {
		// Both getters may hit the database here, and the error dialog appears whenever either
		// animal is missing.
		if (getMale() == null || getFemale() == null) {
			Dialogs.showError("Es wurden keine zwei Tiere ausgewählt.");
			return false;
		}
		return true;
	}

	/**Liefert Termine für die voraussichtliche Geburt bzw. den Schlupf zu Paarungen,
	 * deren Deckdatum genau eine Tragzeit zurückliegt und für die noch kein Wurfdatum
	 * eingetragen wurde.
	 */
	public static ArrayList listPendingBirths() {
		ArrayList pendings = new ArrayList();
		// ---------- Tragzeit des Tiers ----------
		int gestationDays = AnimalRecords.getGestationDays();
		// Without a known gestation period for the species, no reminders are produced.
		if (gestationDays <= 0) {
			return pendings;
		}
		// ---------- Paarungen mit dem früheren Datum ----------
		Calendar earlierDate = Calendar.getInstance();
		// Subtracting the gestation days from now gives the mating date to look for. With 63 days,
		// only pairings mated 63 days ago that still have no birth date match.
		earlierDate = CalendarPicker.addField(earlierDate, -gestationDays, Calendar.DAY_OF_MONTH);
		QueryBuilder builder = new QueryBuilder("TIER_PAARUNG");
		builder.addComparison("TIERART", "=", AnimalRecords.species);
		builder.addCondition("WURFDATUM IS NULL", false);
		builder.addComparison("DECKDATUM", "=", earlierDate);
		ArrayList matings = query(builder.selectAll());
		for (Object o : matings) {
			Mating mating = (Mating) o;
			Appointment appointment = new Appointment();
			appointment.begin = mating.mateDate;
			// The appointment starts at the mating date plus the gestation days, which for a
			// matching pairing is today's date, and is then normalized.
			appointment.begin = CalendarPicker.addField(appointment.begin, gestationDays, Calendar.DAY_OF_MONTH);
			CalendarPicker.normalize(appointment.begin);
			HtmlBuilder html = new HtmlBuilder(3);
			// Mammals get an expected-birth heading and all other species an expected-hatching
			// heading.
			if (AnimalRecords.isMammal()) {
				html.appendHeading("voraussichtl. Geburtstermin");
			} else {
				html.appendHeading("voraussichtl. Schluptermin");
			}
			html.appendDate("Paarung vom", mating.mateDate);
			// Each getter may run one database lookup per pairing, and the animals' toString forms
			// the text.
			html.appendText(mating.getMale() + " und " + mating.getFemale());
			appointment.text = html.toHtml();
			pendings.add(appointment);
			// The reminder time is the moment the list is built.
			appointment.remindAt = Calendar.getInstance();
		}
		return pendings;
	}

	@Override
	public final String toString() {
		return "Paarung " + CalendarPicker.formatDateTime(mateDate);
	}
}
