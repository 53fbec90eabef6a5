/*
 * Static helper for the currently selected animal species. loadSpecies fills the static species,
 * the sex labels and the species-protection flag from settings, and most other methods read the
 * static species field, so they depend on it having been set. Reads of TIER_HAUPT go through
 * queryAnimals, which turns each row into an Animal; the lookup, offspring, litter-mate and owner
 * lists build their SQL with QueryBuilder or plain strings and hand it to that method. saveAnimal
 * writes an Animal back. The class also holds the per-species settings keys, a one-time wizard
 * that moves chip numbers out of an extra-data field, CSV export, and the Pro trial popup.
 */
package app.animal;

import Control.Bootstrap;
import Control.EditionManager;
import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Control.data.Settings;

import Tools.FilterQuery;
import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;
import Tools.dialogs.ChoiceDialog;
import Tools.dialogs.ProgressDialog;
import Tools.util.FileUtil;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.widget.Dialogs;

import app.animal2.Animal;
import app.animal2.EggClutch;
import app.animal2.Mating;
import app.breeding.ui.AnimalTypeDialog;
import app.contacts.AppUtils;
import app.exporter.CsvExporter;
import app.model.ComboItem;
import app.ui.MainFrame;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public final class AnimalRecords {

    /**
     * Edition that isDenied checks against EditionManager.
     */
    private static int editionLevel=1;
	
	public static boolean speciesProtection = false;
	public static boolean openedFromSpecies = false;
	/**
	 * Prefix of the settings key for gestation days, followed by the species name, e.g.
	 * "TragzeitPferd".
	 */
	private static String gestationKeyPrefix = "Tragzeit";
	/**
	 * Cache for getGestationDays. The value -1 means the setting has not been read yet, and
	 * loadSpecies resets it to -1 whenever the species changes.
	 */
	private static int gestationDays = -1;
	/**
	 * Half-width in days of the birth-date window used by findLitterMates.
	 */
	public static int birthToleranceDays = 5;
	
	// Automatisch ermittelt
	public static String species = null; // Aktuelle Tierart
	
	/**
	 * Base directory plus "help/", the folder the help PDF names are appended to.
	 */
	private static final String helpPath=Main.getBaseDir()+"help/";

	// Pfade der Hilfedateien (Ergebnis wird nicht verwendet)
	static {
		new StringBuilder().append(helpPath).append("Hilfe Tier-Bestand.pdf");
		new StringBuilder().append(helpPath).append("Hilfe Tier-Paarung.pdf");
		new StringBuilder().append(helpPath).append("Hilfe Tier-Paarung Gelege.pdf");
	}
	
	// Aus Settings auslesen
	public static String unknownLabel = "unbekannt"; 
	/**
	 * Defaults until loadSpecies overwrites the male, female and unknown labels. geldingLabel is
	 * never loaded from settings.
	 */
	public static String femaleLabel = "weiblich";
	public static String maleLabel = "männlich";
	public static String geldingLabel = "Wallach";

	/**
	 * Appends a category suffix to "Bestand" by testing the species against each name list in
	 * turn; the first match wins. For example, "Brieftaube" gives "BestandVogel", and a species in
	 * no list gives just "Bestand".
	 */
	public static String getHerdTitle() {
		String title = "Bestand";
		if( TextUtil.equalsAny(species, false, new String[] { "Pferd" }) ) {
			title = title + "Pferd";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Taube", "Brieftaube" }) ) {
			title = title + "Vogel";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Hund" }) ) {
			title = title + "Hund";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Katze" }) ) {
			title = title + "Katze";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Ziervogel" }) ) {
			title = title + "Ziervogel";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Kaninchen" }) ) {
			title = title + "Kaninchen";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Schlangen", "Sonstige Reptilien" }) ) {
			title = title + "Reptilien";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Ziege" }) ) {
			title = title + "Ziege";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Rind" }) ) {
			title = title + "Rind";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Schwein" }) ) {
			title = title + "Schwein";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Maus" }) ) {
			title = title + "Maus";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Schaf" }) ) {
			title = title + "Schaf";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Chinchilla" }) ) {
			title = title + "Chinchilla";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Rassegeflügel", "Sonstige Geflügel" }) ) {
			title = title + "Gefluegel";
		} else
		if( TextUtil.equalsAny(species, false, new String[] { "Schlangen", "Schlangen (Ovoviviparie)" }) ) {
			title = title + "Schlange";
		}
		return title;
	}

	public static boolean isHorse() {
		if( species.equals("Pferd") ) return true;
		return false;
	}

	public static boolean isDog() {
		if( species.equals("Hund") ) return true;
		return false;
	}

	public static boolean isCat() {
		if( species.equals("Katze") ) return true;
		return false;
	}

	public static boolean isCarrierPigeon() {
		if( species.equals("Brieftaube") ) return true;
		return false;
	}

	// Auch Brieftaube und Ziervogel
	public static boolean isBird() {
		if( species.equals("Taube") ) return true;
		else if( species.equals("Brieftaube") ) return true;
		else if( species.equals("Rassegeflügel") ) return true;
		else if( species.equals("Ziervogel") ) return true;
		else if( species.equals("Sonstige Geflügel") ) return true;
		return false;
	}

	/**
	 * A null species is treated as a mammal. Otherwise only birds, snakes, other reptiles and fish
	 * are excluded.
	 */
	public static boolean isMammal() {
		if( species == null ) return true;
		if( isBird() ) return false;
		else if( species.equals("Schlangen") ) return false;
		else if( species.equals("Sonstige Reptilien") ) return false;
		else if( species.equals("Fische") ) return false;
		return true;
	}
	
	public static ArrayList listAll() {
		return buildSelectionList(null);
	}
	
	/**
	 * Builds combo items for the sex codes. An optional "all" entry with id -1 comes first, then
	 * codes 0 to 3, skipping any code for which getSexLabel returns null. For a horse with
	 * allLabel "Alle" this gives -1 Alle, 1 Hengst, 2 Stute, 3 Wallach; for other species code 3
	 * is left out.
	 */
	public static ArrayList buildSelectionList(String allLabel) {
		ArrayList out = new ArrayList();
		int i;
		if( allLabel != null ) {
			out.add( new ComboItem(-1, allLabel) );
		}
		
		for( i=0; i<4; i++) {
			String s2 = getSexLabel(i);
			if( s2 != null )
				out.add( new ComboItem(i, s2) );
		}
		return out;
	}
	
	// 1: männlich, 2: weiblich, 3: Wallach (nur Pferd)
	public static String getSexLabel(int s) {
		if( s == 1 ) return maleLabel;
		else if( s == 2 ) return femaleLabel;
		else if( s == 3 && isHorse() ) return geldingLabel;
		return null;
	}
	
	// idList: Liste der IDs
	public static void setActive(ArrayList idList, boolean active, String stornoText) {
		String temp;
		DbQuery query = Main.getSecondaryConnection();
		
		FilterQuery filter = new FilterQuery();
		StringBuffer idCondition = new StringBuffer("id IN (");
		if( (idList != null) && !idList.isEmpty() ) {
			Iterator it = idList.iterator();
			while( it.hasNext() ) {
				idCondition.append(((Integer) it.next()).intValue());
				if( it.hasNext() )
					idCondition.append(",");
			}
		} else idCondition.append("null");
		idCondition.append(")");
		filter.addRawCondition( idCondition.toString() );
		
		int i_aktiv=1;
		if( !active ) i_aktiv=0;
		temp="";
		if( stornoText != null ) temp = ", stornogrund='"+DbQuery.escapeSql(stornoText)+"' ";
		
		String temp2="UPDATE TIER_HAUPT SET aktiv="+i_aktiv+temp+" WHERE "+filter.getWhereClause();
		query.setSqlStatement(temp2);
		query.executeCurrent();
	}

	// Ermittelt ID aus der Tiernr.
	// Mehrere Datensätze -> -2
	// Nicht vorhanden -> -1
	public static int findIdByNr(String ekzNr) {
		DbQuery query = Main.getSecondaryConnection();
		QueryBuilder sql = new QueryBuilder("TIER_HAUPT");
		sql.addComparison( "NR", "=", ekzNr );
		query.executeSqlLogged( sql.buildSelect("ID") );
		int ret = -1;
		int count=0;
		while( query.nextRow() ) {
			if( count > 0 ) return -2;
			count++;
			ret = query.getIntField("ID");
		}
		return ret;
	}

	// Ermittelt ID aus dem Namen
	// Mehrere Datensätze -> -2
	// Nicht vorhanden -> -1
	public static int findIdByName(String name) {
		DbQuery query = Main.getSecondaryConnection();
		QueryBuilder sql = new QueryBuilder("TIER_HAUPT");
		sql.addComparison( "NAME", "=", name );
		query.executeSqlLogged( sql.buildSelect("ID") );
		int ret = -1;
		int count=0;
		while( query.nextRow() ) {
			if( count > 0 ) return -2;
			count++;
			ret = query.getIntField("ID");
		}
		return ret;
	}

	/**
	 * Only parent ids greater than 0 are written, so this can set a parent but never clear one.
	 * With both ids at 0 or below, no statement runs.
	 */
	public static void setParents(int childId, int fatherId, int motherId) {
		DbQuery query = Main.getSecondaryConnection();
		if( (fatherId > 0) && (motherId > 0) ) {
			query.executeSqlLogged( "UPDATE TIER_HAUPT SET ID_VATER="+fatherId+", ID_MUTTER="+motherId+" WHERE ID="+childId );
		} else
		if( fatherId > 0 ) {
			query.executeSqlLogged( "UPDATE TIER_HAUPT SET ID_VATER="+fatherId+" WHERE ID="+childId );
		} else
		if( motherId > 0 ) {
			query.executeSqlLogged( "UPDATE TIER_HAUPT SET ID_MUTTER="+motherId+" WHERE ID="+childId );
		}
	}

	/**
	 * Lists animals of the current species that have no father (for codes 1 and 3) or no mother
	 * (for code 2) recorded, that is, a null or 0 parent column. They are limited to those born
	 * between this animal's birth and death dates when those dates are set. Any other sex code
	 * returns null. The SQL is also printed to standard output.
	 */
	public static ArrayList findOffspring(Animal a) {
		QueryBuilder sql;
		String fieldname="";
		if( (a.category == 1) || (a.category == 3) ) {
			fieldname = "ID_VATER";
		} else if( a.category == 2 ) {
			fieldname = "ID_MUTTER";
		} else {
			return null;
		}
		
		sql = new QueryBuilder("TIER_HAUPT");
		sql.addComparison( "TIERART", "=", AnimalRecords.species );
		sql.addCondition( fieldname+" IS NULL OR "+fieldname+"=0", true );
		if( a.birthDate != null )
			sql.addComparison( "GEBOREN", ">=", a.birthDate );
		if( a.deathDate != null )
			sql.addComparison( "GEBOREN", "<=", a.deathDate );
		System.out.println(sql.selectAll());
		return queryAnimals(sql.selectAll());
	}
	
	public static ArrayList listRelated(int pairingId) {
		return EggClutch.findByPairing(pairingId);
	}
	
	/**
	 * f is matched on id_vater and m on id_mutter. The birth date is widened by birthToleranceDays
	 * either way, so a birth on the 10th with tolerance 5 matches the 5th through the 15th.
	 * Sorting is by name and call name, with gender first when requested. Any null argument
	 * returns null instead of an empty list.
	 */
	public static ArrayList findLitterMates(Animal f, Animal m, Calendar birthDate, boolean addSortByGender) {
		if( (f == null) || (m == null) || (birthDate == null) )
			return null;
		QueryBuilder sql = new QueryBuilder("TIER_HAUPT");
		sql.addComparison("id_vater", "=", f.itemId);
		sql.addComparison("id_mutter", "=", m.itemId);
		sql.addComparison("GEBOREN", ">=", CalendarPicker.addField(birthDate, -AnimalRecords.birthToleranceDays, Calendar.DATE));
		sql.addComparison("GEBOREN", "<=", CalendarPicker.addField(birthDate, AnimalRecords.birthToleranceDays, Calendar.DATE));
		String orderby="NAME, RUFNAME ASC";
		if( addSortByGender )
			orderby="GESCHLECHT, "+orderby;
		sql.setOrderBy(orderby);
		return queryAnimals(sql.selectAll());
	}
	
	// Aktive
	public static ArrayList listActive(boolean ownOnly) {
		String sql="SELECT * FROM TIER_HAUPT WHERE tierart='"+species+"' AND GESTORBEN IS NULL";
		sql += " AND AKTIV=1";
		return queryAnimals(sql);
	}
	
	// Eigene Tiere
	public static ArrayList listOwnBreeding(boolean onlySurrendered) {
		QueryBuilder sql = new QueryBuilder("TIER_HAUPT");
		sql.addComparison("TIERART", "=", AnimalRecords.species);
		sql.addComparison("EIGENES_TIER", "=", 1);
		sql.addCondition("GESTORBEN IS NULL", false);
		sql.addCondition("ABGABEDATUM IS NULL", false);
		if( onlySurrendered )
			sql.addCondition("AKTIV=1", false);
		return queryAnimals(sql.selectAll());
		
	}

	
	/**
	 * Children of a male (code 1) via ID_VATER or of a female (code 2) via ID_MUTTER, oldest
	 * first. This is not limited to the current species. Other codes, including 3, return null.
	 */
	public static ArrayList listOffspring(Animal parent) {
		if( parent == null )
			return null;
		QueryBuilder sql = new QueryBuilder("TIER_HAUPT");
		if( parent.category == 1 ) {
			sql.addComparison("ID_VATER", "=", parent.itemId);
		} else if( parent.category == 2 ) {
			sql.addComparison("ID_MUTTER", "=", parent.itemId);
		} else {
			return null;
		}
		sql.setOrderBy( "GEBOREN ASC" );
		return queryAnimals( sql.selectAll() );
	}
	

	/**
	 * Writes every mapped column through InsertUpdateQuery. The id it reports is stored back into
	 * a.itemId before the extra field values in a.children are saved, so those values are keyed to
	 * the record's id.
	 */
	public static void saveAnimal(Animal a) {
		InsertUpdateQuery iuq = new InsertUpdateQuery(a.itemId, "TIER_HAUPT");
		iuq.put("tierart", species);
		iuq.put("name", a.name);
		iuq.put("aktiv", a.active);
		iuq.put("rufname", a.nickname);
		iuq.put("nr", a.registrationNumber);
		// The chip number is carried in the Animal's comment field; queryAnimals reads CHIPNR back
		// into it the same way.
		iuq.put("CHIPNR", a.comment);
		iuq.put("geschlecht", a.category);
		iuq.put("id_vater", a.fatherId, true);
		iuq.put("id_mutter", a.motherId, true);
		iuq.put("eigenes_tier", a.ownedByUs);
		iuq.put("eigene_zucht", a.bredByUs);
		iuq.put("kaufdatum",(Object) a.purchaseDate);
		iuq.put("abgabedatum",(Object) a.surrenderDate);
		// beim eigenen Tier wird ID_Besitzer und bei der eigenen Zucht wird ID_Zuechter auf 0 gesetzt
		if (a.ownedByUs)
			a.ownerId = 0;
		if (a.bredByUs)
			a.breederId = 0;
		// Owner and breeder ids are put only after the zeroing above, so own animals and own
		// breeding are saved with 0 there. The zeroing also changes the passed Animal.
		iuq.put("ID_ZUECHTER", a.breederId, true);
		iuq.put("ID_BESITZER", a.ownerId, true);
		iuq.put("ID_VORBESITZER", a.secondaryId, true);
		iuq.put("rasse", a.breed);
		iuq.put("farbe", a.color);
		iuq.put("haartyp", a.hairType);
		iuq.put("geboren", a.birthDate, true);
		iuq.put("gestorben", a.deathDate, true);
		iuq.put("bemerkungen", a.remarks);
		a.itemId = iuq.getId();

		VariableStore.saveValues(a.children, a.itemId);
	}

	/**
	 * Removes only the TIER_HAUPT row; nothing here touches its extra field values.
	 */
	public static void deleteById(int id) {
		DbQuery query = Main.getSecondaryConnection();
		String temp = "DELETE FROM TIER_HAUPT WHERE id="+id;
		query.setSqlStatement(temp);
		query.executeCurrent();
	}

	/**
	 * These keys suffix the current species, e.g. "Zuchtwerte_Hund" for species "Hund". A null
	 * species produces "..._null".
	 */
	public static String getBreedingValuesKey() {
		return "Zuchtwerte_"+species;
	}

	public static String getTraitsKey() {
		return "Merkmale_"+species;
	}

	public static String getBreedKey() {
		return "Rasse_"+species;
	}
	
	public static String getColorKey() {
		return "Farbe_"+species;
	}

	public static String getHairTypeKey() {
		return "Haartyp_"+species;
	}

	
	/**
	 * Stored under DEFAULT_TIER, which loadSpecies(null) reads.
	 */
	public static void setDefaultSpecies(String s) {
		Settings.saveValue("DEFAULT_TIER", s);
	}
	
	public static void clearDefaultSpecies() {
		Settings.removeGlobalSetting("DEFAULT_TIER");
	}
	
	/**
	 * Label setters save per-species settings named BEZEICHNUNG_<kind>_<species>; the static
	 * labels change only at the next loadSpecies.
	 */
	public static void setMaleLabel(String spec, String label) {
		Settings.saveValue("BEZEICHNUNG_MAENNLICH_"+spec, label );
	}
	
	public static void setUnknownLabel(String spec, String label) {
		Settings.saveValue("BEZEICHNUNG_UNBEKANNT_"+spec, label );
	}
	
	public static void setFemaleLabel(String spec, String label) {
		Settings.saveValue("BEZEICHNUNG_WEIBLICH_"+spec, label );
	}

	/** 
	* @param spec Wenn null, dann wird die aktuelle Einstellung geladen
	* @return Erfolg
	*/
	public static boolean loadSpecies(String spec) {
		speciesProtection = Settings.getGlobalBoolean("artenschutz", false);

		if( spec == null )
			species = Settings.getGlobalString("DEFAULT_TIER", true);
		else species = spec;
		gestationDays = -1;
		if( species == null ) {
			return false;
		}
		
		String str_male = Settings.getGlobalString("BEZEICHNUNG_MAENNLICH_"+species, true);
		String str_female = Settings.getGlobalString("BEZEICHNUNG_WEIBLICH_"+species, true);
		String str_unknown = Settings.getGlobalString("BEZEICHNUNG_UNBEKANNT_"+species, true);
		if( str_male == null ) {
				if( isHorse() ) maleLabel = "Hengst";
				else if( isDog() ) maleLabel = "Rüde";
				else maleLabel = "männlich";
		} else maleLabel = str_male;
		if( str_female == null ) {
			if( isHorse() ) femaleLabel = "Stute";
			else if( isDog() ) femaleLabel = "Hündin";
			else femaleLabel = "weiblich";
		} else femaleLabel = str_female;
		if( str_unknown == null ) {
			unknownLabel = "unbekannt";
		} else unknownLabel = str_unknown;
		return true;
	}
	
	/**
	 * True when the edition required by editionLevel is not available.
	 */
	public static boolean isDenied() {
		if( EditionManager.isEdition(editionLevel) == false )
			return true;
		return false;
	}
	
	/**
	 * ID_HAUPTBILD is the value queryAnimals loads into Animal.animalType, so Animal objects
	 * already in memory keep the old picture id.
	 */
	public static void setMainPicture(int pictureId, int itemId) {
		DbQuery query=Main.getSecondaryConnection();
		query.executeSqlLogged("UPDATE TIER_HAUPT SET ID_HAUPTBILD="+pictureId+" WHERE ID="+itemId);
		Dialogs.showInfo("Das Hauptbild des Tieres wurde geändert.\nDas neue Hauptbild wird beim nächsten Laden das Tieres aktiv.");
	}
	
	/**
	 * A "tierart" bootstrap setting takes priority: it sets openedFromSpecies and loads that
	 * species, ignoring whether loading succeeded. Otherwise the saved default is loaded, and if
	 * there is none the species dialog is shown. The local species variable hides the static
	 * field.
	 */
	public static void open() {
		boolean b;
		String species = Bootstrap.getSetting("tierart");
		if( species != null ) {
			AnimalRecords.openedFromSpecies = true;
			AnimalRecords.loadSpecies(species);
			return;
		}
		b = AnimalRecords.loadSpecies(null);
		if( b == false ) {
			AnimalTypeDialog dlg = new AnimalTypeDialog();	
			dlg.setVisible(true);
		}
	}
	
	// Für internen Zweck (gespeichert in der Settings-Tabelle)
	public static void setGestationDays(int days) {
		if( AnimalRecords.gestationDays==days )
			return;
		AnimalRecords.gestationDays = days;
		Settings.saveValue(gestationKeyPrefix+AnimalRecords.species, days );
	}

	/**
	 * Loads lazily. While the cache holds -1, the setting for the current species is read (printed
	 * once, then parsed with NumberFormats.toInt); the result then stays cached until loadSpecies
	 * resets it.
	 */
	public static int getGestationDays() {
		if( AnimalRecords.gestationDays ==-1 ) {
			System.out.println(Settings.getGlobalString(gestationKeyPrefix+AnimalRecords.species, true));
			AnimalRecords.gestationDays = NumberFormats.toInt( Settings.getGlobalString(gestationKeyPrefix+AnimalRecords.species, true) );
		}
		return AnimalRecords.gestationDays;
	}
	
	public static ArrayList listBreeds() {
		return Mating.listPendingBirths();
	}
	
	/**
	 * Dogs and pigs use "Wurfdatum"; every other species uses "Geburtsdatum".
	 */
	public static String getBirthDateLabel() {
		String birthLabel = "Geburtsdatum";
		if( isDog() || species.equals("Schwein") ) {
			birthLabel = "Wurfdatum";
		}
		return birthLabel;
	}

	// Query muss vollständige SQL sein
	public static ArrayList queryAnimals(String query, Object... values) {
		DbQuery dquery=Main.getSecondaryConnection();
		dquery.executeSqlLogged(query, values);
		// Zeilen durchgehen
		ArrayList out = new ArrayList();
		while( dquery.nextRow() ) {
			Animal a = new Animal();
			a.itemId = dquery.getIntField("id");
			a.name = dquery.getText("name");
			// Wenn Name "-" dann leeren
			if( (a.name != null) && (a.name.equals("-")) ) a.name = "";
			a.nickname = dquery.getText("rufname");
			a.registrationNumber = dquery.getText("nr");
			a.comment = dquery.getText("CHIPNR");
			a.remarks = dquery.getText("bemerkungen");
			a.fatherId = dquery.getIntField("id_vater");
			a.motherId = dquery.getIntField("id_mutter");
			a.ownedByUs = dquery.getBoolean("eigenes_tier");
			a.bredByUs = dquery.getBoolean("eigene_zucht");
			a.active = dquery.getBoolean("aktiv");
			a.category = dquery.getIntField("geschlecht");
			a.breed = dquery.getIntField("rasse");
			a.color = dquery.getIntField("farbe");
			a.hairType = dquery.getIntField("haartyp");
			// Person strings
			a.ownerFallbackName = dquery.getText("besitzer");
			a.breederFallbackName = dquery.getText("zuechter");
			a.cancelReason = dquery.getText("stornogrund");
			a.surrenderDate = dquery.getDateCalendar("abgabedatum");
			a.purchaseDate = dquery.getDateCalendar("kaufdatum");
			a.birthDate = dquery.getCalendarObject("geboren");
			a.deathDate = dquery.getCalendarObject("gestorben");
			a.animalType = dquery.getIntField("ID_HAUPTBILD");
			
			a.breederId = dquery.getIntField("ID_ZUECHTER");
			a.ownerId = dquery.getIntField("ID_BESITZER");
			a.secondaryId = dquery.getIntField("ID_VORBESITZER");
			out.add(a);
		}
		return out;
	}
	
	/**
	 * Ids of 0 or below return null without a query, so unset parent ids such as 0 cost nothing in
	 * exportAnimals.
	 */
	public static Animal findById(int id) {
		if( id <= 0 )
			return null;
		ArrayList l = queryAnimals("SELECT * FROM TIER_HAUPT WHERE id="+id);
		if( l.size() > 0 )
			return (Animal) l.get(0);
		return null;
	}

	// Übernimmt ggf. die Chip-Nr. aus einem Feld der weiteren Daten in das Hauptdaten-Feld
	public static void runChipNrWizard() {
		// Nachsehen ob Wizard abgeschlossen
		boolean ignored = Settings.getGlobalBoolean("NO_CHIPNR_WIZARD", false);
		if( ignored ) return;
		
		// Extra-data fields defined for the species; with none there is nothing to migrate, so the
		// wizard is marked done.
		ArrayList fields = VariableStore.loadFields(species, 0);
		if( (fields == null) || fields.isEmpty() ) {
			// Kein Dialog
			Settings.saveValue("NO_CHIPNR_WIZARD", true);
			return;
		}
		// Nun wird Dialog angezeigt
		String msg = "UPDATE-INFORMATION\n\n" +
		"Das Feld 'Chip-Nr.' ist jetzt in den Hauptdaten verfügbar.\n"+
		"Verwenden Sie bisher ein Feld für die Chip-Nr. in den weiteren Daten?";
		boolean choice = Dialogs.confirm(msg);
		if( choice == false ) {
			Settings.saveValue("NO_CHIPNR_WIZARD", true);
			return;
		}
		String msg2 = "Sollen die Daten aus dem bisher verwendeten Feld in das neue Hauptdaten-Feld übertragen werden?";
		boolean choice2 = Dialogs.confirm(msg2);
		if( choice2 == false ) {
			Settings.saveValue("NO_CHIPNR_WIZARD", true);
			return;
		}
		// A null selection returns without setting NO_CHIPNR_WIZARD, so the wizard appears again
		// next time; every other path marks it done.
		ChoiceDialog choice3 = new ChoiceDialog("Bisheriges Feld für die Chip-Nr. wählen", fields);
		VariableField vf = (VariableField) choice3.getSelection();
		if( vf == null )
			return;
		
		// Daten laden
		MainFrame.setBusy(true);
		int count=0;
		int fieldId = vf.id;
		
		// Ermittelte Daten werden Hauptdaten-Feld ChipNr zugewiesen
		DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged("SELECT * FROM VARIABLE_DATEN WHERE ID_FELD="+fieldId);
		
		// All rows of the chosen field are read into this list before the loop below, which calls
		// findById and so issues further queries.
		ArrayList list = new ArrayList();
		// Variable Felder
		while( query.nextRow() ) {
			VariableField vf2 = new VariableField();
			vf2.dataId = query.getIntField("ID");
			vf2.id = query.getIntField("ID_FELD");
			vf2.value = query.getText("DATEN");
			
			// Eine ID, unterschiedlich, je nachdem um was für ein Feld es sich handelt
			vf2.itemId = query.getIntField("ID_ITEM");
			list.add(vf2);
		}
		
		Iterator it = list.iterator();
		while( it.hasNext() ) {
			VariableField vf2 = (VariableField)it.next();
			// Empty values are skipped, and rows whose item id matches no animal are skipped too.
			// count therefore reports only animals that received a value.
			if( (vf2.value == null) || vf2.value.isEmpty() )
				continue;
			Animal a = findById(vf2.itemId);
			if( a == null )
				continue;
			a.comment = vf2.value;
			a.getId();
			count++;
		}
		MainFrame.setBusy(false);
		Dialogs.showInfo(count+" Daten wurden übertragen.\n(Das bisher verwendete Feld in den weiteren Daten können Sie per Rechtsklick-Menü"+
		" auf den Feldnamen löschen.)");
		Settings.saveValue("NO_CHIPNR_WIZARD", true);
	}
	
	/**
	 * Ids are queried in chunks of 30 to keep each IN list short. The progress maximum is the
	 * selection size, and each exported animal advances it by one. Cancelling returns at once, so
	 * the export task is never started. Each row gets the fixed columns, then optional groups
	 * chosen by identifiers in customFields: 0 for the species' extra data, 1 for breeding values,
	 * 2 for traits, and 3 for the pedigree IK and AVK values.
	 */
	public static void exportAnimals( ArrayList selection, ProgressDialog pd, ArrayList customFields) {
		if( (selection == null) || selection.isEmpty() )
			return;
		
		CsvExporter exp = new CsvExporter();
		
		pd.setMaxValue(selection.size());
		pd.setMessage("Daten für den Export zusammenstellen");
	
		for( ArrayList listForQuery: (ArrayList<ArrayList>) AppUtils.splitIntoChunks(selection, 30) ) {
			QueryBuilder sql = new QueryBuilder("TIER_HAUPT");
			sql.addInList("ID", (List) listForQuery, false);
			ArrayList dataList = queryAnimals(sql.buildSelect("*"));
			
			for( Animal a: (ArrayList<Animal>) dataList) {
				if( pd.isCancelled() )
					return;
				
				pd.setMessage(a.getDisplayName());
				pd.increment();
				
				exp.addValue("Name", a.name);
				exp.addValue("ZB-Nr.", a.registrationNumber);
				if( isBird() )
					exp.addValue("Ring-Nr.", a.nickname);
				else exp.addValue("Rufname", a.nickname);
				exp.addValue("Chip-Nr.", a.comment);
				exp.addValue("Geschlecht", AnimalRecords.getSexLabel(a.category));
				exp.addValue("Rasse / Typ", a.getBreed());
				exp.addValue("Farbe", a.getColor());
				exp.addValue("Haartyp", a.getHairType());
				exp.addValue("Aktiv", a.active?"Ja":"Nein");
				
				exp.addValue(isBird()?"Geschlüpft":"Geboren", AppUtils.formatDate(a.birthDate));
				exp.addValue("Gestorben", AppUtils.formatDate(a.deathDate));
				exp.addValue("Gekauf", AppUtils.formatDate(a.purchaseDate));
				exp.addValue("Abgegeben", AppUtils.formatDate(a.surrenderDate));
				
				// Parents are looked up one by one by id; an id of 0 or an unknown id gives an
				// empty Vater or Mutter cell.
				Animal aTemp = AnimalRecords.findById(a.fatherId);
				exp.addValue("Vater", (aTemp!=null)?aTemp.name:null);
				aTemp = AnimalRecords.findById(a.motherId);
				exp.addValue("Mutter", (aTemp!=null)?aTemp.name:null);
				exp.addValue("Züchter", a.getBreederName());
				exp.addValue("Besitzer", a.getOwnerName());
				exp.addValue("Bemerkungen", a.remarks);
				
				if( AppUtils.containsIdentifier(customFields, 0) == true ) {
					addFieldValues(exp, AnimalRecords.species, a.itemId);
				}
				if( AppUtils.containsIdentifier(customFields, 1) == true ) {
					addFieldValues(exp, AnimalRecords.getBreedingValuesKey(), a.itemId);
				}
				if( AppUtils.containsIdentifier(customFields, 2) == true ) {
					exp.addValue( "Merkmale", a.getTraitsText() );
				}
				if( AppUtils.containsIdentifier(customFields, 3) == true ) {
					PedigreeCalculator pc = new PedigreeCalculator();
					pc.calculate(a);
					exp.addValue("IK", pc.getIkText());
					exp.addValue("AVK", pc.getAvkText());
				}
				exp.finishRow();
			} // Tier durchgehen
		}
		pd.setVisible(false);
		
		// The filled exporter is handed to Task on the Swing event thread after the progress
		// dialog is hidden.
		SwingUtilities.invokeLater(new Task(exp));
	}

	// one export column per filled extra field ("weitere Daten" / Zuchtwerte) of the animal
	private static void addFieldValues(CsvExporter exp, String ident, int itemId) {
		// Column names come from each field's fieldName, so different animals can contribute
		// different columns.
		for (Object o : VariableStore.loadNonEmptyFields(ident, itemId)) {
			VariableField vf = (VariableField) o;
			exp.addValue(vf.fieldName, vf.value);
		}
	}

	// Kann auch nur Züchter oder nur Besitzer eingetragen haben

	public static ArrayList listByOwnerOrBreeder(int breederId, int ownerId, boolean addSortByGender) {
		QueryBuilder sql = new QueryBuilder("TIER_HAUPT");
		if( breederId > 0 )
			sql.addComparison("ID_ZUECHTER", "=", breederId);
		if( ownerId > 0 )
			sql.addComparison("ID_BESITZER", "=", ownerId);
		sql.setConjunction("OR");

		return queryAnimals(sql.selectAll());
	}

	// Organisatorisches
	
	public static void showProPopup() {
		if( Main.isReleaseBuild() ) {
			if( AppUtils.exportCylinderList(Main.getSecondaryConnection()) == false )
				return;
		}
		
		if( EditionManager.isEdition(2) ) return;
		String skipKey="SkipTierzuchtProPopup";
		boolean b_skip = Settings.getBoolean(skipKey, false);
		if( b_skip == true ) return;
		
		// Prüfen, ob die View R_DOKUMENTE_VIEW existiert
		String sql = "SELECT RDB$RELATION_NAME FROM RDB$RELATIONS WHERE RDB$RELATION_NAME = '"+ "R_DOKUMENTE_VIEW" +"'";
		DbQuery query=Main.getSecondaryConnection();
		query.executeSqlLogged(sql);
		boolean bool = query.nextRow();
		if( bool == false ) return;

		String msg, header;
		int choice;
		int trialStatus = getProTrialStatus();
		
		if( (trialStatus == 0) && Main.getRuntimeMode().isEnabled("Breeder") ) {
			header = "Tierzucht Pro";
			msg = "Liebe Züchter, "+
			"auf Wunsch vieler unserer Benutzer haben wir jetzt für die Profi-Züchter \n"+
			"ein komplettes Faktura-Modul in der Pro-Version zur Verfügung gestellt.\n"+
			"Damit sind Sie für die gewerbliche Tierzucht und sogar für den Handel mit Tierprodukten\n"+
			"bestens ausgerüstet.\nDie neuen Funktionen können Sie"+
			" unverbindlich 30 Tage lang testen.\nBei Interesse kostet das Upgrade für Bestandskunden"+
			" lediglich 24,99 Euro.";
			
			// Choice indexes follow the option list: 0 info page, 1 test, 2 later, 3 no interest.
			// After the info page opens, the second dialog lacks the info option, so its result is
			// shifted by one. Its 0 becomes 1 (test), 1 becomes 2, and 2 becomes 3.
			choice = AppUtils.showChoiceDialog(
					header, msg, "Info-Seite öffnen\nKostenlos testen\nSpäter erinnern\nKein Interesse", 1, false);
			if( choice == 0 ) {
				FileUtil.openUrlInBrowser("http://www.shop.example/Tierzucht-Pro-Software-Upgrade-fuer-Bestandskunden");
				// Nach dem Öffnen erneut fragen (ohne Info-Option)
				choice = AppUtils.showChoiceDialog(
						header, msg, "Kostenlos testen\nSpäter erinnern\nKein Interesse", 0, false);
				choice++;
			}
			if( choice == 1 ) {
				// Stores the trial start read by getProTrialStatus, then asks to restart the
				// program.
				Settings.setValue("TierZuchtProStart", Calendar.getInstance());
				FileUtil.exitApplication("Zum Aktivieren der neuen Funktionen muss das Programm neu gestartet werden.\n\nJetzt neu starten?");
				return;
			} else if( choice==2 ) {
				return;
			} else if( choice==3 ) {
				Settings.setValue(skipKey, true);
			}
		} else
		if( trialStatus == 2 ) {
			msg = "Der 30-tägige Testzeitraum für die Tierzucht-Pro-Version ist abgelaufen.";
			choice = AppUtils.showChoiceDialog(
					"Tierzucht Pro", msg, "Zum Shop\nSpäter erinnern\nNicht mehr erinnern", 0, false);
			
			if( choice == 0 ) {
				FileUtil.openUrlInBrowser("http://www.shop.example/Tierzucht-Pro-Software-Upgrade-fuer-Bestandskunden");
				return;
			} else if( choice == 1 ) {
				return; // Nochmal fragen
			} else if( choice == 2 ) {
				Settings.setValue(skipKey, true);
			}
		}
	}
	
	// trialStatus: 0: Nicht gestartet, 1: Laeuft, 2: Abgelaufen
	public static int getProTrialStatus() {
		String key="TierZuchtProStart";
		String regStart = Settings.getString("TierZuchtProStart");
		if( regStart == null ) return 0;
		Calendar cal = AppUtils.parseDate(regStart);
		Calendar cal2 = Calendar.getInstance();
		if( cal == null ) {
			return 2;
		}
		int diff = CalendarPicker.countDays(cal, cal2);
		if( diff > 30 ) {
			
			Settings.setValue(key, "ende");
			return 2;
		}
		return 1;
	}
 
}
