/*
 * Shows read-only facts about one animal as HTML in a scrollable text pane: its age, for carrier
 * pigeons the number of flights and total flight kilometres, and the date and positive
 * measurements of its latest weight record. showFlightDetails rebuilds this text on each call and
 * writes it to the pane.
 */
package app.breeding.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import app.animal.AnimalFlight;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.WeightRecord;
import app.contacts.AppUtils;

/**
 * Panel für vielfältigste Infos zum Tier.
 *
 */
public final class InfoPanel extends JPanel {

	/**
	 * Written only by showFlightDetails.
	 */
	private JTextPane textPane;
	private JScrollPane scrollPane;
	
	// ###################################################################
	
	/**
	 * Erzeugt ein neues Info-Panel
	 */
	public InfoPanel() {
		this.scrollPane = new JScrollPane();
		this.textPane = new JTextPane();

		this.setLayout(new BorderLayout());

		this.scrollPane.setOpaque(false);

		// HTML content type, so the HtmlBuilder output is shown as markup; not editable, because
		// the pane only displays data.
		this.textPane.setContentType("text/html");
		this.textPane.setEditable(false);
		this.textPane.setOpaque(false);
		this.scrollPane.setViewportView(this.textPane);
		this.add(this.scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Zeigt Alter, Flugdaten und die letzte Messung des Tiers an
	 * @param animal das anzuzeigende Tier
	 */
	public final void showFlightDetails(final Animal animal) {
		final HtmlBuilder html = new HtmlBuilder(3);
		html.appendField("Alter", (Object) animal.getAge());
		// Flight lines appear only when AnimalRecords reports carrier pigeons; the total distance
		// is shown with no fraction digits.
		if (AnimalRecords.isCarrierPigeon()) {
			html.appendField("Flüge", (Object) (AnimalFlight.countForAnimal(animal.itemId) + ""));
			final double dRoute = AnimalFlight.totalDistance(animal.itemId);
			html.appendField("Flug-km", (Object) NumberFormats.formatFraction(Double.valueOf(dRoute), 0));
		}

		// Detail-Daten zum letzten Gewichts-Eintrag
		WeightRecord rec;
		// Without any weight record, only the age and any flight lines are shown.
		if ((rec = WeightRecord.findLatest(animal.itemId)) != null) {
			html.appendField("Letzte Messung", (Object) AppUtils.formatDate(rec.timestamp));
			// Each measurement is listed only when it is present and greater than zero, so a value
			// of 0 or a negative value is left out; value1 and value2 take their labels from
			// WeightRecord.
			if (rec.weight != null && rec.weight.signum() > 0) {
				html.appendField("Gewicht", (Object) NumberFormats.formatFraction((Object) rec.weight, -1));
			}
			if (rec.size != null && rec.size.signum() > 0) {
				html.appendField("Größe", (Object) NumberFormats.formatFraction((Object) rec.size, -1));
			}
			if (rec.value1 != null && rec.value1.signum() > 0) {
				html.appendField(WeightRecord.labelFor(WeightRecord.KIND_LABEL_1), (Object) NumberFormats.formatFraction((Object) rec.value1, -1));
			}
			if (rec.value2 != null && rec.value2.signum() > 0) {
				html.appendField(WeightRecord.labelFor(WeightRecord.KIND_LABEL_2), (Object) NumberFormats.formatFraction((Object) rec.value2, -1));
			}
		}
		html.applyTo(this.textPane);
	}

}
