package app.importer;

/**
 * Parent columns of one imported animal row; AnimalImporter resolves them to animal ids after all
 * rows are stored.
 */
final class PedigreeEntry {
	int animalId;
	String fatherNr;
	String motherNr;
	String fatherName;
	String motherName;

	/**
	 * Usable when the animal was stored and at least one parent is given.
	 */
	final boolean isUsable() {
		// Empty strings count as a given parent; only null means missing.
		return animalId > 0 && (fatherNr != null || motherNr != null || fatherName != null || motherName != null);
	}
}
