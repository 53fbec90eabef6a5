package Tools;

/**
 * Text rules for the data of activation and update-club requests.
 */
public final class ActivationRequest {

	/**
	 * Control characters (line breaks, tabs, ...) become spaces, runs of spaces one space, and the
	 * text is trimmed; null stays null.
	 */
	public static String cleanText(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		boolean space = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isISOControl(c) || Character.isWhitespace(c)) {
				// A blank run turns into one space only after text has begun and only before a
				// following character, so " a\n\tb " gives "a b".
				space = sb.length() > 0;
				continue;
			}
			if (space) {
				sb.append(' ');
				space = false;
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
