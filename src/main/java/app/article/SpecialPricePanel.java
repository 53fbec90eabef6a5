/*
 * Edits one special price of a contact group for an article or a category. loadEntry loads the
 * stored entry or creates one with the keys, and save writes or removes it. The unit box decides
 * whether the value is shown as a percent or in the invoice currency. The entry is kept in a field
 * shared by the methods and the combo listener, so loadEntry must run before save,
 * refreshUnitLabel or a unit change.
 */
package app.article;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import Tools.util.NumberFormats;
import app.article.model.SpecialPrice;
import app.contact.ContactGroup;
import billing.invoice.InvoiceConfig;
import app.model.ComboItem;

public final class SpecialPricePanel extends JPanel {

	private JLabel nameLabel;
	private JTextField priceField;
	/**
	 * Package-private so unitBoxChanged can read the chosen type id.
	 */
	JComboBox unitBox;
	private JLabel unitLabel;

	/**
	 * Set by loadEntry and null until then.
	 */
	SpecialPrice entry;

	public SpecialPricePanel() {
		nameLabel = new JLabel();
		priceField = new JTextField();
		unitBox = new JComboBox<>();
		unitLabel = new JLabel();

		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nameLabel.setText("Name");

		unitBox.addActionListener(new UnitChangeListener(this));

		unitLabel.setText("Einheit");

		// Lays out the name label, type box, price field and unit label in one row with fixed
		// widths, centered vertically.
		GroupLayout layout = new GroupLayout(this);

		// @formatter:off
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
							  .addContainerGap()
							  .addComponent(nameLabel,
									  GroupLayout.PREFERRED_SIZE, 107,
									  GroupLayout.PREFERRED_SIZE)
							  .addPreferredGap(
									  LayoutStyle.ComponentPlacement.RELATED)
							  .addComponent(unitBox,
									  GroupLayout.PREFERRED_SIZE, 176,
									  GroupLayout.PREFERRED_SIZE)
							  .addPreferredGap(
									  LayoutStyle.ComponentPlacement.RELATED)
							  .addComponent(priceField,
									  GroupLayout.PREFERRED_SIZE, 78,
									  GroupLayout.PREFERRED_SIZE)
							  .addPreferredGap(
									  LayoutStyle.ComponentPlacement.RELATED)
							  .addComponent(unitLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup()
							  .addContainerGap()
							  .addGroup(
									  layout.createParallelGroup(GroupLayout.Alignment.CENTER)
									  		.addComponent(unitLabel)
									  		.addComponent(priceField,
									  				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									  				GroupLayout.PREFERRED_SIZE)
									  		.addComponent(unitBox,
									  				GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
									  				GroupLayout.PREFERRED_SIZE)
									  		.addComponent(nameLabel)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// @formatter:on
	}

	/**
	 * Depends on entry.isPercent, so unitBoxChanged stores the new type before calling it.
	 */
	final void refreshUnitLabel() {
		if (entry.isPercent()) {
			unitLabel.setText("%");
			return;
		}
		unitLabel.setText(InvoiceConfig.getCurrency());
	}

	public final void loadEntry(int articleId, int categoryId, ContactGroup group) {

		nameLabel.setText(group.name);

		// An article id of 0 lists the deviation types and any other id the value types; for
		// example, loadEntry(0, categoryId, group) gets the deviation types.
		ArrayList<ComboItem> comboModel = (articleId == 0)
				? SpecialPrice.deviationTypes()
				: SpecialPrice.valueTypes();
		ComboItem.setComboModel(comboModel, unitBox);

		entry = SpecialPrice.findByKeys(articleId, categoryId, group.id);

		// A new entry carries the three keys, so save can write it later.
		if (entry == null) {
			entry = new SpecialPrice();
			entry.articleId = articleId;
			entry.groupId = group.id;
			entry.categoryId = categoryId;
		}

		ComboItem.selectById(entry.type, unitBox);

		if (entry.isPercent()) {
			priceField.setText(NumberFormats.formatFraction((Object) entry.value, -1));
		}
		else {
			priceField.setText(NumberFormats.formatFraction((Object) entry.value, 2));
		}

		refreshUnitLabel();
	}

	/**
	 * Takes the value and type from the inputs. Only an entry with an id above 0 already exists,
	 * so a new entry without a value is simply not written.
	 */
	public final void save() {

		entry.value = NumberFormats.toBigDecimal(priceField.getText(),
				2, true);
		entry.type = ComboItem.selectedId(unitBox);

		// an empty or zero value removes an existing special price
		if ((entry.value == null) || (entry.value.signum() == 0)) {
			if (entry.id > 0) {
				DbQuery.displayMessage("R_ARTIKEL_SONDERPREISE", entry.id);
			}
			return;
		}

		// Otherwise the entry is written with its article, group and category keys, its value and
		// its type.
		InsertUpdateQuery iq = new InsertUpdateQuery(entry.id, "R_ARTIKEL_SONDERPREISE",
				"GEN_RECHNUNGSWESEN");
		iq.put("ID_ARTIKEL", entry.articleId, true);
		iq.put("ID_GRUPPE", entry.groupId);
		iq.put("ID_KATEGORIE", entry.categoryId, true);
		iq.put("WERT", entry.value);
		iq.put("TYP", entry.type);
		iq.getId();
	}

	// Called by the unit combo box listener
	static void unitBoxChanged(SpecialPricePanel panel, ActionEvent event) {
		panel.entry.type = ComboItem.selectedId(panel.unitBox);
		panel.refreshUnitLabel();
	}
}
