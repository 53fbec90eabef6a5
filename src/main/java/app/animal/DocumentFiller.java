/*
 * Fills ODT templates with animal, pedigree, mating, stock-list and cash-book data, then saves
 * each result under a fixed document name. Each export loads a template through DocumentPrinter,
 * either from a chosen file or from a named Breeder or Trainer template, and writes single
 * placeholders with replaceInDocument. Tables with repeating rows are filled with the sequence
 * findTableRow, then fillRowFields and commitRow for each item, then restoreRows, before saveTo is
 * called. fillAnimalFields and fillOwnerFields are shared by the data sheet, the purchase contract
 * and the certificate of origin. fillAnimalFields ends by drawing a four-generation pedigree
 * through fillPedigree, which the full pedigree export calls with the configured generation count.
 * Two static settings, the generation count and whether extra fields show their names, are read
 * lazily from Settings and cached for the rest of the run.
 */
package app.animal;

import Control.Main;
import Control.data.Settings;

import Tools.widget.Dialogs;
import Tools.collector.VariableStore;
import Tools.collector.VariableField;
import Tools.util.NumberFormats;
import Tools.calendarui.CalendarPicker;

import app.breeding.ui.PurchaseContractPanel;
import app.animal2.Achievement;
import app.animal2.Animal;
import app.animal2.EggClutch;
import app.animal2.Illness;
import app.animal2.Mating;
import app.animal2.WeightRecord;
import app.contact.Contact;
import app.contacts.AppUtils;
import app.letter.DocumentPrinter;
import odt.template.OdtTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.jdesktop.swingx.JXTable;

/**
 * Erzeugt Tierlisten, Ahnentafeln, Kaufverträge etc. in ODT-Format
 */
public final class DocumentFiller
{
	/** Weitere Daten inkl. Feldnamen ausgeben? 0=nein, 1=ja, -1=Konfiguration laden */
	private static int m_extraFieldsMode = -1;
	
	// Generationenanzahl für Ahnentafel (0 = noch nicht geladen)
	private static int m_generations = 0;
	
	/**
	 * Picks the document by iFormID: 1 is the data sheet, 3 the pedigree, 4 the purchase contract
	 * and 5 the certificate of origin. Any other ID, a null animal or a template that fails to
	 * load produces no document. IDs 1, 3 and 5 load their template from file. ID 4 ignores file
	 * and picks a contract template by species, and contractPanel is read only in that branch,
	 * where it must be non-null.
	 */
	public static void exportForm(int iFormID, File file, Animal animal, PurchaseContractPanel contractPanel)
	{
		OdtTemplate odf = null;
		
		if (animal == null) return;
		
		// Datenblatt
		if (iFormID == 1)
		{
			// The data sheet needs no steps of its own: every field comes from fillAnimalFields,
			// including owner fields and the four-generation pedigree block.
			odf = DocumentPrinter.load(file);
			if (odf == null) return;
			
			odf = fillAnimalFields(odf, animal);
			
			odf.saveTo("Datenblatt");
		}
		// Ahnentafel
		else if (iFormID == 3)
		{
			odf = DocumentPrinter.load(file);
			if (odf == null) return;
			
			// IK and AVK are computed here only when AnimalRecords.isDenied() is true and the
			// template holds one of those fields. The results are written with an "IK=" or "AVK="
			// label in front of the calculator's text.
			if (AnimalRecords.isDenied())
			{
				if (odf.containsAnyField("IK, AVK"))
				{
					PedigreeCalculator calc = new PedigreeCalculator();
					calc.calculate(animal);
					
					odf.replaceInDocument("IK", "IK=" + calc.getIkText());
					odf.replaceInDocument("AVK", "AVK=" + calc.getAvkText());
				}
			}
			
			// Owner fields are written before the pedigree. fillPedigree starts at depth 0 with an
			// empty postfix, so the animal itself fills the plain field names and its ancestors
			// fill the _V and _M suffixed ones. It covers as many generations as getGenerations
			// returns, which is 6 unless another positive value is configured.
			fillOwnerFields(odf, animal);
			fillPedigree(getGenerations(), odf, animal, 0, "", null, null);
			
			// Datum receives the date of the export itself, not a date taken from the animal.
			odf.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
			odf.saveTo("Ahnentafel");
		}
		// Kaufvertrag
		else if (iFormID == 4)
		{
			// Vertragsvorlage je nach Tierart laden
			
			if (AnimalRecords.isDog()) 
				odf = DocumentPrinter.loadTemplate("Breeder", "Kaufvertrag Hund.odt");
			else if (AnimalRecords.isCat()) 
				odf = DocumentPrinter.loadTemplate("Breeder", "Kaufvertrag Katze.odt");
			else if (AnimalRecords.isHorse()) 
				odf = DocumentPrinter.loadTemplate("Breeder", "Kaufvertrag Pferd.odt");
			else if (AnimalRecords.isBird()) 
				odf = DocumentPrinter.loadTemplate("Breeder", "Kaufvertrag Vogel.odt");
			
			// When the species is none of dog, cat, horse or bird, odf stays null and no contract
			// is produced. Seller, buyer, price and the contract dates come from the panel; the
			// animal data comes from the animal. RUFNAME and RN-NR both receive the nickname, and
			// CHIPNR receives the comment field.
			if (odf != null)
			{
				odf.replaceInDocument("VERKAEUFER", contractPanel.getSellerName());
				odf.replaceInDocument("KAEUFER", contractPanel.getBuyerName());
				odf.replaceInDocument("RUFNAME", animal.nickname);
				odf.replaceInDocument("NAME", animal.name);
				odf.replaceInDocument("RN-NR", animal.nickname);
				odf.replaceInDocument("CHIPNR", animal.comment);
				
				odf.replaceInDocument("RASSE", animal.getBreed());
				odf.replaceInDocument("GESCHLECHT", AnimalRecords.getSexLabel(animal.category));
				odf.replaceInDocument("FARBE", animal.getColor());
				odf.replaceInDocument("HAARTYP", animal.getHairType());
				odf.replaceInDocument("MERKMALE", animal.getTraitsText());
				odf.replaceInDocument("WURFDATUM", AppUtils.formatDate(animal.birthDate));
				odf.replaceInDocument("ZUCHTBUCHNR", animal.registrationNumber);
				
				// TAETONR and LETZTERARZTTERMIN are written with null rather than with any animal
				// or panel value.
				odf.replaceInDocument("TAETONR", (String)null);
				
				odf.replaceInDocument("KAUFPREIS", contractPanel.getPrice());
				odf.replaceInDocument("ANZAHLUNG", contractPanel.getDownPayment());
				odf.replaceInDocument("ANZFAELLIG", AppUtils.formatDate(contractPanel.getDueDate()));
				odf.replaceInDocument("UEBERGABE", AppUtils.formatDate(contractPanel.getHandoverDate()));
				odf.replaceInDocument("LETZTERARZTTERMIN", (String)null);
				odf.replaceInDocument("DATUMTIERZEUGNIS", AppUtils.formatDate(contractPanel.getMedicalCertDate()));
				
				// fillAnimalFields runs after the contract-specific fields and writes several of
				// the same names again with its own values, among them NAME, RN-NR, CHIPNR, RASSE,
				// FARBE and GESCHLECHT.
				odf = fillAnimalFields(odf, animal);
					
				// Hat der Benutzer den Übergabe-Haken gesetzt ?
				// Dann Tier an Käufer übergeben
				boolean bTransferAnimal = contractPanel.isTransferChecked();
				// The ownership transfer happens only after all document fields are filled, so the
				// contract still shows the owner and previous owner from before the sale. A
				// missing handover date keeps the old surrenderDate. The buyer becomes the owner
				// and the animal is marked as not ours. secondaryId is reset to 0; fillOwnerFields
				// uses that field to look up the previous owner.
				if (bTransferAnimal)
				{
					Calendar cHandoverDate = contractPanel.getHandoverDate();
					if (cHandoverDate != null) animal.surrenderDate = cHandoverDate;
					animal.ownerId = contractPanel.getBuyerId();
					animal.ownerFallbackName = contractPanel.getBuyerFirstLine();
					animal.ownedByUs = false;
					animal.secondaryId = 0;
					animal.getId();
				}
				
				odf.saveTo("Kaufvertrag");
			}
		}
		// Herkunftsnachweis
		else if (iFormID == 5)
		{
			// The certificate of origin fills exactly the same fields as the data sheet and
			// differs only in its template file and the name it is saved under.
			odf = DocumentPrinter.load(file);
			if (odf == null) return;
			
			odf = fillAnimalFields(odf, animal);
			
			odf.saveTo("Herkunftsnachweis");
		}
	}

	/**
	 * Füllt die Züchter-, Besitzer- und Vorbesitzer-Felder
	 */
	private static void fillOwnerFields(OdtTemplate odf, Animal animal)
	{
		// contact is only assigned when the template asks for a previous-owner field.
		Contact contact;
		
		// Every breeder and owner field is written only when the template contains it, so a
		// template without these names is left untouched by this method.
		if (odf.containsAnyField("ZUECHTER_ANSCHRIFT"))
			odf.replaceInDocument("ZUECHTER_ANSCHRIFT", animal.getBreederFullName());
		
		if (odf.containsAnyField("ZUECHTER"))
			odf.replaceInDocument("ZUECHTER", animal.getBreederName());
		
		if (odf.containsAnyField("ZUECHTER_NICKNAME"))
			odf.replaceInDocument("ZUECHTER_NICKNAME", animal.getBreederCode());
		
		if (odf.containsAnyField("ZUECHTER_NR"))
			odf.replaceInDocument("ZUECHTER_NR", animal.getBreederDetail());
		
		if (odf.containsAnyField("BESITZER_ANSCHRIFT"))
			odf.replaceInDocument("BESITZER_ANSCHRIFT", animal.getOwnerFullName());
		
		if (odf.containsAnyField("BESITZER"))
			odf.replaceInDocument("BESITZER", animal.getOwnerName());
		
		if (odf.containsAnyField("BESITZER_NICKNAME"))
			odf.replaceInDocument("BESITZER_NICKNAME", animal.getOwnerCode());
		
		if (odf.containsAnyField("BESITZER_NR"))
			odf.replaceInDocument("BESITZER_NR", animal.getOwnerDetail());	
		
		// The previous owner is looked up by animal.secondaryId only when the template has one of
		// its two fields. When no contact matches, both fields stay as they are in the template.
		if (odf.containsAnyField("VORBESITZER_ANSCHRIFT") || odf.containsAnyField("VORBESITZER"))
		{
			contact = AppUtils.findContactById(animal.secondaryId);
			if (contact != null)
			{
				odf.replaceInDocument("VORBESITZER", contact.describe(false, false));
				odf.replaceInDocument("VORBESITZER_ANSCHRIFT", contact.getMailingLabel());
			}
		}
	}
	
	/**
	 * Füllt alle derzeit im Tier-Formular gesetzten Felder
	 */
	private static OdtTemplate fillAnimalFields(OdtTemplate odf, Animal animal)
	{
		// Writes the owner fields first, then the fixed animal fields and the animal's own extra
		// fields by name. It then fills the two-column species and breeding-value tables and the
		// weight, show-success and vet tables, and finally a four-generation pedigree block. It
		// returns the same template object it was given.
		ArrayList animalFields;
		ArrayList animalValues;
		
		// Eigentümerfelder füllen
		fillOwnerFields(odf, animal);
		
		// Flight count and total flight distance are written only for carrier pigeons; the
		// distance is formatted with no decimal places.
		if (AnimalRecords.isCarrierPigeon())
		{
			odf.replaceInDocument("FLUEGE", "" + AnimalFlight.countForAnimal(animal.itemId));
			odf.replaceInDocument("FLUGKM", NumberFormats.formatFraction(Double.valueOf(AnimalFlight.totalDistance(animal.itemId)), 0));
		}
		
		// ERFOLGE and TITEL both receive the same tags text, so a template may use either name.
		odf.replaceInDocument("ERFOLGE", animal.getTagsText());
			
		odf.replaceInDocument("TITEL", animal.getTagsText());
			
		odf.replaceInDocument("NAME", animal.getDisplayName());
		
		// A non-empty nickname is wrapped in German low and high quotation marks; an empty one
		// writes null. isEmpty is called directly on nickname and, below, on registrationNumber,
		// so both must be non-null here.
		if (animal.nickname.isEmpty() == false)
			odf.replaceInDocument("RN-NR", "„" + animal.nickname + "“");
		else
			odf.replaceInDocument("RN-NR", (String)null);
			
		odf.replaceInDocument("CHIPNR", animal.comment);
			
		if (animal.registrationNumber.isEmpty() == false)
			odf.replaceInDocument("ZUCHTBUCHNR", animal.registrationNumber);
		else
			odf.replaceInDocument("ZUCHTBUCHNR", (String)null);
		
		// Each parent is written by display name, and a missing parent writes null into MUTTER or
		// VATER.
		if (animal.getMother() != null)
			odf.replaceInDocument("MUTTER", animal.getMother().getDisplayName());
		else
			odf.replaceInDocument("MUTTER", (String)null);
			
		if (animal.getFather() != null)
			odf.replaceInDocument("VATER", animal.getFather().getDisplayName());
		else
			odf.replaceInDocument("VATER", (String)null);
			
		// Each extra field from loadChildren replaces the placeholder named exactly like the
		// field, so a template can show any extra field by its name. The list is iterated without
		// a null check.
		animalFields = animal.loadChildren();
		for (VariableField animalField : (ArrayList<VariableField>)animalFields)
		{
			String key = animalField.fieldName;
			String value = animalField.value;
			
			odf.replaceInDocument(key, value);
		}
		
		// Tier-spezifische Textfelder laden
		animalFields = VariableStore.loadNonEmptyFields(AnimalRecords.species, animal.itemId);
		// Non-empty species fields are laid out two per table row, in the FELDA and FELDB columns.
		// With five fields the loop runs for i = 0, 2 and 4 and writes the pairs (0,1), (2,3) and
		// (4,null), so an odd count leaves the last FELDB cell null. When loadNonEmptyFields
		// returns null, the table is not touched.
		if (animalFields != null)
		{
			odf.findTableRow("FELDA");
			
			for (int i=0; i<animalFields.size(); i+=2)
			{
				String strFieldValueA = null;
				String strFieldValueB = null;
				
				if (i < animalFields.size())
				{
					VariableField animalField = (VariableField)animalFields.get(i);
					strFieldValueA = animalField.toString();
				}
				if (i+1 < animalFields.size())
				{
					VariableField animalField = (VariableField)animalFields.get(i+1);
					strFieldValueB = animalField.toString();
				}
				
				odf.fillRowFields("FELDA", strFieldValueA);
				odf.fillRowFields("FELDB", strFieldValueB);
				
				odf.commitRow();
			}
			
			odf.restoreRows();
		}
		
		// Werte für Zuchtwerte-Auswertung laden
		animalValues = VariableStore.loadNonEmptyFields(AnimalRecords.getBreedingValuesKey(), animal.itemId);
		// Breeding values use the same two-per-row layout, in the ZWA and ZWB columns of the table
		// found by ZWA.
		if (animalValues != null)
		{
			odf.findTableRow("ZWA");
			
			for (int i=0; i<animalValues.size(); i+=2)
			{
				String strFieldValueA = null;
				String strFieldValueB = null;
				
				if (i < animalValues.size())
				{
					VariableField animalField = (VariableField)animalValues.get(i);
					strFieldValueA = animalField.toString();
				}
				if (i+1 < animalValues.size())
				{
					VariableField animalField = (VariableField)animalValues.get(i+1);
					strFieldValueB = animalField.toString();
				}
				
				odf.fillRowFields("ZWA", strFieldValueA);
				odf.fillRowFields("ZWB", strFieldValueB);
				
				odf.commitRow();
			}
			
			odf.restoreRows();
		}
		
		odf.replaceInDocument("BEMERKUNGEN", animal.remarks);
		odf.replaceInDocument("FARBE", animal.getColor());
		odf.replaceInDocument("HAARTYP", animal.getHairType());
		odf.replaceInDocument("RASSE", animal.getBreed());
		odf.replaceInDocument("GESCHLECHT", AnimalRecords.getSexLabel(animal.category));
		
		if (animal.birthDate != null)
			odf.replaceInDocument("GEBOREN", AppUtils.formatDate(animal.birthDate));

		// Geburtsdatum
		odf.replaceInDocument("GEBOREN", AppUtils.formatDate(animal.birthDate));
		
		if (animal.deathDate != null)
			odf.replaceInDocument("GESTORBEN", AppUtils.formatDate(animal.deathDate));
		else
			odf.replaceInDocument("GESTORBEN", AppUtils.formatDate(animal.deathDate));
				
		// Gewichts- und Größendaten
		ArrayList animalWeights = WeightRecord.findByAnimal(animal.itemId);
		// One row is committed per weight record, in the order findByAnimal returns them. DATUM is
		// formatted by CalendarPicker.formatRange, and weight, size and the two extra values all
		// use formatFraction with the same -1 argument.
		if (animalWeights != null)
		{
			odf.findTableRow("GEWICHT");
			
			for (WeightRecord animalWeight : (ArrayList<WeightRecord>)animalWeights)
			{	
				odf.fillRowFields("DATUM", CalendarPicker.formatRange(animalWeight.timestamp));
				odf.fillRowFields("GEWICHT", NumberFormats.formatFraction((Object)animalWeight.weight, -1));
				odf.fillRowFields("GROESSE", NumberFormats.formatFraction((Object)animalWeight.size, -1));
				odf.fillRowFields("WERT1", NumberFormats.formatFraction((Object)animalWeight.value1, -1));
				odf.fillRowFields("WERT2", NumberFormats.formatFraction((Object)animalWeight.value2, -1));
				odf.fillRowFields("GEWICHT_BEM", animalWeight.remarks);
				
				odf.commitRow();
			}
			
			odf.restoreRows();
		}	

		// Ausstellerfolge-Daten
		ArrayList animalAchievements = Achievement.findByAnimal(animal.itemId);
		// Show successes fill the table found by its PLATZ field, one row per achievement. Each
		// row holds the formatted date, the placement label, the event, the judge and the remarks.
		if (animalAchievements != null)
		{
			odf.findTableRow("PLATZ");
			
			for (Achievement animalAchievement : (ArrayList<Achievement>)animalAchievements)
			{	
				odf.fillRowFields("ERFOLG_DATUM", AppUtils.formatDate(animalAchievement.date));
				odf.fillRowFields("PLATZ", animalAchievement.getPlacementLabel());
				odf.fillRowFields("VERANSTALTUNG", animalAchievement.event);
				odf.fillRowFields("RICHTER", animalAchievement.judge);
				odf.fillRowFields("ERFOLG_BEM", animalAchievement.remarks);
				
				odf.commitRow();
			}
			
			odf.restoreRows();
		}		
		
		odf.replaceInDocument("MERKMALE", animal.getTraitsText());
		
		// The descendant texts are built only when the template asks for them; NACHK_GESCHL passes
		// true to buildDescendantsText, while NACHKOMMEN uses getDescendantsText.
		if (odf.containsAnyField("NACHKOMMEN"))
			odf.replaceInDocument("NACHKOMMEN", animal.getDescendantsText());
		
		if (odf.containsAnyField("NACHK_GESCHL"))
			odf.replaceInDocument("NACHK_GESCHL", animal.buildDescendantsText(true));
		
		odf.replaceInDocument("Bemerkungen, BEMERKUNGEN", animal.remarks);
		
		// Gesundheitszeugnis mit Arztbesuchen
		ArrayList animalIllnesses = Illness.findByAnimal(animal.itemId);
		// Vet visits fill the table found by its TYP field. The numeric visit type is turned into
		// a name through Illness.typeName, and each cost is shown with two decimals.
		if (animalIllnesses != null)
		{
			odf.findTableRow("TYP");
			
			for (Illness animalIllness : (ArrayList<Illness>)animalIllnesses)
			{
				String strTypeName = Illness.typeName(animalIllness.type);
				
				odf.fillRowFields("DATUM_A", AppUtils.formatDate(animalIllness.date));
				odf.fillRowFields("TYP", strTypeName);
				odf.fillRowFields("ARZT_BEM", animalIllness.remarks);
				odf.fillRowFields("ARZT", animalIllness.vet);
				odf.fillRowFields("KOSTEN", NumberFormats.formatFraction(Float.valueOf(animalIllness.cost), 2));
				
				odf.commitRow();
			}
			
			odf.restoreRows();
		}
		
		// The total cost comes from Illness.totalCost for the animal, not from adding up the rows
		// above, and is written even when the visit table was empty or absent.
		odf.replaceInDocument("GESAMTKOSTEN", NumberFormats.formatFraction(Double.valueOf(Illness.totalCost(animal.itemId)), 2));
		
		// Ahnentafel erweitern
		fillPedigree(4, odf, animal, 0, "", null, null);
		
		// The pedigree block above always uses 4 generations, depths 0 to 3, whatever
		// getGenerations returns; the returned template is the object that was passed in.
		return odf;
	}
	
	/**
	 * Füllt die derzeit aktuelle Ahnentafel auch für verschiedene Generationen
	 */
	private static void fillPedigree(int iNumGenerations, OdtTemplate odf, Animal animal, int iPedigreeID, String strFieldPostfix, ArrayList speciesFields, ArrayList breedingFields)
	{
		// Rekursionsmechanismus: Vaterlinie rekursiv, Mutterlinie in der Schleife
		while (animal != null && iPedigreeID < iNumGenerations)
		{
			// Zuchtwerte- und tierartspezifische Textfelder laden
			if (speciesFields == null)
				speciesFields = VariableStore.loadFields(AnimalRecords.species, 0);
			
			// Both field-definition lists are loaded once, with animal ID 0, on the first pass.
			// They are then handed down through every recursive call, so the whole pedigree reuses
			// the same two lists.
			if (breedingFields == null)
				breedingFields = VariableStore.loadFields(AnimalRecords.getBreedingValuesKey(), 0);
			
			int iAnimalID = 0;
			String strAnimalName = null;
			
			if (animal != null) 
			{
				iAnimalID = animal.itemId;
				
				strAnimalName = animal.getDisplayName();
			}
			
			// saveSnapshot is paired with the isModified check at the end of the pass, which ends
			// this line of ancestors when the pass changed nothing in the template.
			odf.saveSnapshot();
			
			// Every field name gets the current postfix appended, so the same name addresses a
			// different slot at each depth. For example, GEBURT is the animal itself, GEBURT_V its
			// father and GEBURT_M_V its mother's father.
			odf.replaceInDocument("GEBURT" + strFieldPostfix, AppUtils.formatDate(animal.birthDate));
			odf.replaceInDocument("GESTORBEN" + strFieldPostfix, AppUtils.formatDate(animal.deathDate));
			odf.replaceInDocument("ZBNR" + strFieldPostfix, animal.registrationNumber);
			odf.replaceInDocument("FARBE" + strFieldPostfix, animal.getColor());
			odf.replaceInDocument("HAARTYP" + strFieldPostfix, animal.getHairType());
			
			// MERKMALE_V / MERKMALE_M
			if (odf.containsAnyField("MERKMALE" + strFieldPostfix))
			{
				// Traits are written only when the template holds the suffixed MERKMALE field,
				// which spares building the text for slots the template lacks.
				odf.replaceInDocument("MERKMALE" + strFieldPostfix, animal.getTraitsText());
			}
			
			// TIER_V / TIER_M
			odf.replaceInDocument("TIER" + strFieldPostfix, strAnimalName);
			
			// RASSE, ZUCHTBUCHNR, RN-NR and CHIPNR are written unconditionally for every slot.
			// ZUCHTBUCHNR repeats the registration number already written to ZBNR.
			odf.replaceInDocument("RASSE" + strFieldPostfix, animal.getBreed());
			odf.replaceInDocument("ZUCHTBUCHNR" + strFieldPostfix, animal.registrationNumber);
			odf.replaceInDocument("RN-NR" + strFieldPostfix, animal.nickname);
			odf.replaceInDocument("CHIPNR" + strFieldPostfix, animal.comment);
			
			// TITEL_M / ERFOLGE_M
			if (odf.containsAnyField("TITEL" + strFieldPostfix + ", ERFOLGE" + strFieldPostfix))
			{
				odf.replaceInDocument("TITEL" + strFieldPostfix + ", ERFOLGE" + strFieldPostfix, animal.getTagsText());
			}
			
			// GESCHL_M
			odf.replaceInDocument("GESCHL" + strFieldPostfix, AnimalRecords.getSexLabel(animal.category));
			// GESCHL and GESCHLECHT carry the same sex label, so templates may use either name.
			odf.replaceInDocument("GESCHLECHT" + strFieldPostfix, AnimalRecords.getSexLabel(animal.category));
			
			// GROESSE_M
			if (odf.containsAnyField("GROESSE" + strFieldPostfix))
			{
				WeightRecord animalWeight = WeightRecord.findLatest(animal.itemId);
				// Size comes from the latest weight record only; with no record, the suffixed
				// GROESSE field is written as null.
				String strAnimalSize = (animalWeight != null) ? NumberFormats.formatFraction((Object)animalWeight.size, -1) : null;
				
				odf.replaceInDocument("GROESSE" + strFieldPostfix, strAnimalSize);
			}
			
			odf.replaceInDocument("BEMERKUNGEN" + strFieldPostfix, animal.remarks);
			
			// Auswertung von IK und AVK
			if (AnimalRecords.isDenied() && odf.containsAnyField("IK" + strFieldPostfix) || odf.containsAnyField("AVK" + strFieldPostfix))
			{
				PedigreeCalculator calc = new PedigreeCalculator();
				calc.calculate(animal);
				
				odf.replaceInDocument("IK" + strFieldPostfix, calc.getIkText());
				odf.replaceInDocument("AVK" + strFieldPostfix, calc.getAvkText());
			}
			
			// Fotos einfügen
			odf.insertImageSeries("Foto" + strFieldPostfix, null, animal.getAnimalType(true), 2, 10);
			
			// Besitzer / Züchter
			if (odf.containsAnyField("BESITZER" + strFieldPostfix)) odf.replaceInDocument("BESITZER" + strFieldPostfix, animal.getOwnerName());
			// Each owner and breeder field is looked up with the postfix first, so only slots the
			// template actually has trigger the getter calls.
			if (odf.containsAnyField("ZUECHTER" + strFieldPostfix)) odf.replaceInDocument("ZUECHTER" + strFieldPostfix, animal.getBreederName());
			
			if (odf.containsAnyField("BESITZER_ANSCHRIFT" + strFieldPostfix))  odf.replaceInDocument("BESITZER_ANSCHRIFT" + strFieldPostfix, animal.getOwnerFullName());
			if (odf.containsAnyField("ZUECHTER_ANSCHRIFT" + strFieldPostfix))  odf.replaceInDocument("ZUECHTER_ANSCHRIFT" + strFieldPostfix, animal.getBreederFullName());
			
			// Besitzer / Züchter mit 1-zeiliger Anschrift
			if (odf.containsAnyField("BESITZER_ANSCHRIFT_1Z" + strFieldPostfix))
			{
				// The one-line address variants turn every line break into a comma and a space, so
				// a three-line address A, B, C becomes "A, B, C"; a null address stays null.
				String strOwnerAddress = animal.getOwnerFullName();
				if (strOwnerAddress != null) strOwnerAddress = strOwnerAddress.replace("\n", ", ");
				odf.replaceInDocument("BESITZER_ANSCHRIFT_1Z" + strFieldPostfix, strOwnerAddress);
			}
			if (odf.containsAnyField("ZUECHTER_ANSCHRIFT_1Z" + strFieldPostfix))
			{
				String strBreederAddress = animal.getBreederFullName();
				if (strBreederAddress != null) strBreederAddress = strBreederAddress.replace("\n", ", ");
				odf.replaceInDocument("ZUECHTER_ANSCHRIFT_1Z" + strFieldPostfix, strBreederAddress);
			}
			
			if (odf.containsAnyField("BESITZER_NICKNAME" + strFieldPostfix)) odf.replaceInDocument("BESITZER_NICKNAME" + strFieldPostfix, animal.getOwnerCode());
			if (odf.containsAnyField("ZUECHTER_NICKNAME" + strFieldPostfix)) odf.replaceInDocument("ZUECHTER_NICKNAME" + strFieldPostfix, animal.getBreederCode());
			if (odf.containsAnyField("BESITZER_NR" + strFieldPostfix)) odf.replaceInDocument("BESITZER_NR" + strFieldPostfix, animal.getOwnerDetail());
			if (odf.containsAnyField("ZUECHTER_NR" + strFieldPostfix)) odf.replaceInDocument("ZUECHTER_NR" + strFieldPostfix, animal.getBreederDetail());
			
			// The _TEL fields are filled from the breeder and owner summaries of the animal in
			// this slot.
			if (odf.containsAnyField("ZUECHTER_TEL" + strFieldPostfix)) odf.replaceInDocument("ZUECHTER_TEL" + strFieldPostfix, animal.getBreederSummary());
			if (odf.containsAnyField("BESITZER_TEL" + strFieldPostfix)) odf.replaceInDocument("BESITZER_TEL" + strFieldPostfix, animal.getOwnerSummary());
			
			// Zuchtwerte-Textfelder laden
			boolean bBreedingValuesFound = false;
			
			// Zuchtwert-Sammelfeld gefunden?
			if (odf.containsAnyField("ZW" + strFieldPostfix)) bBreedingValuesFound = true;
			else
			{
				// Gibt es Felder mit Zuchtwerten?
				for (Iterator iterator = breedingFields.iterator(); iterator.hasNext(); )
				{
					VariableField breedingField = (VariableField)iterator.next();
					if (odf.containsAnyField(breedingField.fieldName + strFieldPostfix))
					{
						bBreedingValuesFound = true;
						break;
					}
				}
			}
			
			// Breeding values are loaded for this animal only when the template holds the
			// collective ZW field or at least one breeding-value field with the current postfix.
			// Each non-blank value is written as "name: value" into its own field; a value 5 for
			// field X in the father's slot puts "X: 5" into X_V. That value is also collected for
			// ZW, which joins the collected values with " / ". Blank or null values have their
			// fields removed.
			if (bBreedingValuesFound)
			{
				if (animal != null)
				{
					ArrayList animalValues = VariableStore.loadFields(AnimalRecords.getBreedingValuesKey(), iAnimalID);
					ArrayList<VariableField> breedingValuesList = new ArrayList<VariableField>();
						
					if (animalValues != null)
					{
						for (VariableField animalValue : (ArrayList<VariableField>)animalValues)
						{
							String strDisplayValue = animalValue.fieldName + ": " + animalValue.value;
							
							// Einzelne Zuchtwert-Felder befüllen
							if (animalValue.value != null && animalValue.value.trim().isEmpty() == false)
							{
								odf.replaceInDocument(animalValue.fieldName + strFieldPostfix, strDisplayValue);
								breedingValuesList.add(animalValue);
							}
							else
							{
								odf.removeFields(animalValue.fieldName + strFieldPostfix);
							}
						}
					}
					
					// Zuchtwert-Sammelfeld
					
					String breedingValuesString = AppUtils.joinValues(breedingValuesList, " / ", true);
					odf.replaceInDocument("ZW" + strFieldPostfix, breedingValuesString);
				}
				else
				{
					// Felder leeren, da kein Animal-Objekt gefunden
					for (Iterator<VariableField> iterator = breedingFields.iterator(); iterator.hasNext(); )
					{
						VariableField breedingField = iterator.next();
						odf.replaceInDocument(breedingField + strFieldPostfix, (String)null);
					}
				}
			}
			
			// Tier-spezifische Text-Felder laden
			boolean bHasSpeciesFields = false;
			// Species fields follow the same pattern: the animal's own fields are loaded only when
			// the template names at least one species field with the current postfix.
			for (Iterator iterator = speciesFields.iterator(); iterator.hasNext(); )
			{
				VariableField speciesField = (VariableField)iterator.next();
				if (odf.containsAnyField(speciesField.fieldName + strFieldPostfix))
				{
					bHasSpeciesFields = true;
					break;
				}
			}
			
			// Tier-spezifische Textfelder laden
			if (bHasSpeciesFields)
			{
				ArrayList animalFields = animal.loadChildren();
				
				if (animalFields != null)
				{
					// The setting is read once per animal. When it is on, a non-empty value is
					// written as "name: value" instead of the bare value; a null value writes null
					// either way.
					boolean isExtraFieldsEnabled = isExtraFieldsEnabled();
					
					for (Iterator<VariableField> iterator = animalFields.iterator(); iterator.hasNext(); )
					{
						VariableField animalField = iterator.next();
						String strFieldValue = animalField.value;
						
						// Tier-spezifische Textfelder aktualisieren
						if (animalField.value != null)
						{
							// Auf einfacher Ahnentafel Feldnamen und Wert anzeigen
							if (isExtraFieldsEnabled && strFieldValue != null && strFieldValue.isEmpty() == false)
							{
								strFieldValue = animalField.fieldName + ": " + strFieldValue;
							}
							
							odf.replaceInDocument(animalField.fieldName + strFieldPostfix, strFieldValue);
						}
						else
						{
							odf.replaceInDocument(animalField.fieldName + strFieldPostfix, (String)null);
						}
					}
				}
			}
			
			// Keine Daten mehr unter diesem Tier? Dann brauchen wir keine Ahnentafel mehr..
			if (odf.isModified() == false) break;
			
			// Generationen-Prüfung
			if (iPedigreeID+1 >= iNumGenerations) break;
			
			// The father line is handled by recursion and the mother line by continuing this loop
			// with the mother, adding _V or _M to the postfix and one to the depth. With
			// iNumGenerations 3, the animal fills "", then the recursion fills "_V", "_V_V" and
			// "_V_M". The loop then moves on to "_M", "_M_V" and "_M_M", and the depth check stops
			// each branch before depth 3. A missing parent ends its branch through the while
			// condition.
			fillPedigree(iNumGenerations, odf, animal.getFather(), iPedigreeID + 1, strFieldPostfix + "_V", speciesFields, breedingFields);
						
			animal = animal.getMother();
			strFieldPostfix = strFieldPostfix + "_M";
			iPedigreeID++;
		}
	}
	
	/**
	 * Erzeugt die Bestandsliste der übergebenen Tiere
	 */
	public static void exportAnimalList(ArrayList animalIds, File file)
	{
		OdtTemplate odf = null;
		
		// An empty or null list shows an error and returns before any template is loaded. Every
		// entry must be an Integer, since each one is cast and unboxed.
		if (animalIds == null || animalIds.isEmpty())
		{
			AppUtils.showErrorMessage("Bestandsliste drucken", "Keine Tiere vorhanden.");
			return;
		}
		
		odf = DocumentPrinter.load(file);
		if (odf == null) return;
		
		// The repeating row is located with a comma-separated list of field names, the same form
		// that containsAnyField and rowHasField take here. Each animal found then fills and
		// commits one copy of that row.
		odf.findTableRow("NR, CHIPNR, RN-NR, NAME, RASSE, GESCHL");

		for (int i=0; i<animalIds.size(); i++)
		{
			int iAnimalID = (Integer)animalIds.get(i);
			
			Animal animal = AnimalRecords.findById(iAnimalID);
			// IDs without a matching animal are skipped without committing a row, so the list can
			// be shorter than animalIds.
			if (animal == null) continue;
			
			odf.fillRowFields("NAME", animal.name);
			odf.fillRowFields("NAME_RN", animal.toString());
			odf.fillRowFields("NR", animal.registrationNumber);
			odf.fillRowFields("RN-NR", animal.nickname);
			odf.fillRowFields("RUFNAME", animal.nickname);
			odf.fillRowFields("CHIPNR", animal.comment);
			odf.fillRowFields("FARBE", animal.getColor());
			odf.fillRowFields("HAARTYP", animal.getHairType());
			odf.fillRowFields("RASSE", animal.getBreed());
			odf.fillRowFields("GEBOREN", AppUtils.formatDate(animal.birthDate));
			odf.fillRowFields("GESTORBEN", AppUtils.formatDate(animal.deathDate));
			
			// Mutter
			Animal motherAnimal = animal.getMother();
			// A missing parent is replaced by a fresh Animal, so the mother and father columns go
			// through the same getters instead of branching on null.
			if (motherAnimal == null) motherAnimal = new Animal();
			odf.fillRowFields("MUTTER", motherAnimal.getDisplayName());
			odf.fillRowFields("CHIPNR_M", motherAnimal.comment);
			odf.fillRowFields("NR_M", motherAnimal.registrationNumber);
			
			// Vater
			Animal fatherAnimal = animal.getFather();
			if (fatherAnimal == null) fatherAnimal = new Animal();
			odf.fillRowFields("VATER", fatherAnimal.getDisplayName());
			odf.fillRowFields("CHIPNR_V", fatherAnimal.comment);
			odf.fillRowFields("NR_V", fatherAnimal.registrationNumber);
			
			// GESCHL and GESCHLECHT are filled in one call, so either column name in the row gets
			// the sex label.
			odf.fillRowFields("GESCHL, GESCHLECHT", AnimalRecords.getSexLabel(animal.category));
			
			if (odf.rowHasField("MERKMALE"))
				odf.fillRowFields("MERKMALE", animal.getTraitsText());
			
			if (odf.rowHasField("NACHKOMMEN"))
				odf.fillRowFields("NACHKOMMEN", animal.buildDescendantsText(false));
			
			if (odf.rowHasField("NACHK_GESCHL"))
				odf.fillRowFields("NACHK_GESCHL", animal.buildDescendantsText(true));
				
			odf.fillRowFields("BESITZER", animal.getOwnerName());
			odf.fillRowFields("ZUECHTER", animal.getBreederName());
			
			odf.fillRowFields("BESITZER_ANSCHRIFT", animal.getOwnerFullName());
			odf.fillRowFields("ZUECHTER_ANSCHRIFT", animal.getBreederFullName());
			
			// The previous owner is looked up by secondaryId only when the row has one of its
			// columns; when no contact matches, those columns are not filled here.
			if (odf.rowHasField("VORBESITZER, VORBESITZER_ANSCHRIFT"))
			{
				Contact contact = AppUtils.findContactById(animal.secondaryId);
				if (contact != null)
				{
					odf.fillRowFields("VORBESITZER", contact.describe(false, false));
					odf.fillRowFields("VORBESITZER_ANSCHRIFT", contact.getMailingLabel());
				}
				
				odf.clearFields("VORBESITZER, VORBESITZER_ANSCHRIFT");
			}
			
			odf.fillRowFields("ABGABE", AppUtils.formatDate(animal.surrenderDate));
			odf.fillRowFields("KAUF", AppUtils.formatDate(animal.purchaseDate));
			
			odf.fillRowFields("BEMERKUNGEN", animal.remarks);
			
			// Gewicht, Größe
			if (odf.rowHasField("GROESSE, GEWICHT"))
			{
				// Size and weight come from the latest weight record; with none, both columns are
				// left unfilled.
				WeightRecord animalWeight = WeightRecord.findLatest(animal.itemId);
				if (animalWeight != null)
				{
					String strSize = NumberFormats.formatFraction((Object)animalWeight.size, -1);
					String strWeight = NumberFormats.formatFraction((Object)animalWeight.weight, -1);
					
					odf.fillRowFields("GROESSE", strSize);
					odf.fillRowFields("GEWICHT", strWeight);
				}
			}
			
			// Weitere Textfelder
			ArrayList animalFields = animal.loadChildren();
			// Extra fields and breeding values are written into the row by their own field names,
			// so a list template can show any of them as a column. Both lists are iterated without
			// a null check.
			for (VariableField animalField : (ArrayList<VariableField>)animalFields)
			{
				String key = animalField.fieldName;
				String value = animalField.value;
				
				odf.fillRowFields(key, value);
			}
			
			animalFields = VariableStore.loadFields(AnimalRecords.getBreedingValuesKey(), animal.itemId);
			for (VariableField animalField : (ArrayList<VariableField>)animalFields)
			{
				String key = animalField.fieldName;
				String value = animalField.value;
				
				odf.fillRowFields(key, value);
			}
			
			// Brieftauben-Daten
			if (AnimalRecords.isCarrierPigeon())
			{
				// As in fillAnimalFields, flight count and flight distance with no decimals are
				// added only for carrier pigeons.
				odf.fillRowFields("FLUEGE", "" + AnimalFlight.countForAnimal(animal.itemId));
				odf.fillRowFields("FLUGKM", NumberFormats.formatFraction(Double.valueOf(AnimalFlight.totalDistance(animal.itemId)), 0));
			}
			
			// IK und AVK
			if (odf.rowHasField("IK, AVK"))
			{
				// IK and AVK are computed for every listed animal whose row asks for them, without
				// the isDenied condition used by the pedigree export.
				PedigreeCalculator calc = new PedigreeCalculator();
				calc.calculate(animal);
				
				odf.fillRowFields("IK", calc.getIkText());
				odf.fillRowFields("AVK", calc.getAvkText());
			}
			
			// Bilder einfügen
			odf.insertImageRange("Foto", null, animal.getAnimalType(true), 2, 6);
			
			odf.commitRow();
		}
		
		// restoreRows follows the last commitRow, as in every table in this class, before the list
		// is saved as Tier-Liste.
		odf.restoreRows();
		odf.saveTo("Tier-Liste");
	}
	
	/**
	 * Erzeugt die Kassenbuch-Auswertung aus den Einnahmen- und Ausgabentabellen
	 */
	public static void exportCashBook(Calendar cFrom, Calendar cTo,
									  JXTable tableIncome, JXTable tableExpenses, 
									  double dIncomeSum, double dExpenseSum,
									  String strTotalSum)
	{
		OdtTemplate odf = null;
		String strTemplateName = "Breeder";
		
		// The Trainer mode flag switches the template set from Breeder to Trainer; both sets are
		// searched for the same file name.
		if (Main.getRuntimeMode().hasFlag("Trainer"))
		{
			strTemplateName = "Trainer";
		}
		
		odf = DocumentPrinter.loadTemplate(strTemplateName, "Kassenbuch Auswertung.odt");
		if (odf == null) return;
		
		String strDateRange = null;
		// ZEITRAUM is built only when both ends of the range are given; otherwise null is written.
		if (cFrom != null && cTo != null)
		{
			strDateRange = AppUtils.formatDate(cFrom) + " - " + 
						   AppUtils.formatDate(cTo);
		}
				
		odf.replaceInDocument("ZEITRAUM", strDateRange);
		
		odf.findTableRow("KAT_EIN");
		
		// The table gets as many rows as the longer of the two tables, with income and expenses
		// side by side. With 3 income rows and 5 expense rows, 5 rows are written.
		int iRowCount = tableIncome.getRowCount();
		
		// Zeilenanzahl nach der längeren Tabelle richten
		if (tableExpenses.getRowCount() > iRowCount)
			iRowCount = tableExpenses.getRowCount();
		
		for (int i=0; i<iRowCount; i++)
		{
			String strIncomeCategory = null;
			String strIncomeAmount = null;
			
			String strExpenseCategory = null;
			String strExpenseAmount = null;
			
			// Any exception while reading a row is caught, for example a read past the end of the
			// shorter table or a cell that is not a Double. The strings not yet set stay null, so
			// that side of the row is filled with null while the other side is still written.
			try
			{
				double dIncome = 0;
				
				strIncomeCategory = (String)tableIncome.getValueAt(i, 0);
				dIncome = (Double)tableIncome.getValueAt(i, 1);
				
				strIncomeAmount = NumberFormats.formatFraction(Double.valueOf(dIncome), 2);
			}
			catch (Exception e)
			{
			}
			
			odf.fillRowFields("KAT_EIN", strIncomeCategory);
			odf.fillRowFields("BET_EIN", strIncomeAmount);
			
			try
			{
				double dExpense = 0;
				
				strExpenseCategory = (String)tableExpenses.getValueAt(i, 0);
				dExpense = (Double)tableExpenses.getValueAt(i, 1);
				
				strExpenseAmount = NumberFormats.formatFraction(Double.valueOf(dExpense), 2);
			}
			catch (Exception e)
			{
			}
			
			odf.fillRowFields("KAT_AUS", strExpenseCategory);
			odf.fillRowFields("BET_AUS", strExpenseAmount);
			
			odf.commitRow();
		}
		
		odf.restoreRows();
		
		// Both sums are formatted with two decimals, while the overall total is written exactly as
		// the caller formatted it.
		odf.replaceInDocument("SUM_EIN", NumberFormats.formatFraction(Double.valueOf(dIncomeSum), 2));
		odf.replaceInDocument("SUM_AUS", NumberFormats.formatFraction(Double.valueOf(dExpenseSum), 2));
		odf.replaceInDocument("SUM", strTotalSum);
		
		odf.saveTo("Kassenbuch Auswertung");
	}
	
	/**
	 * Runs only for dogs and only until the global flag is set. It asks whether the two marking
	 * fields used by cover certificates and litter reports should be created as extra species
	 * fields. Accepting creates each missing field and sets the flag. Declining asks whether to
	 * show the hint again, and only a "no" sets the flag, so a "yes" repeats the question on later
	 * exports.
	 */
	private static void ensureExtraFields()
	{
		if (AnimalRecords.isDog() == false) return;
		
		String strDescription;
		
		final String strKeyName = "DeckUndWurfscheinFelderNichtNachfragen";
		
		if (Settings.getGlobalBoolean(strKeyName, false) == true) return;
		
		String[] fieldList = { 	"Gekennzeichnet wo",
								"Gekennzeichnet am" };
			
		strDescription = "Auf den Deckscheinen und Wurfmeldungen werden folgende zusätzliche Felder verwendet:\n";
		
		// Feldnamen auflisten
		for (String field : fieldList)
		{
			strDescription += field + "\n";
		}
		
		strDescription += "Sollen diese Felder jetzt für den Tierbestand unter \"weitere Daten\" angelegt werden?";
		
		boolean userConfirmed = Dialogs.confirm(strDescription);
		
		if (userConfirmed)
		{
			for (String field : fieldList)
			{
				// Fehlende Text-Felder erzeugen
				VariableField existingField = VariableStore.findField(AnimalRecords.species, 0, field);
				if (existingField == null)
				{
					// Only fields not found by findField are saved, so a repeated run does not
					// create duplicates.
					VariableStore.saveField(-1, AnimalRecords.species, field);
				}
			}
			
			Dialogs.showInfo("Die Felder wurden angelegt.\nDie zugehörigen Daten können im Tierbestand unter \"weitere Daten\" für jedes Tier eingegeben werden und werden zukünftig in den Deckscheinen und Wurfmeldungen genutzt.");
			
			// Abfrage nie wiederholen
			Settings.saveValue(strKeyName, true);
		}
		else if (userConfirmed == false)
		{
			boolean bRemindAgain = Dialogs.confirm("Soll dieser Hinweis zukünfig weiterhin angezeigt werden?");
			
			// Hinweis nur weiter anzeigen, wenn der Benutzer dies wünscht
			if (bRemindAgain == false)
			{
				// Abfrage nie wiederholen
				Settings.saveValue(strKeyName, true);
			}
		}
	}
	
	public static void exportCoverCertificate(Mating mating, boolean bCatalogRequest)
	{
		// Dogs get the detailed form, with the catalog-registration variant chosen by
		// bCatalogRequest. ensureExtraFields runs before the null checks, so its prompt may appear
		// even when nothing is exported.
		if (AnimalRecords.isDog())
		{
			// Fehlende Felder in der Datenbank anlegen
			ensureExtraFields();
			
			// Fertig gestellte Designvorlage laden
			OdtTemplate odtTemplate = null;
			if (bCatalogRequest)
				odtTemplate = DocumentPrinter.loadTemplate("Breeder", "Deckschein Hund Anmeldung.odt");
			else
				odtTemplate = DocumentPrinter.loadTemplate("Breeder", "Deckschein Hund.odt");
			
			if (mating == null || odtTemplate == null) return;
			
			String strMaleDateOfBirth = null;
			String strMaleName = null;
			int maleAnimalID = 0;
			String strMaleBreed = null;
			String strMaleRegistrationNr = null;
			String strMaleColor = null;
			String strMaleOwner = null;
			
			String strFemaleDateOfBirth = null;
			String strFemaleName = null;
			int femaleAnimalID = 0;
			String strFemaleBreed = null;
			String strFemaleRegistrationNr = null;
			String strFemaleColor = null;
			String strFemaleOwner = null;
			
			String strBreed = null;
			
			// Breeder name, address and contact data are the user's own details from AppUtils, not
			// values from either animal.
			odtTemplate.replaceInDocument("Zuechter", AppUtils.getCompanyName());
			odtTemplate.replaceInDocument("Anschrift", AppUtils.getAddress());
			odtTemplate.replaceInDocument("Kontaktdaten", AppUtils.getContact());
			
			// Values of an absent parent stay null, and its ID stays 0 for the extra-field lookups
			// below.
			if (mating.male != null)
			{
				maleAnimalID = mating.male.itemId;
				strMaleDateOfBirth = AppUtils.formatDate(mating.male.birthDate);
				strMaleName = mating.male.toString();
				
				strMaleBreed = mating.male.getBreed();
				strMaleColor = mating.male.getColor();
				strMaleRegistrationNr = mating.male.registrationNumber;
				strMaleOwner = mating.male.getOwnerFullName();
			}
			
			if (mating.female != null)
			{
				femaleAnimalID = mating.female.itemId;
				strFemaleName = mating.female.toString();
				strFemaleBreed = mating.female.getBreed();
				strFemaleColor = mating.female.getColor();
				strFemaleDateOfBirth = AppUtils.formatDate(mating.female.birthDate);
				strFemaleRegistrationNr = mating.female.registrationNumber;
				strFemaleOwner = mating.female.getOwnerFullName();
			}
			
			// The breed is a single name when both animals share it, "A / B" when both are
			// non-empty and differ, and null otherwise. Pudel and Pudel give "Pudel", Pudel and
			// Mops give "Pudel / Mops", and Pudel with a null female breed gives null.
			if (strMaleBreed != null && strMaleBreed.equals(strFemaleBreed))
				strBreed = strMaleBreed;
			else if (strMaleBreed != null && strFemaleBreed != null && strMaleBreed.isEmpty() == false && strFemaleBreed.isEmpty() == false)
				strBreed = strMaleBreed + " / " + strFemaleBreed;
			
			odtTemplate.replaceInDocument("Rasse", strBreed);
			
			odtTemplate.replaceInDocument("Ruede", strMaleName);
			odtTemplate.replaceInDocument("Huendin", strFemaleName);
			odtTemplate.replaceInDocument("Rgeworfen", strMaleDateOfBirth);
			odtTemplate.replaceInDocument("Hgeworfen", strFemaleDateOfBirth);
			odtTemplate.replaceInDocument("RFarbe", strMaleColor);
			odtTemplate.replaceInDocument("HFarbe", strFemaleColor);
			odtTemplate.replaceInDocument("RZBNR", strMaleRegistrationNr);
			odtTemplate.replaceInDocument("HZBNR", strFemaleRegistrationNr);
			odtTemplate.replaceInDocument("RBesitzer", strMaleOwner);
			odtTemplate.replaceInDocument("HBesitzer", strFemaleOwner);
			
			String speciesName = AnimalRecords.species;
			
			// Transponder-Nr., Tat-Nr. and the two marking fields are read from the species extra
			// fields by these fixed names for each parent.
			odtTemplate.replaceInDocument("RTranspNr", VariableStore.findValue(speciesName, maleAnimalID, "Transponder-Nr."));
			odtTemplate.replaceInDocument("RTatNr", VariableStore.findValue(speciesName, maleAnimalID, "Tat-Nr."));
			
			odtTemplate.replaceInDocument("RGekWo", VariableStore.findValue(speciesName, maleAnimalID, "Gekennzeichnet wo"));
			odtTemplate.replaceInDocument("RGekAm", VariableStore.findValue(speciesName, maleAnimalID, "Gekennzeichnet am"));
			
			odtTemplate.replaceInDocument("HTranspNr", VariableStore.findValue(speciesName, femaleAnimalID, "Transponder-Nr."));
			odtTemplate.replaceInDocument("HTatNr", VariableStore.findValue(speciesName, femaleAnimalID, "Tat-Nr."));
			
			odtTemplate.replaceInDocument("HGekWo", VariableStore.findValue(speciesName, femaleAnimalID, "Gekennzeichnet wo"));
			odtTemplate.replaceInDocument("HGekAm", VariableStore.findValue(speciesName, femaleAnimalID, "Gekennzeichnet am"));
			
			odtTemplate.replaceInDocument("Deckdatum", AppUtils.formatDate(mating.mateDate));
			// Datum is the export date; Deckdatum is the mating date.
			odtTemplate.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
			
			odtTemplate.saveTo("Deckschein");
		}
		else
		{
			Animal maleAnimal = mating.male;
			Animal femaleAnimal = mating.female;
			
			// Other species need both animals. If either one is missing, an error dialog is shown
			// and nothing is saved.
			if (maleAnimal != null && femaleAnimal != null)
			{
				// Fertig gestellte Designvorlage laden
				OdtTemplate odtTemplate = DocumentPrinter.loadTemplate("Breeder", "Deckschein.odt");
				if (odtTemplate == null) return;
				
				odtTemplate.replaceInDocument("VATER", maleAnimal.name);
				odtTemplate.replaceInDocument("MUTTER", femaleAnimal.name);
				
				odtTemplate.replaceInDocument("NR_VATER", maleAnimal.registrationNumber);
				odtTemplate.replaceInDocument("NR_MUTTER", femaleAnimal.registrationNumber);
				
				odtTemplate.replaceInDocument("VATER_FARBE", maleAnimal.getColor());
				odtTemplate.replaceInDocument("MUTTER_FARBE", femaleAnimal.getColor());
				
				odtTemplate.replaceInDocument("VATER_HAARTYP", maleAnimal.getHairType());
				odtTemplate.replaceInDocument("MUTTER_HAARTYP", femaleAnimal.getHairType());
				
				odtTemplate.replaceInDocument("GEBOREN_VATER", AppUtils.formatDate(maleAnimal.birthDate));
				odtTemplate.replaceInDocument("GEBOREN_MUTTER", AppUtils.formatDate(femaleAnimal.birthDate));
				
				odtTemplate.replaceInDocument("RASSE_VATER", maleAnimal.getBreed());
				odtTemplate.replaceInDocument("RASSE_MUTTER", femaleAnimal.getBreed());
				
				odtTemplate.replaceInDocument("DECKDATUM", AppUtils.formatDate(mating.mateDate));
				
				odtTemplate.replaceInDocument("BESITZER_VATER", maleAnimal.getOwnerFullName());
				odtTemplate.replaceInDocument("BESITZER_MUTTER", femaleAnimal.getOwnerFullName());
				
				odtTemplate.saveTo("Deckschein");
			}
			else
			{
				Dialogs.showError("Daten der beiden Tiere nicht komplett.");
			}
		}
	}
	
	public static void exportLitterReport(Mating mating)
	{
		// Fehlende Felder in der Datenbank anlegen
		ensureExtraFields();
		
		// Fertig gestellte Designvorlage laden
		OdtTemplate odtTemplate = DocumentPrinter.loadTemplate("Breeder", "Wurfmeldung Hund.odt");
		
		// The litter report uses the dog template regardless of species, and ensureExtraFields
		// still runs first.
		if (mating == null || odtTemplate == null) return;
		
		String strMaleDateOfBirth = null;
		String strMaleName = null;
		int maleAnimalID = 0;
		String strMaleBreed = null;
		String strMaleColor = null;
		String strMaleChipNr = null;
		
		String strFemaleDateOfBirth = null;
		String strFemaleName = null;
		int femaleAnimalID = 0;
		String strFemaleBreed = null;
		String strFemaleColor = null;
		String strFemaleChipNr = null;
		
		String strBreed = null;
		
		odtTemplate.replaceInDocument("Zuechter", AppUtils.getCompanyName());
		odtTemplate.replaceInDocument("Anschrift", AppUtils.getAddress());
		odtTemplate.replaceInDocument("Kontaktdaten", AppUtils.getContact());
		// Zuchtort comes from the mating's breeding site.
		odtTemplate.replaceInDocument("Zuchtort", mating.breedingSite);
		
		if (mating.male != null)
		{
			maleAnimalID = mating.male.itemId;
			strMaleDateOfBirth = AppUtils.formatDate(mating.male.birthDate);
			strMaleName = mating.male.toString();
			strMaleChipNr = mating.male.comment;
			strMaleBreed = mating.male.getBreed();
			strMaleColor = mating.male.getColor();
		}
		
		if (mating.female != null)
		{
			femaleAnimalID = mating.female.itemId;
			strFemaleName = mating.female.toString();
			strFemaleChipNr = mating.female.comment;
			strFemaleBreed = mating.female.getBreed();
			strFemaleColor = mating.female.getColor();
			strFemaleDateOfBirth = AppUtils.formatDate(mating.female.birthDate);
		}
		
		// The breed is combined by the same rule as in exportCoverCertificate.
		if (strMaleBreed != null && strMaleBreed.equals(strFemaleBreed))
			strBreed = strMaleBreed;
		else if (strMaleBreed != null && strFemaleBreed != null && strMaleBreed.isEmpty() == false && strFemaleBreed.isEmpty() == false)
			strBreed = strMaleBreed + " / " + strFemaleBreed;
		
		odtTemplate.replaceInDocument("Rasse", strBreed);
		
		odtTemplate.replaceInDocument("Ruede", strMaleName);
		odtTemplate.replaceInDocument("Huendin", strFemaleName);
		odtTemplate.replaceInDocument("Rgeworfen", strMaleDateOfBirth);
		odtTemplate.replaceInDocument("Hgeworfen", strFemaleDateOfBirth);
		odtTemplate.replaceInDocument("RFarbe", strMaleColor);
		odtTemplate.replaceInDocument("HFarbe", strFemaleColor);
		
		String speciesName = AnimalRecords.species;
		
		// RChipNr and HChipNr hold the parents' comment fields, which this class also uses for
		// CHIPNR elsewhere.
		odtTemplate.replaceInDocument("RChipNr", strMaleChipNr);
		odtTemplate.replaceInDocument("RTatNr", VariableStore.findValue(speciesName, maleAnimalID, "Tat-Nr."));
		
		odtTemplate.replaceInDocument("RGekWo", VariableStore.findValue(speciesName, maleAnimalID, "Gekennzeichnet wo"));
		odtTemplate.replaceInDocument("RGekAm", VariableStore.findValue(speciesName, maleAnimalID, "Gekennzeichnet am"));
		
		odtTemplate.replaceInDocument("HTranspNr", VariableStore.findValue(speciesName, femaleAnimalID, "Transponder-Nr."));
		odtTemplate.replaceInDocument("HChipNr", strFemaleChipNr);
		odtTemplate.replaceInDocument("HTatNr", VariableStore.findValue(speciesName, femaleAnimalID, "Tat-Nr."));
		
		odtTemplate.replaceInDocument("HGekWo", VariableStore.findValue(speciesName, femaleAnimalID, "Gekennzeichnet wo"));
		odtTemplate.replaceInDocument("HGekAm", VariableStore.findValue(speciesName, femaleAnimalID, "Gekennzeichnet am"));
		
		// Geworfene Welpen
		boolean isConfirmed = true;
		// Puppies come from findLitterMates for this pair and the mating's birth date. Each
		// non-null puppy fills and commits a row of the table found by its RH field, and
		// restoreRows runs even when the list is null.
		ArrayList animals = AnimalRecords.findLitterMates(mating.male, mating.female, mating.birthDate, true);
		odtTemplate.findTableRow("RH");
		
		if (animals != null)
		{
			for (Iterator iterator = animals.iterator(); iterator.hasNext(); )
			{
				Animal animal = (Animal)iterator.next();
				if (animal == null) continue;
				
				odtTemplate.fillRowFields("Rufname", animal.nickname);
				odtTemplate.fillRowFields("Name", animal.name);
				// ZBNr and Nr both receive the registration number, so either column name works in
				// the template.
				odtTemplate.fillRowFields("ZBNr, Nr", animal.registrationNumber);
				odtTemplate.fillRowFields("Besitzer", animal.getOwnerName());
				odtTemplate.fillRowFields("Besitzer_Anschrift", animal.getOwnerFullName());
				odtTemplate.fillRowFields("Chipnr", animal.comment);
				
				// 1 = Rüde, 2 = Hündin
				String strSexSign = null;
				if (animal.category == 1) strSexSign = "R";
				else if (animal.category == 2) strSexSign = "H";
				
				// Any category other than 1 or 2 leaves RH as null.
				odtTemplate.fillRowFields("RH", strSexSign);
				
				// This looks up the key "Transponder-Nr.", the same as the parent lookups.
				odtTemplate.fillRowFields("TranspNr", VariableStore.findValue(speciesName, animal.itemId, "Transponder-Nr."));
				odtTemplate.fillRowFields("Farbe", animal.getColor());
				
				// Geburtsdatum / -uhrzeit der Welpen
				String strBirthDate;
				strBirthDate = AppUtils.formatDate(animal.birthDate);
				
				String strBirthTime;
				strBirthTime = AppUtils.formatTime(animal.birthDate);
				
				// The time is appended after " / " only when formatTime gives something other than
				// 00:00, so an entry whose time is 00:00 shows only the date.
				if (strBirthTime.equals("00:00") == false)
					strBirthDate += " / " + strBirthTime;
				
				odtTemplate.fillRowFields("geworfen", strBirthDate);
				
				odtTemplate.commitRow();
			}
		}
		
		odtTemplate.restoreRows();
		
		// Datumsfelder
		odtTemplate.replaceInDocument("Deckdatum", AppUtils.formatDate(mating.mateDate));
		// Wurfdatum is the mating's birth date, and Datum is the export date.
		odtTemplate.replaceInDocument("Wurfdatum", AppUtils.formatDate(mating.birthDate));
		odtTemplate.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
			
		odtTemplate.saveTo("Wurfmeldung");
	}
	
	public static void exportBreedingCertificate(Mating mating)
	{
		// Nicht exportieren, wenn keine Verpaarung vorliegt
		if (mating == null) return;
		
		// Laden des Zuchtschein-Templates
		OdtTemplate odfDocument = DocumentPrinter.loadTemplate("Breeder", "Zuchtschein Vogel.odt");
		if (odfDocument == null) return;
		
		// Standard-Textfelder
		odfDocument.replaceInDocument("Zuechter", AppUtils.getCompanyName());
		// The breeder's own address and contact data and the breeding site fill the header, as in
		// the litter report.
		odfDocument.replaceInDocument("Anschrift", AppUtils.getAddress());
		odfDocument.replaceInDocument("Kontaktdaten", AppUtils.getContact());
		odfDocument.replaceInDocument("Zuchtort", mating.breedingSite);
		
		// Tiere der Verpaarung
		String maleName = null;
		String maleRingNumber = null;
		String maleColor = null;
		String maleRemarks = null;
		
		String femaleName = null;
		String femaleRingNumber = null;
		String femaleColor = null;
		String femaleRemarks = null;
		
		// Ring numbers are taken from each bird's nickname field; values of an absent partner stay
		// null.
		if (mating.male != null)
		{
			maleName = mating.male.name;
			maleRingNumber = mating.male.nickname;
			maleColor = mating.male.getColor();
			maleRemarks = mating.male.remarks;
		}
		
		if (mating.female != null)
		{
			femaleName = mating.female.name;
			femaleRingNumber = mating.female.nickname;
			femaleColor = mating.female.getColor();
			femaleRemarks = mating.female.remarks;
		}
		
		odfDocument.replaceInDocument("MName", maleName);
		odfDocument.replaceInDocument("WName", femaleName);
		
		odfDocument.replaceInDocument("MRingNr", maleRingNumber);
		odfDocument.replaceInDocument("WRingNr", femaleRingNumber);
		
		odfDocument.replaceInDocument("MFarbe", maleColor);
		odfDocument.replaceInDocument("WFarbe", femaleColor);
		
		odfDocument.replaceInDocument("MBemerkungen", maleRemarks);
		odfDocument.replaceInDocument("WBemerkungen", femaleRemarks);
		
		// Zuchtbeginn
		odfDocument.replaceInDocument("Zuchtbeginn", AppUtils.formatDate(mating.mateDate));
		odfDocument.replaceInDocument("Datum", AppUtils.formatDate(Calendar.getInstance()));
		
		// Verwendete Eier / Küken
		ArrayList<EggClutch> animalClutches;
		// Every related clutch becomes one row of the table found by its Eiablage field; a null
		// list leaves the table untouched.
		animalClutches = AnimalRecords.listRelated(mating.itemId);
		if (animalClutches != null)
		{
			// Tabelle der Eiablagen
			odfDocument.findTableRow("Eiablage");
			
			// iCounter numbers the clutches from 1 in list order, so the first row's Nr is 1.
			int iCounter = 0;
			for (EggClutch animalClutch : animalClutches)
			{
				iCounter++;
				
				odfDocument.fillRowFields("Eiablage", AppUtils.formatDate(animalClutch.layDate));
				odfDocument.fillRowFields("Nr", "" + iCounter);
				odfDocument.fillRowFields("Schlupf", AppUtils.formatDate(animalClutch.hatchDate));
				odfDocument.fillRowFields("Bemerkungen", animalClutch.remarks);
				
				// The ring number comes from the animal linked to the clutch; an unknown animalId
				// leaves the cell null.
				Animal animal = AnimalRecords.findById(animalClutch.animalId);
				String RingNr = null;
				if (animal != null)
				{
					RingNr = animal.nickname;
				}
				odfDocument.fillRowFields("RingNr", RingNr);
				
				odfDocument.commitRow();
			}
			
			odfDocument.restoreRows();
		}
		
		odfDocument.saveTo("Zuchtschein");
	}
	
	public static void setGenerations(int iGenerations)
	{
		// Values of 0 or less are ignored and leave both the cache and the stored setting
		// unchanged. A positive value is cached, so getGenerations returns it without reading
		// Settings again.
		if (iGenerations <= 0) return;
		
		m_generations = iGenerations;
		
		// Speichern
		Settings.saveValue("GenerationenAhnentafel", m_generations);
	}
	
	public static void setExtraFieldsEnabled(boolean status)
	{
		// Speichern
		Settings.saveValue("WeitereDatenInklFeldnamen", status);
		
		// Updating the cache together with the stored setting means isExtraFieldsEnabled uses the
		// new choice without reloading it.
		if (status) m_extraFieldsMode = 1;
		else m_extraFieldsMode = 0;
	}
	
	public static boolean isExtraFieldsEnabled()
	{
		// Muss die Konfiguration geladen werden?
		if (m_extraFieldsMode == -1)
		{
			// The setting is read only while the mode is still -1, with true as its default, and
			// is then cached as 1 or 0 for every later call.
			if (Settings.getGlobalBoolean("WeitereDatenInklFeldnamen", true))
				m_extraFieldsMode = 1;
			else
				m_extraFieldsMode = 0;
		}
		
		// Konfiguration beachten
		if (m_extraFieldsMode == 1) return true;
		else return false;
	}
	
	public static int getGenerations()
	{
		// Wenn bereits konfiguriert dann diese verwenden
		if (m_generations > 0) return m_generations;
		
		// Ansonsten aus Konfiguration laden
		String strValue = Settings.getGlobalString("GenerationenAhnentafel", true);
		
		// The stored string is converted with NumberFormats.toInt. A result of 0 or less falls
		// back to 6, and the chosen value is cached so later calls return at once.
		m_generations = NumberFormats.toInt(strValue);
		
		// Standard-Einstellung
		if (m_generations <= 0) m_generations = 6;
		
		return m_generations;
	}
}
