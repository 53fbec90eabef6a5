package app.units;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.QueryBuilder;
import Tools.dialogs.ComboChoiceDialog;
import app.article.model.Article;
import app.contacts.AppUtils;
import app.model.ComboItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Zugriff auf Einheiten und deren Funktionen (Gruppierung usw.).
 */
public class UnitAccess {
	private boolean otherGrant = true;
	private int userId = 0;
	// Zugriffsrechte:
	private int noRight = 0;
	private int limitedRight = 1;
	private int fullRight = 2;
	private static HashMap unitIdCache;

	/**
	 * Mögliche Einheiten als Liste liefern.
	 * @param sortByName
	 *            Angabe, ob die Einheiten nach Namen sortiert werden sollen
	 * @return Liste der Einheiten
	 */
	public static ArrayList listUnits(final boolean sortByName) {
		ArrayList units = new ArrayList();
		int i = 0;
		String s;
		// The scan stops at the first id without a label. Ids 0 to 49 are all defined, so this
		// yields 50 items, and a gap in unitLabel would hide every later id.
		while ((s = unitLabel(i, false)) != null) {
			units.add(new ComboItem(i, s));
			i++;
		}
		if (sortByName) {
			Collections.sort(units, new AnimalNode());
		}
		return units;
	}

	/**
	 * Einheiten-ID nach Bezeichnung rückwärts ermitteln.
	 * @param unitName
	 *            Bezeichnung der Einheit.
	 * @return UnitId, falls ein Eintrag gefunden wurde, sonst 0
	 */
	public static int unitIdOf(final String unitName) {
		if (unitName == null || unitName.isEmpty()) {
			return 0;
		}
		int unitId = 0;
		String txt;
		// Labels are compared after lowercasing in the default locale. The loop ends on the first
		// null label. Id 28 has an empty label but cannot match, because empty names return 0
		// above.
		do {
			txt = unitLabel(unitId, false);
			if (txt != null && txt.toLowerCase().equals(unitName.toLowerCase())) {
				return unitId;
			}
			unitId++;
		} while (txt != null);
			// Einheit nicht gefunden: Auswahl beim Benutzer erfragen
			if (UnitAccess.unitIdCache == null) {
				UnitAccess.unitIdCache = new HashMap();
			}
			Integer id = (Integer) UnitAccess.unitIdCache.get(unitName);
			if (id != null) {
				return id;
			}
			final String q = "Die Einheit '" + unitName + "' ist unbekannt.";
			final ComboItem chosen = (ComboItem) ComboChoiceDialog.chooseOnEventThread(
					UnitAccess.listUnits(true), q,
					"Welche Einheit soll stattdessen verwendet werden?");
			unitId = chosen.itemId;
			UnitAccess.unitIdCache.put(unitName, unitId);
		return unitId;
	}

	/**
	 * Einheit nach ID ermitteln.
	 * @param unitId
	 *            Einheitencode
	 * @param singular
	 *            Angabe, ob die Einheit im Singular auszugeben ist
	 * @return Bezeichnende Zeichenfolge (sofern vorhanden)
	 */
	public static String unitLabel(final int unitId, final boolean singular) {
		// The ids are fixed codes, so the branch order has no effect. Unknown ids return null,
		// which ends the scans in listUnits and unitIdOf. Labels without a plural form ignore
		// singular.
		if (unitId == 0) {
			return "Stk.";
		} else if (unitId == 1) {
			return "Min.";
		} else if (unitId == 2) {
			return "Std.";
		} else if (unitId == 3) {
			return "g";
		} else if (unitId == 4) {
			return "kg";
		} else if (unitId == 5) {
			return "ml";
		} else if (unitId == 6) {
			return "l";
		} else if (unitId == 7) {
			return "mm";
		} else if (unitId == 8) {
			return "cm";
		} else if (unitId == 9) {
			return "m";
		} else if (unitId == 10) {
			return "km";
		} else if (unitId == 11) {
			return "Zoll";
		} else if (unitId == 12) {
			if (singular) {
				return "Satz";
			} else {
				return "Sätze";
			}
		} else if (unitId == 41) {
			if (singular) {
				return "Tagessatz";
			} else {
				return "Tagessätze";
			}
		} else if (unitId == 13) {
			if (singular) {
				return "Dose";
			} else {
				return "Dosen";
			}
		} else if (unitId == 14) {
			return "pauschal";
		} else if (unitId == 15) {
			if (singular) {
				return "Tag";
			} else {
				return "Tage";
			}
		} else if (unitId == 16) {
			if (singular) {
				return "Monat";
			} else {
				return "Monate";
			}
		} else if (unitId == 17) {
			if (singular) {
				return "Jahr";
			} else {
				return "Jahre";
			}
		} else if (unitId == 21) {
			// Char 178 is superscript two, giving "m²"; char 179 below gives "m³".
			return "m" + (char) 178;
		} else if (unitId == 19) {
			return "t";
		} else if (unitId == 20) {
			return "m" + (char) 179;
		} else if (unitId == 18) {
			return "Aw";
		} else if (unitId == 22) {
			return "Sack";
		} else if (unitId == 23) {
			if (singular) {
				return "Rolle";
			} else {
				return "Rollen";
			}
		} else if (unitId == 24) {
			return "Pers.";
		} else if (unitId == 25) {
			return "ha";
		} else if (unitId == 26) {
			return "fm";
		} else if (unitId == 27) {
			return "%";
		} else if (unitId == 28) {
			return "";
		} else if (unitId == 29) {
			return "mal";
		} else if (unitId == 30) {
			return "Paar";
		} else if (unitId == 31) {
			return singular ? "Ticket" : "Tickets";
		} else if (unitId == 32) {
			return "RM";
		} else if (unitId == 42) {
			return "SRM";
		} else if (unitId == 33) {
			return "Gebühr";
		} else if (unitId == 34) {
			return "Pack.";
		} else if (unitId == 35) {
			return "Kart.";
		} else if (unitId == 36) {
			return "Geb.";
		} else if (unitId == 37) {
			return "kW";
		} else if (unitId == 38) {
			return "kWp";
		} else if (unitId == 39) {
			return "lfdm";
		} else if (unitId == 47) {
			return "Beutel";
		} else if (unitId == 48) {
			return "Blister";
		} else if (unitId == 49) {
			return "kWh";
		} else if (unitId == 40) {
			return singular ? "Objekt" : "Objekte";
		} else if (unitId == 43) {
			return singular ? "Reinigung" : "Reinigungen";
		} else if (unitId == 44) {
			return singular ? "Kit" : "Kits";
		} else if (unitId == 45) {
			return singular ? "Set" : "Sets";
		} else if (unitId == 46) {
			return singular ? "Füllung" : "Füllungen";
		}
		return null;
	}

	/**
	 * Neues Mitglied einer Artikelgruppierung einfügen.
	 * @param groupId
	 *            Artikel-ID der Gruppierung
	 * @param memberId
	 *            Artikel-ID im Mitgliedsartikelstamm
	 * @param amount
	 *            Mengenangabe der Grundeinheit
	 */
	public static void addGroupMember(final int groupId, final int memberId,
			final BigDecimal amount) {
		// Rows for self-membership, a zero id, or a null or zero amount are skipped. Negative
		// amounts are still stored.
		if (groupId == memberId || groupId == 0 || memberId == 0
				|| amount == null || amount.signum() == 0) {
			return;
		}
		InsertUpdateQuery iu = new InsertUpdateQuery(0,
					"R_ARTIKEL_GRUPPIERUNG", "GEN_RECHNUNGSWESEN");
		iu.put("ID_GRUPPENARTIKEL", groupId);
		iu.put("ID_TEILARTIKEL", memberId);
		iu.put("MENGE", amount);
		iu.getId();
	}

	/**
	 * Artikelgruppierungsmitglieder einlesen.
	 * @param groupId
	 *            Sammelartikel-ID.
	 * @return mapTeilArtikel(Integer -> artikelId, BigDecimal -> amount) Map mit
	 *         Gruppenmitgliedern und Mengenangaben.
	 */
	public static LinkedHashMap loadGroupMembers(final int groupId) {
		DbQuery q = Main.getSecondaryConnection();
		q.executeSqlLogged("SELECT ID_TEILARTIKEL, MENGE FROM R_ARTIKEL_GRUPPIERUNG WHERE ID_GRUPPENARTIKEL="
				+ groupId
				+ " ORDER BY ID ASC");
		// The LinkedHashMap keeps the row order by ID. Repeated members are summed, so rows (7, 2)
		// and (7, 3) become 7 -> 5.
		LinkedHashMap mapTeilArtikel = new LinkedHashMap();
		while (q.nextRow()) {
			final int teilartikelId = q.getIntField("ID_TEILARTIKEL");
			BigDecimal amount = q.getDecimal("MENGE");
			BigDecimal existingAmount = (BigDecimal) mapTeilArtikel
					.get(teilartikelId);
			if (existingAmount != null) {
				// ID bereits in der map: Menge aufaddieren
				amount = amount.add(existingAmount);
			}
			mapTeilArtikel.put(teilartikelId, amount);
		}

		return mapTeilArtikel;
	}

	/**
	 * Liefert eine LinkedHashMap der Mitgliedsartikel einer Gruppe und deren
	 * jeweilige Menge.
	 * @param groupId
	 *            ID des Sammelartikels.
	 * @return Map(Artikel, Menge)
	 */
	public static LinkedHashMap loadGroupArticles(final int groupId) {
		// Members whose article cannot be loaded are dropped. The order from loadGroupMembers is
		// kept.
		LinkedHashMap map = loadGroupMembers(groupId);
		LinkedHashMap artikelMap = new LinkedHashMap();
		final Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			final int articleId = ((Integer) iter.next()).intValue();
			final Article a = Article.findById(articleId);
			if (a != null)
				artikelMap.put(a, map.get(articleId));
		} // while
		return artikelMap;
	}

	/**
	 * Holt alle Mengeneinheiten aus einer Map und addiert deren Preis zu einer
	 * Gesamtsumme.
	 * @param artikelMenge
	 *            Map(Artikel, BigDecimal) Map mit Artikeln und deren Anzahl
	 * @return Einkaufssumme der Artikel des Warenkorbs
	 */
	public static BigDecimal totalOf(final HashMap artikelMenge) {
		// A null map gives zero at scale 0, not 0.00. Articles without a purchase price add
		// nothing, and rounding happens only once, on the final sum.
		if (artikelMenge == null) {
			return new BigDecimal(0);
		}
		BigDecimal total = new BigDecimal(0);
		final Iterator iter = artikelMenge.keySet().iterator();
		while (iter.hasNext()) {
			Article a = (Article) iter.next();
			final BigDecimal menge = (BigDecimal) artikelMenge.get(a);
			if (a.purchasePrice != null) {
				total = total.add(menge.multiply(a.purchasePrice));
			}
		} // while
		return total.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Holt alle Mengeneinheiten aus einer Map und addiert deren Preis zu einer
	 * Gesamtsumme.
	 * @param artikelMenge
	 *            Map(Artikel, BigDecimal) Map mit Artikeln und deren Anzahl
	 * @param isBrutto
	 *            Boolean -> net=false, gross=true
	 * @return Summe der Artikel des Warenkorbs
	 */
	public static BigDecimal totalPrice(final HashMap artikelMenge,
			final boolean isBrutto) {
		// Unlike totalOf, each article is rounded to two decimals before it is summed. A null map
		// gives zero at scale 0.
		if (artikelMenge == null) {
			return new BigDecimal(0);
		}
		BigDecimal total = new BigDecimal(0);
		final Iterator iter = artikelMenge.keySet().iterator();
		while (iter.hasNext()) {
			final Article a = (Article) iter.next();
			final BigDecimal menge = (BigDecimal) artikelMenge.get(a);
			BigDecimal articlePrice = BigDecimal.ZERO;
			if (a.sellPrice != null) {
				articlePrice = a.sellPrice.multiply(menge);
			}
			// Mögliche Mehrwertsteuer beachten
			final BigDecimal mwst = AppUtils.getTaxRate(a.taxRateId);
			// Bei einem Steuersatz von 0 erfolgt keine Umrechnung
			if (isBrutto && !a.gross && mwst.intValue() != 0) { // Brutto bei Netto-Preis
				// The factor itself is rounded to two decimals: 19 gives 1.19, but 7.5 gives
				// 1.075, which becomes 1.08.
				final BigDecimal tax = (mwst.add(new BigDecimal(100))).divide(new BigDecimal(100),
						2, BigDecimal.ROUND_HALF_UP);
				articlePrice = articlePrice.multiply(tax);
			} else if (!isBrutto && a.gross && mwst.intValue() != 0) { // Netto bei Brutto-Preis
				// Multiplying before dividing keeps precision: 119.00 * 100 / 119 = 100.00.
				articlePrice = articlePrice.multiply(new BigDecimal(100)).divide(
						mwst.add(new BigDecimal(100)), 2, BigDecimal.ROUND_HALF_UP);
			}
			total = total.add(articlePrice.setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		return total.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Löscht Mitgliedseinträge aus der Artikelgruppierungstabelle.
	 * @param groupIdList
	 *            ArrayList mit IDs der Sammelartikel.
	 */
	public static void deleteGroupMembers(final ArrayList groupIdList) {
		// A null or empty list issues no statement at all.
		if (AppUtils.isNullOrEmpty(groupIdList)) {
			return;
		}
		final QueryBuilder qb = new QueryBuilder();
		qb.addInList("ID_GRUPPENARTIKEL", groupIdList, false);
		final String sql = "DELETE FROM R_ARTIKEL_GRUPPIERUNG WHERE " + qb.getConditionText();
		DbQuery dbq = Main.getSecondaryConnection();
		dbq.executeSqlLogged(sql);
	}

	public UnitAccess(final int userId) {
		this.userId = userId;
	}

	private int getAccessRight(final int moduleId) {
		// No lookup is done for these ids. When a user has no row for the module, the default of 2
		// grants full rights.
		if (this.userId <= 1) { // Benutzer-IDs <= 1 erhalten volle Rechte
			return this.fullRight;
		}
		int accRight = 2;
		DbQuery q = Main.getConnection();
		q.executeSqlLogged("SELECT accessright FROM user_access WHERE userId = "
				+ this.userId + " AND moduleId = " + moduleId + ";");
		if (q.nextRow()) {
			accRight = q.getIntField("accessright");
		}
		return accRight;
	}

	public boolean hasAccess(final int moduleId) {
		final int accRight = getAccessRight(moduleId);
		// Rights 1 and 2 grant access and 0 denies it. Any other stored value falls back to
		// otherGrant.
		if (accRight == 0) {
			return false;
		} else if (accRight == this.limitedRight || accRight == this.fullRight) {
			return true;
		} else {
			return this.otherGrant;
		}
	}

	public boolean hasFullAccess(final int moduleId) {
		final int accRight = this.getAccessRight(moduleId);
		// Only right 2, or an unrecognised value through otherGrant, counts as full access.
		if (accRight == 0 || accRight == this.limitedRight) {
			return false;
		} else if (accRight == this.fullRight) {
			return true;
		} else {
			return this.otherGrant;
		}
	}

	public static String appellationOf(final int userId) {
		// Returns an empty string when no row matches. If several rows match, the last one read
		// wins.
		String value = new String();
		DbQuery q = Main.getConnection().createQuery();
		q.setSqlStatement("SELECT appellation FROM user_account WHERE id = "
				+ userId);
		q.executeCurrent();
		while (q.nextRow()) {
			value = q.getText("appellation");
		}
		q.close();
		return value;
	}

	public static int idOfAppellation(final String vName) {
		// Returns -1 when nothing matches. The comparison uses LIKE rather than =, and the last
		// row read wins.
		int value = -1;
		DbQuery q = Main.getConnection().createQuery();
		q.setSqlStatement("SELECT id FROM user_account WHERE appellation LIKE '"
				+ AppUtils.escapeSqlValue(vName) + "'");
		q.executeCurrent();
		while (q.nextRow()) {
			value = q.getIntField("id");
		}
		q.close();
		return value;
	}

	public static int pwdHashOf(final int userId) {
		DbQuery q = Main.getConnection().createQuery();
		q.setSqlStatement("SELECT pwdhash FROM user_account WHERE id = " + userId
				+ ";");
		q.executeCurrent();
		q.nextRow();
		final int pwdHash = q.getIntField("pwdhash");
		q.close();
		return pwdHash;
	}
}
