/*
 * Holds the running program's edition number in a static field and maps edition numbers to display
 * names for the program types "Breeder", "Faktura" and "Collector". loadEdition fills the field
 * from the "version" setting, or forces edition 2 during a Breeder pro trial. saveEdition decodes
 * an entered code, sets the field and stores the result. The name lookups rebuild the ComboItem
 * list on every call.
 */
package Control;

import java.util.ArrayList;
import java.util.Iterator;

import app.animal.AnimalRecords;
import app.model.ComboItem;
import Control.data.Settings;
import Tools.util.NumberFormats;

/**
 * Test auf unterschiedliche Editionen
 */
public final class EditionManager {

	/**
	 * Stays 0 until setEdition, loadEdition or saveEdition runs.
	 */
	private static int edition = 0;

	public static void setEdition(int edition) {
		EditionManager.edition = edition;
	}

	public static int getEdition() {
		return EditionManager.edition;
	}

	public static ArrayList getEditions() {
		return getEditionsFor(Main.getRuntimeMode().getProgramType());
	}

	/**
	 * @return Liste von ComboItem (Wert, Bezeichnung) oder null
	 */
	private static ArrayList getEditionsFor(String programType) {
		if (programType == null) {
			return null;
		}
		ArrayList editions = new ArrayList();
		if (programType.equals("Breeder")) {
			editions.add(new ComboItem(0, "Z\u00fcchterversion"));
			editions.add(new ComboItem(1, "Halterversion"));
			editions.add(new ComboItem(2, "Tierzucht Pro"));
		} else if (programType.equals("Faktura")) {
			editions.add(new ComboItem(0, "Standard-Version"));
			editions.add(new ComboItem(1, "Kfz"));
			editions.add(new ComboItem(5, "Handwerker"));
			editions.add(new ComboItem(4, "Hausmeister"));
			editions.add(new ComboItem(8, "Reparatur"));
			editions.add(new ComboItem(6, "Gebäudereinigung"));
			editions.add(new ComboItem(2, "Stapler"));
			editions.add(new ComboItem(3, "Landtechnik"));
			editions.add(new ComboItem(7, "Schienenfahrzeuge"));
			editions.add(new ComboItem(9, "Gartenbau"));
			editions.add(new ComboItem(10, "Landwirtschaft"));
		} else if (programType.equals("Collector")) {
			// Any call for "Collector" turns collectorMode off, and from then on
			// getCurrentEditionName returns null.
			collectorMode = false;
			editions.add(new ComboItem(0, "Standard-Version"));
			editions.add(new ComboItem(1, "1 Sammlung"));
		}
		// An unknown program type gives an empty list, which is reported as null, the same as a
		// null type.
		if (editions.isEmpty()) {
			return null;
		}
		return editions;
	}

	/**
	 * Liefert die Bezeichnung / den Namen einer bestimmten Version, bei der edition == val.
	 */
	public static String getEditionName(String programType, int val) {
		ArrayList list = getEditionsFor(programType);
		if (list == null)
			return null;
		Iterator it = list.iterator();
		while (it.hasNext()) {
			ComboItem edi = (ComboItem) it.next();
			if (edi.itemId == val)
				return (String) edi.label;
		}
		return null;
	}

	/**
	 * Unterfunktion, prüft, ob der Parameter mit der gültigen edition übereinstimmt.
	 * @param val
	 * @return
	 */	
	public static boolean isEdition(int val) {
		return (edition == val) ? true : false;
	}

	/**
	 * @return Titel of current edition
	 */
	public static String getCurrentEditionName() {
		if (!collectorMode)
			return null;
		ArrayList cereals = getEditions();
		if (cereals == null)
			return null;
		Iterator it = cereals.iterator();
		while (it.hasNext()) {
			ComboItem elem = (ComboItem) it.next();
			if (elem.itemId == edition)
				return (String) elem.label;
		}
		return null;
	}

	public static int loadEdition() {
		// start trial version
		if (Main.getRuntimeMode().isProgramType("Breeder")) {
			int pro = AnimalRecords.getProTrialStatus();
			// A trial status of exactly 1 forces edition 2 without reading the stored setting.
			if (pro == 1) {
				edition = 2;
				return 2;
			}
		}
		// common version
		String strVersion = Settings.getGlobalString("version", false);
		int intVersion = NumberFormats.toInt(strVersion);
		edition = intVersion;
		return intVersion;
	}
	
	public static void saveEdition(String edit) {
		int intVersion = decodeEdition(edit);
		edition = intVersion;
		Settings.saveValue("version", intVersion);
	}
	
	/**
	 * Expects at least 16 characters, since a shorter string throws from substring before the try.
	 * The edition is the hex code minus the byte sum of the first 12 characters: a base summing to
	 * 900 with code "X3A6" (0x3A6 = 934) gives 34. A missing X, bad hex or a result outside 0..100
	 * gives 0.
	 */
	public static int decodeEdition(String edit) {
		// 12 Zeichen Basis, 4 Zeichen Code ("X" + Hex-Wert)
		String part1 = edit.substring(0, 12);
		String part2 = edit.substring(12, 16);
		if (!part2.startsWith("X")) {
			return 0;
		}
		String strVersion = part2.replaceFirst("X", "");
		// calculate ASCII-sum
		int sum = 0;
		byte[] bytes = part1.getBytes();
		for (byte b : bytes) {
			sum += b;
		}
		try {
			int iTemp = Integer.parseInt(strVersion, 16);
			iTemp -= sum; 
			if (iTemp < 0 || iTemp > 100) {
				return 0;
			}
			return iTemp;
		} catch (Exception ex) {
			return 0;
		}
	}

	private static boolean collectorMode = true;
}
