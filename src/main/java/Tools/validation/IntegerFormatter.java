package Tools.validation;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

/**
 * Formatter for whole-number fields: the value is an Integer, an empty field has the value null
 * instead of being rejected.
 */
final class IntegerFormatter extends NumberFormatter {

	private static final long serialVersionUID = 1L;

	IntegerFormatter(NumberFormat format) {
		super(format);
		// Parsed numbers come back as Integer rather than the type the NumberFormat produces.
		setValueClass(Integer.class);
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		// Blank text, spaces only included, gives null instead of a ParseException, so the field
		// can be cleared.
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		return super.stringToValue(text);
	}
}
