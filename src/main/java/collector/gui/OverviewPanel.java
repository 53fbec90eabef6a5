/*
 * refreshContent rebuilds the read-only table from two grouped queries on the secondary
 * connection. The first query creates one row per type id in a LinkedHashMap, and the second
 * writes the loan counts into those rows. The rows are then added to the model while their
 * objects, loans, overdue loans, purchase prices and collector values are summed into the label
 * below the table. Piece counts are shown per row but not totalled.
 */
package collector.gui;

import Control.Main;
import Control.data.DbQuery;
import Tools.util.NumberFormats;
import app.amazon.CollectorUtil;
import app.ui.ModuleFrame;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Übersicht über alle Sammlungen: Anzahl der Objekte und Stücke, Kaufpreis- und Sammlerwert-Summen
 * sowie verliehene und überfällige Objekte je Sammlung.
 */
public class OverviewPanel extends ModuleFrame
{
	private static final String[] COLUMNS = { "Sammlung", "Objekte", "Stück", "Kaufpreis", "Sammlerwert",
			"Verliehen", "Überfällig" };

	private JXTable overviewTable;
	private JLabel summaryLabel;
	private DefaultTableModel model;

	public OverviewPanel()
	{
		// Cells are locked at model level too, so no editor opens even if the table's own editable
		// flag changes.
		model = new DefaultTableModel(new Object[][] {}, COLUMNS) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		overviewTable = new JXTable(model);
		overviewTable.setEditable(false);
		summaryLabel = new JLabel();
		summaryLabel.setHorizontalAlignment(SwingConstants.LEFT);

		getContentPane().setLayout(new BorderLayout(0, 8));
		getContentPane().add(new JScrollPane(overviewTable), BorderLayout.CENTER);
		getContentPane().add(summaryLabel, BorderLayout.SOUTH);
		pack();
	}

	@Override
	protected final String getFrameTitle()
	{
		return "Übersicht";
	}

	@Override
	protected final void initContent()
	{
		overviewTable.setSortable(true);
	}

	@Override
	protected final void setWriteAccess(boolean writeAccess)
	{
		// reine Anzeige ohne Bearbeitungsfunktionen: es gibt nichts zu sperren
	}

	@Override
	protected final void refreshContent()
	{
		// Old rows are cleared first so that repeated refreshes do not stack duplicates.
		model.setRowCount(0);
		DbQuery query = Main.getSecondaryConnection();

		// Zeilen je Sammlungstyp: Objekte, Stückzahl und Werte
		LinkedHashMap rows = new LinkedHashMap();
		// The ORDER BY fixes the row order, which the LinkedHashMap keeps when the rows are added
		// to the model.
		query.executeSqlLogged("SELECT ID_TYP, COUNT(*) AS OBJEKTE, SUM(STUECKZAHL) AS STUECK,"
				+ " SUM(KAUFPREIS) AS KAUFPREIS, SUM(SAMMLERWERT) AS SAMMLERWERT"
				+ " FROM C_ITEMS GROUP BY ID_TYP ORDER BY ID_TYP");
		while (query.nextRow()) {
			Object[] row = new Object[COLUMNS.length];
			int typeId = query.getIntField("ID_TYP");
			row[0] = CollectorUtil.getTypeLabel(typeId);
			row[1] = Integer.valueOf(query.getIntField("OBJEKTE"));
			row[2] = Integer.valueOf(query.getIntField("STUECK"));
			// These sums may come back null, for example if all prices of a type are empty, so the
			// totals loop checks them before adding.
			row[3] = query.getDecimal("KAUFPREIS");
			row[4] = query.getDecimal("SAMMLERWERT");
			// Loan counts default to 0 because the second query returns no row for a type without
			// loans.
			row[5] = Integer.valueOf(0);
			row[6] = Integer.valueOf(0);
			rows.put(Integer.valueOf(typeId), row);
		}

		// verliehene Objekte: alle Einträge in C_VERLEIH; überfällig, wenn BIS vor heute liegt
		query.executeSqlLogged("SELECT ID_TYP, COUNT(*) AS VERLIEHEN,"
				+ " SUM(CASE WHEN BIS < CURRENT_DATE THEN 1 ELSE 0 END) AS UEBERFAELLIG"
				+ " FROM C_VERLEIH_VIEW GROUP BY ID_TYP");
		while (query.nextRow()) {
			Object[] row = (Object[]) rows.get(Integer.valueOf(query.getIntField("ID_TYP")));
			// A type that has loans but no items is skipped, so its loans count in neither the
			// table nor the totals.
			if (row == null)
				continue;
			row[5] = Integer.valueOf(query.getIntField("VERLIEHEN"));
			row[6] = Integer.valueOf(query.getIntField("UEBERFAELLIG"));
		}

		// For example, two rows with 3 and 5 objects, 1 and 2 lent and prices 10.00 and null give
		// 8 objects, 3 lent and a price of 10.00.
		int items = 0, lent = 0, overdue = 0;
		BigDecimal price = BigDecimal.ZERO, value = BigDecimal.ZERO;
		for (Object o : rows.values()) {
			Object[] row = (Object[]) o;
			items += ((Integer) row[1]).intValue();
			lent += ((Integer) row[5]).intValue();
			overdue += ((Integer) row[6]).intValue();
			if (row[3] != null)
				price = price.add((BigDecimal) row[3]);
			if (row[4] != null)
				value = value.add((BigDecimal) row[4]);
			model.addRow(row);
		}

		summaryLabel.setText("<html><b>Gesamt:</b> " + items + " Objekte, Kaufpreis "
				+ NumberFormats.formatFraction(price, 2) + ", Sammlerwert " + NumberFormats.formatFraction(value, 2)
				+ ", verliehen " + lent + ", davon überfällig " + overdue + "</html>");
	}
}
