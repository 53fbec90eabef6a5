/*
 * Builds header panels that group document positions by the vehicle or property they belong to.
 * createForPosition keeps the last position it was given in a static cache and returns a new panel
 * only when the vehicle or object id differs, so consecutive positions with the same target share
 * one header. clearCache empties the cache, so the next call always yields a panel. Each panel
 * shows the target's text and stores its item id for PositionDetailRelay.
 */
package app.position.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import app.billing.DocumentPosition;
import app.vehicle2.Vehicle;
import billing.invoice.InvoiceConfig;
import estate.maintenance.Property;

public final class PositionDetailPanel extends JPanel {
	private JScrollPane detailScroll = new JScrollPane();
	private JTextPane detailPane = new JTextPane();
	private JButton editButton = new JButton();
	/**
	 * objectId holds a vehicle's item id and stockId a property's item id; the relay chooses the
	 * editor by which one is positive.
	 */
	int objectId;
	int stockId;
	private static DocumentPosition cachedPosition;
	
	protected static void clearCache() {
		cachedPosition = null;
	}
	
	// Returns a header panel when the vehicle or object differs from the previously passed position, otherwise null.
	public static PositionDetailPanel createForPosition(DocumentPosition position) {
		boolean changed = false;
		if (cachedPosition == null) {
			changed = true;
			cachedPosition = new DocumentPosition();
		}
		
		Vehicle vehicle;
		Property property;
		int objectId = 0;
		int stockId = 0;
		String text = null;
		
		// The vehicle id is compared first, and the object id only when the vehicle id is
		// unchanged. A failed lookup leaves changed false unless the cache was empty.
		if (position.vehicleId != cachedPosition.vehicleId) {
			vehicle = Vehicle.findById(position.vehicleId);
			if (vehicle != null) {
				objectId = vehicle.itemId;
				text = vehicle.toString();
				changed = true;
			}
		}
		else if (position.objectId != cachedPosition.objectId) {
			property = Property.findById(position.objectId);
			if (property != null) {
				stockId = property.itemId;
				text = property.toString();
				changed = true;
			}
		}
		
		// A changed header without looked-up text gets a generic label, chosen by the
		// InvoiceConfig flags in this order.
		if (changed && text == null) {
			if (InvoiceConfig.isRoleEight()) {
				text = "Positionen ohne Reparatur-Objekt";
			}
			else if (InvoiceConfig.isInvoicingAllowed()) {
				text = "Positionen ohne Kfz.";
			}
			else if (InvoiceConfig.isRoleFourToNine()) {
				text = "Positionen ohne Objekt";
			}
			else {
				text = "Positionen";
			}
		}
		
		cachedPosition = position;
		
		if (changed) {
			PositionDetailPanel panel = new PositionDetailPanel();
			panel.detailPane.setText(text);
			// The edit button shows only when a lookup found a target; headers with fallback text
			// hide it.
			if (objectId > 0 || stockId > 0) {
				panel.objectId = objectId;
				panel.stockId = stockId;
			}
			else {
				panel.editButton.setVisible(false);
			}
			return panel;
		}
		return null;
	}
	
	public PositionDetailPanel() {
		setLayout(new BorderLayout());
		detailPane.setEditable(false);
		detailPane.setFont(new Font("Tahoma", Font.BOLD, 12));
		detailScroll.setViewportView(detailPane);
		add(detailScroll, BorderLayout.CENTER);

		editButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		editButton.setText("Bearbeiten");
		editButton.addActionListener(new PositionDetailRelay(this));
		add(editButton, BorderLayout.WEST);
	}
}
