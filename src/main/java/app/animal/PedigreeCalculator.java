/*
 * Computes an inbreeding coefficient and an ancestor-loss ratio for one animal by walking its
 * parents in TIER_HAUPT. calculate resets the static connection and node cache and calls
 * computeIk. computeIk uses collectAncestors to gather every sire-side and dam-side occurrence up
 * to the generation limit, pairs occurrences with equal ids, and keeps the pairs whose two paths
 * share no animal. It then sums 0.5^(n+1)·(1 + ancestor IK) over those pairs, getting each
 * ancestor's IK from a fresh nested calculator. createTable, createChart and createReport only
 * read the stored results, so calculate must run first.
 */
package app.animal;

import Control.Main;

import Control.data.DbQuery;
import Control.data.Settings;

import Tools.util.DecimalTally;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import Tools.table.ColumnClassTableModel;

import app.animal2.Animal;
import app.contacts.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Computes the inbreeding coefficient (IK) and the ancestor loss coefficient
 * (AVK) of an animal from the parents stored in TIER_HAUPT.
 */
public final class PedigreeCalculator {

	/**
	 * Generation limit shared by all calculators: -1 means it has not been read from the settings
	 * yet, and a loaded value of 0 or less turns off the depth check in collectAncestors.
	 */
	private static int maxGenerations = -1;

	/**
	 * Ids of animals found on their own path while collecting; created only when a cycle is found,
	 * and reported by calculate afterwards.
	 */
	private ArrayList cycleAncestors;
	/**
	 * These three are static so that the nested calculators created in computeIk reuse the
	 * connection, root id and cache that calculate set up; each calculate call replaces them.
	 */
	private static DbQuery database;
	private static int rootId;
	private static HashMap nodeCache;
	/**
	 * Counts occurrences per animal id; only the root instance gets one, and nested instances
	 * leave it null so collectAncestors skips counting for them.
	 */
	private DecimalTally ancestorCounter;
	/**
	 * One entry per occurrence of an ancestor, the parent itself included, so an animal reached by
	 * two routes appears twice.
	 */
	private ArrayList sireSide = new ArrayList();
	private ArrayList damSide = new ArrayList();
	private final ArrayList pairs = new ArrayList();
	/**
	 * Pairs that passed the shared-animal check; they hold the per-pair IK shares that createTable
	 * and createChart read.
	 */
	private final ArrayList commonPairs = new ArrayList();
	private int rootSireId;
	private int rootDamId;
	private int sireAncestors;
	private int damAncestors;
	/**
	 * Sum of both side sizes, which counts repeats; actualAncestors counts distinct ids, and
	 * multipleCount counts the ids seen more than once.
	 */
	private int totalAncestors;
	private int actualAncestors;
	private int multipleCount;
	private long elapsedMillis;
	private double ik;
	private double avk;
	private HashMap nameCache;

	public final void calculate(Animal fragment) {
		if (fragment == null) {
			return;
		}

		// An unsaved animal with itemId 0 has no row to read its parents from, so its parent ids
		// are kept here for computeIk and for the chart title.
		if (fragment.itemId == 0) {
			rootSireId = fragment.fatherId;
			rootDamId = fragment.motherId;
		}

		int newAnimalId = fragment.itemId;

		// Called for its side effect: loads the static generation limit from the settings on first
		// use.
		getMaxGenerations();

		try {
			Calendar start = Calendar.getInstance();
			long startMillis = start.getTimeInMillis();

			database = Main.getSecondaryConnection();
			rootId = newAnimalId;
			nodeCache = new HashMap();
			nameCache = new HashMap();

			ancestorCounter = new DecimalTally();
			ik = computeIk(newAnimalId, true, 0);

			Calendar end = Calendar.getInstance();
			elapsedMillis = end.getTimeInMillis() - startMillis;

			if (cycleAncestors != null && !cycleAncestors.isEmpty()) {
				TextUtil names = new TextUtil();
				Iterator iter = cycleAncestors.iterator();
				while (iter.hasNext()) {
					Integer id = (Integer) iter.next();
					names.appendIfNotEmpty("\n", getName(id.intValue()), null);
				}
				String msg = "Folgende Tiere wurden als Vorfahren von sich selbst angelegt:\n" + names.toString();
				AppUtils.showInfoMessage("Problem bei IK-Berechnung", msg);
				System.err.println(msg);
			}
		} catch (Error e) {
			// Only Errors are caught here, such as a StackOverflowError from the recursion; the
			// message is logged and ik keeps its earlier value.
			System.err.println("Error bei IK/AVK-Berechnung: " + e.getMessage());
		}
	}

	/**
	 * cycle counts nesting depth: the root runs at 0, and ancestor IKs are computed at depths 1
	 * and 2 only, because depth 3 returns 0.
	 */
	private double computeIk(int animalId, boolean isRoot, int cycle) {
		if (cycle > 2) {
			// Rekursion abbrechen
			return 0;
		}

		Route startRoute = loadNode(animalId);

		if (isRoot && animalId <= 0) {
			// animal not saved yet: use the given parents
			if (rootSireId > 0 && rootDamId > 0) {
				// Both parents must be known; otherwise startRoute stays null, since loadNode
				// returns null for ids of 0 or less, and the result is 0.
				startRoute = new Route(this);
				startRoute.sireId = rootSireId;
				startRoute.damId = rootDamId;
			}
		}

		if (startRoute == null) {
			return 0;
		}

		collectAncestors(startRoute.sireId, sireSide, null, 0);
		collectAncestors(startRoute.damId, damSide, null, 0);

		Iterator s1 = sireSide.iterator();
		while (s1.hasNext()) {
			Route r1 = (Route) s1.next();
			Iterator s2 = damSide.iterator();
			while (s2.hasNext()) {
				Route r2 = (Route) s2.next();
				// Every occurrence is matched with every other: an ancestor met twice on the sire
				// side and once on the dam side gives two pairs.
				if (r1.id == r2.id) {
					RoutePair pair = new RoutePair(this, (byte) 0);
					pair.sire = r1;
					pair.dam = r2;
					pairs.add(pair);
				}
			}
		}

		if (isRoot) {
			while (ancestorCounter.nextKey()) {
				BigDecimal currentCount = ancestorCounter.currentValue();
				int count = 0;
				if (currentCount != null) {
					count = currentCount.intValue();
				}

				if (count > 1) {
					multipleCount++;
				}
			}
			actualAncestors = ancestorCounter.size();

			sireAncestors = sireSide.size();
			damAncestors = damSide.size();
			totalAncestors = sireAncestors + damAncestors;
			// Example with a limit of 2 where sire S and dam D share a parent G: the sides hold S,
			// its two parents, D and its two parents, so the total is 6, the distinct count is 5
			// and avk is about 0.833.
			avk = (double) actualAncestors / (double) totalAncestors;
		}

		// The side lists are not rebuilt, so computeIk runs once per instance; that is why each
		// common ancestor gets a new calculator below.
		sireSide = null;
		damSide = null;

		if (pairs.isEmpty()) {
			return 0;
		}

		// keep only the pairs whose paths from sire and dam share no animal
		Iterator it = pairs.iterator();
		while (it.hasNext()) {
			RoutePair pair = (RoutePair) it.next();

			ArrayList c = pair.sire.ancestors;
			ArrayList d = pair.dam.ancestors;
			ArrayList minAblageSiDa = new ArrayList(c);
			minAblageSiDa.addAll(d);

			boolean isCommon = true;
			Iterator iter = minAblageSiDa.iterator();
			ArrayList registeredAnimIds = new ArrayList();
			// Any id seen twice rejects the pair, whether it repeats within one path or across
			// both; for example, paths [S, X] and [D, X] share X.
			while (iter.hasNext()) {
				Route route = (Route) iter.next();
				if (registeredAnimIds.contains((Integer) route.id)) {
					isCommon = false;
					break;
				}
				registeredAnimIds.add((Integer) route.id);
			}

			if (isCommon) {
				commonPairs.add(pair);
			}
		}

		pairs.clear();

		if (commonPairs.isEmpty()) {
			return 0;
		}

		double totalIk = 0;

		it = commonPairs.iterator();
		while (it.hasNext()) {
			RoutePair pair = (RoutePair) it.next();

			int ancestorId = pair.sire.id; // the same as dam.id
			int endCount = pair.sireGenerations() + pair.damGenerations();
			// Example: one generation on each side gives 0.5^3 = 0.125, and with an ancestor IK of
			// 0.1 the pair's share is 0.125 × 1.1 = 0.1375.
			double a = Math.pow(0.5, endCount + 1);

			PedigreeCalculator pc = new PedigreeCalculator();
			double ancIk = pc.computeIk(ancestorId, false, cycle + 1);

			pair.commonIk = ancIk;
			pair.ik = a * (ancIk + 1);
			totalIk += pair.ik;
		}

		return totalIk;
	}

	/**
	 * Depth-first, with the sire branch before the dam branch; the starting parent is level 1, and
	 * each stored node is given the path that led to it.
	 */
	private void collectAncestors(int animalId, ArrayList store, Route root, int level) {
		level++;
		if (maxGenerations > 0 && level > maxGenerations) {
			return;
		}

		Route newNode = loadNode(animalId);

		if (newNode == null) {
			return;
		}

		store.add(newNode);
		if (ancestorCounter != null) {
			ancestorCounter.increment(Integer.valueOf(newNode.id));
		}

		if (root != null) {
			// The path is copied and not shared, because the node's other parent branch extends
			// the same prefix.
			newNode.ancestors = new ArrayList(root.ancestors);

			Iterator it = newNode.ancestors.iterator();
			while (it.hasNext()) {
				Route path = (Route) it.next();
				// root already sits on its own path, so the pedigree loops back; the branch stops
				// here, after newNode has already been stored and counted.
				if (path.id == root.id) {
					// cycle!
					if (cycleAncestors == null) {
						cycleAncestors = new ArrayList();
					}
					if (!cycleAncestors.contains(root.id)) {
						cycleAncestors.add(Integer.valueOf(root.id));
					}
					return;
				}
			}

			newNode.ancestors.add(root);
		}

		// recursion
		collectAncestors(newNode.sireId, store, newNode, level);
		collectAncestors(newNode.damId, store, newNode, level);
	}

	public final double getIk() {
		return ik;
	}

	public final String getIkText() {
		return NumberFormats.formatPercent(Double.valueOf(ik * 100.0), 2);
	}

	public final double getAvk() {
		return avk;
	}

	public final String getAvkText() {
		return NumberFormats.formatPercent(Double.valueOf(avk * 100.0), 2);
	}

	private String getName(int id) {
		String name = (String) nameCache.get(id);
		if (name == null) {
			Animal animal = AnimalRecords.findById(id);
			if (animal != null) {
				name = animal.toString();
			}
			nameCache.put(id, name);
		}
		return name;
	}

	/**
	 * Ids of 0 or less stand for no parent. Each id is queried at most once per calculate run
	 * through nodeCache, and callers get copy() of the cached node.
	 */
	private Route loadNode(int id) {
		if (id <= 0) {
			return null;
		}

		Route existingEntry = (Route) nodeCache.get(id);
		if (existingEntry != null) {
			return existingEntry.copy();
		}

		String sql = "SELECT ID_VATER, ID_MUTTER FROM TIER_HAUPT WHERE ID=" + id;
		database.executeSqlLogged(sql);
		if (database.nextRow()) {
			Route newNode = new Route(this);
			newNode.id = id;
			newNode.sireId = database.getIntField("ID_VATER");
			newNode.damId = database.getIntField("ID_MUTTER");
			nodeCache.put(id, newNode);
			return newNode.copy();
		}

		return null;
	}

	/**
	 * Builds one row per entry in commonPairs, so an ancestor reached through several path pairs
	 * gets several rows; shares are scaled to percent.
	 */
	public final DefaultTableModel createTable() {
		String colSire = "gemeinsamer Vorfahre";
		String colSireGen = "Gen. Vater -> Vorfahre";
		String colDamGen = "Gen. Mutter -> Vorfahre";
		String colIk = "Anteil am IK";
		String colIkAnc = "IK des Vorfahren";

		String[] colNames = { colSire, colIk, colSireGen, colDamGen, colIkAnc };
		ColumnClassTableModel model = new ColumnClassTableModel(colNames);
		model.setColumnClass(1, Double.class);
		model.setColumnClass(2, Integer.class);
		model.setColumnClass(3, Integer.class);
		model.setColumnClass(4, Double.class);

		Iterator it = commonPairs.iterator();
		while (it.hasNext()) {
			RoutePair pair = (RoutePair) it.next();

			Vector row = new Vector();
			row.add(getName(pair.sire.id));
			row.add(pair.ik * 100.0);
			row.add(pair.sireGenerations());
			row.add(pair.damGenerations());
			row.add(pair.commonIk * 100.0);
			model.addRow(row);
		}

		return model;
	}

	public final JPanel createChart() {
		DefaultPieDataset data = new DefaultPieDataset();

		DecimalTally tally = new DecimalTally();
		Iterator it = commonPairs.iterator();
		while (it.hasNext()) {
			RoutePair pair = (RoutePair) it.next();
			// Slices are keyed by the common ancestor id; each label shows the percent value and
			// the ancestor's name.
			tally.add(Integer.valueOf(pair.sire.id), new BigDecimal(pair.ik), true);
		}

		while (tally.nextKey()) {
			int id = ((Integer) tally.currentKey()).intValue();
			BigDecimal value = tally.currentValueOrZero(false).multiply(new BigDecimal(100));
			String name = getName(id);
			String description = NumberFormats.formatFractionRange(value, 0, 2) + " " + name;
			data.setValue(description, value);
		}

		// When no name is found for rootId, the title names the parents stored by calculate.
		String title = getName(rootId);
		if (title == null) {
			title = "Nachkomme von " + getName(rootSireId) + " + " + getName(rootDamId);
		}

		JFreeChart chart = ChartFactory.createPieChart(title, data, false, true, false);

		StringBuilder subTitle = new StringBuilder("IK=" + getIkText());
		if (maxGenerations > 0) {
			subTitle.append(" (max. " + maxGenerations + " Generationen)");
		}
		subTitle.append("   Zusammensetzung:");

		chart.addSubtitle(new TextTitle(subTitle.toString()));

		return new ChartPanel(chart);
	}

	public final HtmlBuilder createReport() {
		HtmlBuilder html = new HtmlBuilder(3);

		html.appendField("Anzahl bekannter Vorfahren gesamt", Integer.valueOf(totalAncestors));
		html.appendField("-> davon v\u00E4terlicherseits", Integer.valueOf(sireAncestors));
		html.appendField("-> davon m\u00FCtterlicherseits", Integer.valueOf(damAncestors));

		html.appendBreak();

		html.appendHeading("Ahnenverlustkoeffizient " + getAvkText());
		html.appendField("max. m\u00F6gliche Ahnen", Integer.valueOf(totalAncestors));
		html.appendField("tats\u00E4chliche Ahnenzahl", Integer.valueOf(actualAncestors));
		html.appendField("Ahnenverlust", Integer.valueOf(totalAncestors - actualAncestors));

		if (avk > 0) {
			html.appendBreak();
			html.appendHeading("Mehrfach vorkommende Ahnen");
			// computeIk has already run through ancestorCounter to find repeats, so the iteration
			// must be reset before walking it again.
			ancestorCounter.resetIteration();
			while (ancestorCounter.nextKey()) {
				BigDecimal currentCount = ancestorCounter.currentValue();
				if (currentCount.intValue() > 1) {
					int id = ((Integer) ancestorCounter.currentKey()).intValue();
					String name = getName(id);
					html.appendField(currentCount + "x", (Object) name);
				}
			}
		}

		html.appendBreak();
		double sec = (double) elapsedMillis / 1000.0;

		html.appendField("ben\u00F6tige Zeit zur Berechnung",
				(Object) (NumberFormats.formatFractionRange(Double.valueOf(sec), 0, 2) + " Sek."));

		return html;
	}

	/**
	 * Reads the IK/AVKGenLimit setting once, using 5 when it is unset; later calls return the
	 * cached value until setMaxGenerations changes it.
	 */
	public final static int getMaxGenerations() {
		if (maxGenerations == -1) {
			String str = Settings.getGlobalString("IK/AVKGenLimit", true);

			if (str == null) {
				maxGenerations = 5;
			} else {
				maxGenerations = NumberFormats.toInt(str);
			}
		}

		return maxGenerations;
	}

	/**
	 * Saves the setting only when the value changes; the new limit takes effect on the next
	 * calculate.
	 */
	public final static void setMaxGenerations(int generations) {
		if (generations == maxGenerations) {
			return;
		}

		maxGenerations = generations;
		Settings.saveValue("IK/AVKGenLimit", Integer.valueOf(generations));
	}
}
