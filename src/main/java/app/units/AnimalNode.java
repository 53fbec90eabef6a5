package app.units;

import app.model.ComboItem;

import java.util.Comparator;

/**
 * Sortiert Einheiten (ComboItem) nach ihrer Bezeichnung, ohne Beachtung der Groß-/Kleinschreibung.
 */
final class AnimalNode implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		String s1 = ((ComboItem) o1).label;
		String s2 = ((ComboItem) o2).label;
		// Both arguments must be ComboItems with non-null labels, or this throws.
		return s1.compareToIgnoreCase(s2);
	}
}
