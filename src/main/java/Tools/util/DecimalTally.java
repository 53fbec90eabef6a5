package Tools.util;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A utility class for tallying and accumulating {@link BigDecimal} values
 * associated with arbitrary keys.
 * <p>
 * {@code DecimalTally} uses a {@link LinkedHashMap} to store key-value pairs,
 * maintaining the original insertion order of the keys.
 * <p>
 * Supported operations include:
 * <ul>
 *     <li>Incrementing tallies (by 1)</li>
 *     <li>Adding arbitrary BigDecimal amounts</li>
 *     <li>Iterating over keys and values with {@link #nextKey()}</li>
 *     <li>Retrieving accumulated totals via {@link #getValue(Object)} or
 *         {@link #getValueOrDefault(Object, boolean)}</li>
 * </ul>
 */
public final class DecimalTally {

	/**
	 * Keys map to BigDecimal totals in first-insertion order; a key's position is fixed by its
	 * first add, not its latest.
	 */
	private final LinkedHashMap batches;
	private int updateCount;

	// Iterator support
	private Iterator iterator;
	private Object currentKey;
	
	
	public DecimalTally() {
		batches = new LinkedHashMap<>();
	}

	/**
	 * Adds one to the value for the given key (creates if missing).
	 */
	public final void increment(Object key) {
		add(key, new BigDecimal(1), true);
	}
	
	/**
	 * Adds a specific amount to the value for the given key (creates if missing).
	 * Null amounts are ignored; zero amounts are ignored when skipZero is set.
	 */
	public final void add(Object key, BigDecimal add, boolean skipZero) {
		if (add == null) return;
		// With skipZero set, a zero amount neither creates the key nor counts as an update.
		if (skipZero && add.signum() == 0) return;
		
		BigDecimal current = (BigDecimal) batches.get(key);
		BigDecimal updated;
		
		if (current == null) {
			updated = add;
			
		} else {
			updated = current.add(add);
		}
		
		batches.put(key, updated);
		// Counts accepted additions, not distinct keys; three adds to one key give an update count
		// of 3 and a size of 1.
		updateCount++;
	}
	
	/**
	 * Moves to the next key. Returns false when exhausted.
	 */
	public final boolean nextKey() {
		if (iterator == null) {
			// The iterator is made once over the live key set; adding a new key while iterating
			// makes the next step throw ConcurrentModificationException.
			iterator = batches.keySet().iterator();
		}
		
		if (!iterator.hasNext()) return false;
		
		currentKey = iterator.next();
		return true;
	}

	/**
	 * Resets the iterator so iteration starts from the beginning again.
	 */
	public final void resetIteration() {
		// The current key is kept, so currentKey still returns the last visited key until nextKey
		// is called again.
		iterator = null;
	}

	/**
	 * @return number of distinct keys.
	 */
	public final int size() {
		return batches.size();
	}

	/**
	 * @return the current key in the iteration.
	 */
	public final Object currentKey() {
		return currentKey;
	}

	/**
	 * @return the value for the current iteration key (possibly null).
	 */
	public final BigDecimal currentValue() {
		// Before the first nextKey the current key is null, giving the value stored under a null
		// key, if any.
		return (BigDecimal) batches.get(currentKey);
	}

	/**
	 * @return the value for the given key, or null if not present.
	 */
	public final BigDecimal getValue(Object key) {
		return (BigDecimal) batches.get(key);
	}

	/**
	 * The flag is not used.
	 *
	 * @return the value for the current iteration key, or 0 if null.
	 */
	public final BigDecimal currentValueOrZero(boolean useNull) {
		BigDecimal value = currentValue();
		if (value instanceof BigDecimal) return value;
		
		return new BigDecimal(0);
	}

	/**
	 * @return the value for the given key; if missing, null when useNull is set, else 0.
	 */
	public final BigDecimal getValueOrDefault(Object key, boolean useNull) {
		BigDecimal value = (BigDecimal) batches.get(key);
		
		if (value instanceof BigDecimal) return value;
		
		if (useNull) return null;
		return new BigDecimal(0);
	}

	public final int getUpdateCount() {
		return updateCount;
	}
}
