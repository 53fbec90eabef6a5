package Tools.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Info panes and tooltips: fields without value are left out, text is escaped with line breaks
 * kept, and links carry the record id as target.
 */
public class HtmlBuilderTest {

	@Test
	public void buildsEscapedTextAndLeavesOutEmptyFields() {
		// The constructor's number becomes the font size around the whole text.
		HtmlBuilder html = new HtmlBuilder(3);
		html.appendHeading("Kunde");
		html.appendField("Name", "Müller & Söhne <GmbH>");
		// Empty and null values drop the whole field, label included.
		html.appendField("Telefon", "");
		html.appendField("Fax", null);
		// Line breaks in the value become <br>, and the label stands on its own line.
		html.appendLabelValue("Adresse", "Hauptstr. 1\n12345 Berlin");
		// The record id is the link target.
		html.appendLink("Rechnung 17", 17, false);
		assertEquals("<html><font size=\"3\"><b><u>Kunde</u></b><br>"
				+ "Name: <b>Müller &amp; Söhne &lt;GmbH&gt;</b><br>"
				+ "<b>Adresse:</b><br>Hauptstr. 1<br>12345 Berlin<br>"
				+ "<a href=\"17\">Rechnung 17</a></font></html>", html.toHtml());
	}

	@Test
	public void laterHeadingStartsAfterABlankLine() {
		HtmlBuilder html = new HtmlBuilder(2);
		html.appendText("a");
		// A heading that follows content gets an extra <br>, leaving a blank line. A first heading
		// does not.
		html.appendHeading("B");
		assertEquals("<html><font size=\"2\">a<br><br><b><u>B</u></b><br></font></html>", html.toHtml());
	}
}
