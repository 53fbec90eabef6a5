package Tools.Classic;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders display names (country and language names) alphabetically by the rules of the current
 * locale, e.g. "Österreich" before "Polen" in German.
 */
final class DisplayNameComparator implements Comparator
{
	/**
	 * Collator of the default locale at construction time.
	 */
	private final Collator collator = Collator.getInstance();

	@Override
	public int compare(Object a, Object b)
	{
		// Non-string elements compare by their text form.
		return collator.compare(String.valueOf(a), String.valueOf(b));
	}
}
