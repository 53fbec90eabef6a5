package Tools.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JEditorPane;
import javax.swing.text.JTextComponent;

/**
 * Builds the small HTML texts shown in info panes, labels and tooltips: headings, "label: value"
 * fields, text lines and links. The whole text is set in the HTML font size given to the
 * constructor (1 to 7, 3 is the normal size).
 */
public final class HtmlBuilder {

	/**
	 * Used as given; the value is not checked against the range 1 to 7.
	 */
	private final int fontSize;
	private final StringBuilder body = new StringBuilder();

	public HtmlBuilder(int fontSize) {
		this.fontSize = fontSize;
	}

	/** Replaces the characters with a meaning in HTML and turns line breaks into &lt;br&gt;. */
	static String escape(String text) {
		// Text must not be null. A carriage return is dropped and a line feed becomes <br>, so
		// "a<b\r\nc" gives "a&lt;b<br>c". The 16 extra characters leave room for a few entities.
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				break;
			case '\n':
				sb.append("<br>");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static boolean isEmpty(Object value) {
		// Any object counts by its text, so a value made only of spaces is empty, while 0 or false
		// is still shown.
		return value == null || String.valueOf(value).trim().isEmpty();
	}

	/** Bold, underlined heading on its own line; a heading after other content gets a blank line before it. */
	public void appendHeading(String heading) {
		if (isEmpty(heading)) {
			return;
		}
		// A heading after content first ends the current line and then adds one blank line. The
		// first heading of the text gets neither.
		if (body.length() > 0 && !endsWithBreak()) {
			body.append("<br>");
		}
		if (body.length() > 0) {
			body.append("<br>");
		}
		body.append("<b><u>").append(escape(heading)).append("</u></b><br>");
	}

	private boolean endsWithBreak() {
		// Only a literal "<br>" at the end counts. Markup ending in "<br/>" or "</p>" does not.
		return body.length() >= 4 && body.substring(body.length() - 4).equals("<br>");
	}

	/** One line "label: value"; a field without value is left out. */
	public void appendField(String label, Object value) {
		if (isEmpty(value)) {
			return;
		}
		// A null label gives ": value". The value is escaped, so any markup in it shows as text.
		body.append(escape(label == null ? "" : label)).append(": <b>").append(escape(String.valueOf(value)))
				.append("</b><br>");
	}

	/** The label on one line, the (possibly multi-line) value below it; left out without value. */
	public void appendLabelValue(String label, Object value) {
		if (isEmpty(value)) {
			return;
		}
		body.append("<b>").append(escape(label == null ? "" : label)).append(":</b><br>")
				.append(escape(String.valueOf(value))).append("<br>");
	}

	/** Field with the date as dd.MM.yyyy; left out when the date is null. */
	public void appendDate(String label, Calendar date) {
		if (date == null) {
			return;
		}
		// A new SimpleDateFormat is made on each call, since that class keeps state while
		// formatting.
		appendField(label, new SimpleDateFormat("dd.MM.yyyy").format(date.getTime()));
	}

	/** Plain text, line breaks kept, without a break after it. */
	public void appendText(String text) {
		if (text != null) {
			// Unlike appendTextWithBreak, blank text is kept here and no break follows it.
			body.append(escape(text));
		}
	}

	/** Plain text followed by a line break; null or empty text is left out. */
	public void appendTextWithBreak(String text) {
		if (isEmpty(text)) {
			return;
		}
		body.append(escape(text)).append("<br>");
	}

	/** A paragraph of plain text followed by a line break. */
	public void appendTextLine(String text) {
		appendTextWithBreak(text);
	}

	/** HTML prefix (e.g. a formatted caption) and the plain text behind it; left out without text. */
	public void appendPrefixedText(String htmlPrefix, String text) {
		if (isEmpty(text)) {
			return;
		}
		// The prefix is taken as markup and is not escaped. Only the text is escaped.
		body.append(htmlPrefix).append(escape(text)).append("<br>");
	}

	/** Markup taken over as it is. */
	public void appendRaw(String html) {
		if (html != null) {
			body.append(html);
		}
	}

	/** Markup taken over as it is, followed by a line break. */
	public void appendLine(String html) {
		appendRaw(html);
		// The break is added even when html is null.
		body.append("<br>");
	}

	public void appendBreak() {
		body.append("<br>");
	}

	/**
	 * A link showing the text; the target (e.g. a record id) is the href, which a
	 * HyperlinkListener reads back by HyperlinkEvent.getDescription().
	 */
	public void appendLink(String text, Object target, boolean lineBreak) {
		// The target is escaped so a quote in it cannot end the href attribute. A null target
		// becomes the text "null".
		body.append("<a href=\"").append(escape(String.valueOf(target))).append("\">")
				.append(escape(text == null ? "" : text)).append("</a>");
		if (lineBreak) {
			body.append("<br>");
		}
	}

	public void reset() {
		// This clears the content only. The font size stays.
		body.setLength(0);
	}

	/** The complete HTML document. */
	public String toHtml() {
		// The font tag wraps the whole body, so every part uses the same size.
		return "<html><font size=\"" + fontSize + "\">" + body + "</font></html>";
	}

	@Override
	public String toString() {
		return toHtml();
	}

	/** Shows the text in the component (as HTML in an editor pane) and scrolls to its start. */
	public void applyTo(JTextComponent component) {
		// setContentType is called only when the type differs, so a pane already showing HTML
		// keeps its editor kit. Other text components get the markup as plain text.
		if (component instanceof JEditorPane && !"text/html".equals(((JEditorPane) component).getContentType())) {
			((JEditorPane) component).setContentType("text/html");
		}
		component.setText(toHtml());
		component.setCaretPosition(0);
	}
}
