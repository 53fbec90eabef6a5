/*
 * Shows one Offer as a bordered card, with title, scrollable description and an optional variant
 * combo box in the center, and price plus order checkbox on the right. setOffer fills the card and
 * picks the initial variant. VariantListener keeps selectedVariant in step with the combo box, and
 * OrderListener reads the outcome through isOrdered, getVariantId and getPrice. Offer ID 1 is
 * forced to ordered. When it has several variants, it starts on a placeholder entry and demands an
 * explicit choice.
 */
package shop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import Tools.util.NumberFormats;

import app.contacts.AppUtils;

/**
 * Liefert alle grafischen Komponenten zum Anzeigen des Angebots
 */
public final class OfferPanel extends JPanel
{
	private JCheckBox orderCheck;
	/**
	 * Package-private so VariantListener can read the current selection.
	 */
	JComboBox variantBox;
	private JTextPane descriptionPane;
	private JLabel titleLabel;
	private JLabel priceLabel;
	private JLabel euroLabel;
	private JLabel variantLabel;
	private JPanel contentPanel;
	private JPanel pricePanel;
	private JPanel variantPanel;
	private JScrollPane scrollPane;
	
	/**
	 * Null until a variant is chosen; VariantListener resets it to null when a non-variant entry
	 * such as the placeholder is selected.
	 */
	OfferVariant selectedVariant;
	/**
	 * True only for offer 1 with more than one variant; it turns "nothing chosen" into the -1
	 * result of getVariantId.
	 */
	private boolean variantRequired = false;

	public OfferPanel()
	{
        pricePanel = new JPanel();
        priceLabel = new JLabel();
        euroLabel = new JLabel();
        orderCheck = new JCheckBox();
        contentPanel = new JPanel();
        scrollPane = new JScrollPane();
        descriptionPane = new JTextPane();
        variantPanel = new JPanel();
        variantLabel = new JLabel();
        variantBox = new JComboBox();
        titleLabel = new JLabel();

        setBorder(new LineBorder(new Color(102, 102, 102), 3, true));
        setLayout(new BorderLayout());

        pricePanel.setPreferredSize(new Dimension(100, 78));
        pricePanel.setLayout(new GridLayout(3, 1));

        priceLabel.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        priceLabel.setHorizontalAlignment(SwingConstants.CENTER);
        priceLabel.setText("Preis");
        priceLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        pricePanel.add(priceLabel);

        euroLabel.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        euroLabel.setHorizontalAlignment(SwingConstants.CENTER);
        euroLabel.setText("Euro");
        euroLabel.setVerticalAlignment(SwingConstants.TOP);
        pricePanel.add(euroLabel);

        orderCheck.setText("Bestellen");
        orderCheck.setFocusable(false);
        orderCheck.setHorizontalAlignment(SwingConstants.CENTER);
        pricePanel.add(orderCheck);

        add(pricePanel, BorderLayout.LINE_END);

        contentPanel.setLayout(new BorderLayout());

        descriptionPane.setEditable(false);
        descriptionPane.setContentType("text/text"); // NOI18N
        scrollPane.setViewportView(descriptionPane);

        contentPanel.add(scrollPane, BorderLayout.CENTER);

        variantPanel.setLayout(new BorderLayout(10, 0));

        variantLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        variantLabel.setIcon(new ImageIcon(getClass().getResource("/smp1/bearbeiten.png"))); // NOI18N
        variantLabel.setText("Variante auswählen");
        variantPanel.add(variantLabel, BorderLayout.WEST);

        variantBox.setFont(new Font("Tahoma", Font.BOLD, 14));
        variantBox.setMaximumRowCount(16);
        // The listener is attached before any model is set; setOffer installs the model later.
        variantBox.addActionListener(new VariantListener(this));
        variantPanel.add(variantBox, BorderLayout.CENTER);

        contentPanel.add(variantPanel, BorderLayout.SOUTH);

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Titel");
        contentPanel.add(titleLabel, BorderLayout.PAGE_START);

        add(contentPanel, BorderLayout.CENTER);
    } 
    
	/**
	 * Must receive an offer with at least one variant, since the last step reads variants.get(0).
	 */
	public final void setOffer(Offer offer)
	{
		titleLabel.setText(offer.title);

		// Angebot mit ID=1 ist immer ausgewählt
		if (offer.offerId == 1)
		{
			orderCheck.setSelected(true);
			orderCheck.setEnabled(false);
			
			if (offer.variants.size() > 1)
				variantRequired = true;
		}
		
		descriptionPane.setText(offer.description);
		descriptionPane.setCaretPosition(0);
		
		// The combo box appears only when there is a real choice; with a single variant its row is
		// removed and the panel refreshed.
		if (offer.variants.size() > 1)
		{
			DefaultComboBoxModel model = new DefaultComboBoxModel();
			
			// DefaultComboBoxModel selects the first added element, so for offer 1 the placeholder
			// is shown selected while selectedVariant stays null.
			if (offer.offerId == 1)
				model.addElement("Bitte Variante auswählen");
			
			Iterator i = offer.variants.iterator();
			
			while (i.hasNext())
				model.addElement( (OfferVariant) i.next() );
			
			variantBox.setModel(model);
		}
		else
		{
			contentPanel.remove(variantPanel);
			
			contentPanel.updateUI();
		}
		
		// Preselection example: offer 1 with three variants gets none and the label keeps "Preis".
		// Offer 1 with one variant, or any other offer, starts on its first variant.
		if ( (offer.offerId != 1) || (offer.variants.size() == 1) )
			setVariant( (OfferVariant) offer.variants.get(0) );
	}
	
	public final boolean isOrdered()
	{
		return orderCheck.isSelected();
	}
	
	/**
	 * Records the choice and shows its price with two fraction digits in the price label.
	 */
	final void setVariant(OfferVariant v)
	{
		selectedVariant = v;
		
		priceLabel.setText( NumberFormats.formatFraction((Object) v.price, 2) );
	}
	
	/**
	 * Returns the chosen variant's ID. If the choice is required but missing, it shows an info
	 * message and returns -1, which OrderListener takes as a signal to abort. Otherwise it returns
	 * 0.
	 */
	public final int getVariantId()
	{
		if (selectedVariant != null)
			return selectedVariant.id;
		else if (variantRequired)
		{
			AppUtils.showInfoMessage(null, "Bitte wählen Sie eine Programm-Variante aus.");
			
			return -1;
		}
		else
			return 0;
	}
	
	/**
	 * A missing selection counts as zero, so the order total stays summable.
	 */
	public final BigDecimal getPrice()
	{
		if (selectedVariant != null)
			return selectedVariant.price;
		else
			return new BigDecimal(0);
	}
}
