/*
 * Edits one shop OfferVariant in a single-column FormPanel of six labelled text fields. relayout
 * fills all six from the variant. isComplete copies back only the offer id, name, detail and
 * price, then saves over the MySQL connection. The sub id and program version fields are shown but
 * never written back, and the program version field is filled from formatFraction of null rather
 * than from the variant.
 */
package app.invoice;

import Layouts.FormularLayout;

import shop.OfferVariant;
import database.DbConfig;
import database.MysqlDbConfig;
import Tools.dialogs.FormPanel;
import Tools.util.NumberFormats;

import javax.swing.JLabel;
import javax.swing.JTextField;

public final class ShopOfferEditPanel extends FormPanel {
	private JLabel            programIdentLabel = new JLabel();
	private JTextField        programIdentField = new JTextField();
	private JLabel            priceLabel = new JLabel();
	private JTextField        priceField = new JTextField();
	private JLabel            programVersionLabel = new JLabel();
	private JTextField        programVersionField = new JTextField();
	private JLabel            descriptionLabel = new JLabel();
	private JTextField        descriptionField = new JTextField();
	private JLabel            offerIdLabel = new JLabel();
	private JTextField        offerIdField = new JTextField();
	private JLabel            offerSubIdLabel = new JLabel();
	private JTextField        offerSubIdField = new JTextField();

	/**
	 * Held by reference; isComplete changes it in place before saving.
	 */
	private OfferVariant      offer;
	
	public ShopOfferEditPanel(final OfferVariant offer) {
		super();

		// Default FormularLayout; each label is added right before its field.
		this.setLayout(new FormularLayout());
		this.programIdentLabel.setText("Programm-Ident");
		this.add(this.programIdentLabel);
		this.add(this.programIdentField);
		this.priceLabel.setText("Preis");
		this.add(this.priceLabel);
		this.add(this.priceField);
		this.programVersionLabel.setText("Programm-Version");
		this.add(this.programVersionLabel);
		this.add(this.programVersionField);
		this.descriptionLabel.setText("Bezeichnung");
		this.add(this.descriptionLabel);
		this.add(this.descriptionField);
		this.offerIdLabel.setText("ID Angebot");
		this.add(this.offerIdLabel);
		this.add(this.offerIdField);
		this.offerSubIdLabel.setText("ID Angebot Sub");
		this.add(this.offerSubIdLabel);
		this.add(this.offerSubIdField);
		
		this.offer = offer;
	}
	@Override
	protected final String getTitle() {
		return "Shop-Angebot bearbeiten";
	}
	@Override
	protected final boolean isComplete() {
		// programIdentField feeds detail and descriptionField feeds name, mirroring how relayout
		// fills them.
		this.offer.offerId = NumberFormats.toInt(this.offerIdField.getText());
		this.offer.name = this.descriptionField.getText();
		this.offer.detail = this.programIdentField.getText();
		this.offer.price = NumberFormats.toBigDecimal(this.priceField.getText(), 2, false);
		// Stores the variant after the fields are set, so the edited offer id is written.
		this.offer.save(DbConfig.getConnection(MysqlDbConfig.class));
		// Always reports complete, so the dialog closes whatever the save did.
		return true;
	}
	@Override
	protected final int getSizeCode() {
		// Same size code as PositionEditPanel.
		return 4;
	}
	@Override
	protected final void relayout() {
		this.offerIdField.setText(String.valueOf(this.offer.offerId));
		// offer.id is shown in the sub-id field, while offerId goes in the main id field.
		this.offerSubIdField.setText(String.valueOf(this.offer.id));
		this.programIdentField.setText(this.offer.detail);
		this.programVersionField.setText(NumberFormats.formatFraction((Object) null, 0));
		this.descriptionField.setText(this.offer.name);
		this.priceField.setText(NumberFormats.formatFraction((Object) this.offer.price, 2));
	}
}
