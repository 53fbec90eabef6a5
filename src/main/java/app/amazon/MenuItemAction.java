package app.amazon;

import Control.Main;
import Tools.NumberParser;
import Tools.table.ColumnTable;
import app.ui.database.LookupPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Wählt im Beschriftungs-Menü eines Feldes (Hersteller, Artikelnummer, Anzahl) eine Beschriftung:
 * sie wird für die gewählte Sammlung gespeichert (Spalte lang in C_TYPEN) und in Feldbeschriftung
 * und Tabellenkopf angezeigt.
 */
final class MenuItemAction implements ActionListener {

	private JLabel typeLabel;
	private String name;
	private String lang;
	private LookupPanel typePanel;
	private ColumnTable table;

	MenuItemAction(JLabel typeLabel, String name, String lang, LookupPanel typePanel, ColumnTable table) {
		this.typeLabel = typeLabel;
		this.name = name;
		this.lang = lang;
		this.typePanel = typePanel;
		this.table = table;
	}

	public final void actionPerformed(ActionEvent evt) {
		// The menu item's name holds the bundle index of this label (see buildTypeMenu).
		int index = NumberParser.parseInt(((Component) evt.getSource()).getName());
		// Nothing is stored without a selected collection and a positive index, but the label and
		// column title still change below.
		int typeId = typePanel.getSelectedId();
		if (typeId > 0 && index > 0) {
			try (java.sql.PreparedStatement ps = Main.getSecondaryConnection().getConnection()
					.prepareStatement("UPDATE C_TYPEN SET " + lang + "=? WHERE ID=?")) {
				ps.setInt(1, index);
				ps.setInt(2, typeId);
				ps.executeUpdate();
			} catch (java.sql.SQLException ex) {
				// A failed update is only logged, and the display below still changes.
				System.err.println("SQL-Fehler: " + ex);
			}
		}
		typeLabel.setText(name);
		// The Anzahl label belongs to the STUECKZAHL column; any other column is lang in upper
		// case, e.g. "Hersteller" gives "HERSTELLER".
		table.setColumnTitle(lang.equals("Anzahl") ? "STUECKZAHL" : lang.toUpperCase(), name);
	}
}
