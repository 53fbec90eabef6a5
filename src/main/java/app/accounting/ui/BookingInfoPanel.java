/*
 * Shows the details of one booking in two stacked halves: an uneditable HTML pane with its date
 * and text, and a table of its partial bookings read through a ColumnTable handler from
 * PartialBooking.viewName. setBooking defines the table columns on its first call only, then
 * either clears both halves for null or filters the table by the booking's ID_BUCHUNG, reloads it
 * and renders the details.
 */
package app.accounting.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import app.accounting.Booking;
import app.accounting.PartialBooking;
import app.accounting.ChartOfAccountsSetup;
import Tools.QueryBuilder;
import Tools.table.ColumnTable;
import Tools.util.HtmlBuilder;

public final class BookingInfoPanel extends JPanel {

	Booking booking;
	
	private ColumnTable tableHandler;
	private JTextPane textPane;
	
	/**
	 * Guards the one-time column setup in setBooking so that repeated calls do not add the same
	 * columns again.
	 */
	private boolean initialized=false;
	
	public BookingInfoPanel() {
		
		super();
		
		textPane = new JTextPane();
		
		bookingTable = new JXTable();
		
		setLayout(new GridLayout(2, 1));

		// Add text pane for booking info
		// ------------------------------
		textPane.setEditable(false);
		textPane.setContentType("text/html");
		// textScroll and tableScroll are declared at the end of the class, but their initializers
		// run right after super(), so both are already created here.
		textScroll.setViewportView(textPane);
		add(textScroll);
		
		// Add booking entries table
		// -------------------------
		bookingTable.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
		bookingTable.setEditable(false);
		// The row listener gets this panel, giving it access to the displayed booking and table.
		bookingTable.addMouseListener(new TableRowListener(this));
		tableScroll.setViewportView(bookingTable);
		add(tableScroll);
		
	}
	
	public final void setBooking(Booking aBooking) {

		if (!this.initialized) {
			
			// Initialize table controller
			// ---------------------------
			this.tableHandler = new ColumnTable("BuchungInfoPanel");
			this.tableHandler.setTable(bookingTable);
			this.tableHandler.setFromTable(PartialBooking.viewName, (String) null);
			
			// Column kontoNr
			// ---------------
			this.tableHandler.addColumn("KONTONR", "Konto-Nr.");
			this.tableHandler.setColumnFormat("KONTONR", 11);
			this.tableHandler.setMaxWidth("KONTONR", 65);
			
			// Column kontoBezeichnung
			// ------------------------
			this.tableHandler.addColumn("KONTOBEZEICHNUNG", true);
			
			// Column betrag
			// --------------
			this.tableHandler.addColumn("BETRAG", true);

			// Column sollHaben
			// -----------------
			this.tableHandler.addColumn("SOLL_HABEN", "Typ");
			this.tableHandler.setMaxWidth("SOLL_HABEN", 20);
			this.tableHandler.setColumnOptions("SOLL_HABEN", ChartOfAccountsSetup.sollHabenOptions());
			
			this.initialized=true;
		}

		// A null argument clears the text and rows but leaves the previously shown booking in the
		// booking field.
		if (aBooking==null) {
			// Clear entries table and display
			// -------------------------------
			this.textPane.setText(null);
			this.tableHandler.clearRows();
			return;
		} else {
			this.booking=aBooking;
		}
		
		if (this.booking==null) {
			
			// Clear entries table and display
			// -------------------------------
			this.tableHandler.clearRows();
			this.textPane.setText(null);
			
		}
		
		// Prepare query for entries table
		// -------------------------------
		QueryBuilder query = new QueryBuilder();
		// Restricts the table to the partial bookings whose ID_BUCHUNG equals the booking's
		// itemId, so reload shows only this booking's entries.
		query.addComparison("ID_BUCHUNG","=", this.booking.itemId);

		// Set query to controller and refresh
		// -----------------------------------
		this.tableHandler.setWhereClause(query.getConditionText());
		this.tableHandler.reload();
		
		// Display booking info
		// --------------------
		HtmlBuilder html = new HtmlBuilder(3);
		html.appendHeading("Details zur ausgewählten Buchung");
		html.appendDate("Datum", this.booking.date);
		html.appendText(this.booking.text);
		html.applyTo(this.textPane);

	}
	
	private JScrollPane textScroll = new JScrollPane();
	private JScrollPane tableScroll = new JScrollPane();
	private JXTable bookingTable;
	
}
