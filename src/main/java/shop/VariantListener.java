/*
 * Copies the combo box selection into its OfferPanel. A variant updates the selection and the
 * price label, while any other entry clears the selection and leaves the price label as it was.
 */
package shop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VariantListener
implements ActionListener
{
	private OfferPanel panel;
	
	VariantListener(OfferPanel offer)
	{
		this.panel = offer;
	}

	public final void actionPerformed(ActionEvent event)
	{
		OfferPanel panel = this.panel;
		
		Object selection = panel.variantBox.getSelectedItem();

		if (selection instanceof OfferVariant)
			panel.setVariant( (OfferVariant) selection );
		else
			panel.selectedVariant = null;
	}
}
