package Tools.util;

/** Different calendar representations. */
public enum DateStyle {

	STANDARD,

	/**
	 * Values only; their formatting is done wherever they are used.
	 */
	DATUM,

	TIMESTAMP,

	TIME,

}
