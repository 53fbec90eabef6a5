/*
 * Shows a fixed help message when the help button is pressed, telling the user where each of the
 * two marketplaces provides the export file this import reads.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;

final class HelpButtonListener implements ActionListener {

	@SuppressWarnings("unused")
	private ImportPanel panel;
	
	HelpButtonListener(ImportPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// The text mixes HTML tags with newline characters; headings and menu paths use bold,
		// underline and italic tags, and it warns that re-saving the file in a spreadsheet program
		// alters its formatting.
		AppUtils.showInfoMessage("ebay- und amazon-Import",
				"<html><b><u>ebay</b>\n" +
				"Abruf der benötigten CSV-Datei bei ebay:\n" +
				"<html><i>Mitgliedskonto, Abonnements, eBay CSV-Manager, Datei erstellen</i>\n" +
				"Alternativ kann die SalesHistory-Datei aus dem ebay-Verkaufsmanager verwendet werden.\n\n" +
				"<html><u><b>amazon</b></u>\n" +
				"Abruf der benötigten TXT-Datei bei amazon:\n" +
				"<html><i>Verkäuferkonto, Bestellberichte, Bericht anfonrdern</i>\n" +
				"Auf der Seite können Sie auch einstellen, dass Ihnen die CSV-Dateien regelmäßig per E-Mail gesendet werden.\n" +
				"(Die Datei sollte nicht in Excel o.ä. geöffnet und neu abgespeichert werden,\n" +
				"weil dadurch die Formatierung verändert.)");
	}
}
