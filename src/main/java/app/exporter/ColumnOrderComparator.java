package app.exporter;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts field names by the position stored for them (first-seen order of the export columns).
 */
final class ColumnOrderComparator implements Comparator
{
	private HashMap positions;

	ColumnOrderComparator(HashMap positions)
	{
		this.positions = positions;
	}

	public final int compare(Object a, Object b)
	{
		// Both names must have a position. A missing one unboxes null and throws a
		// NullPointerException.
		return ((Integer) positions.get(a)).compareTo((Integer) positions.get(b));
	}
}
