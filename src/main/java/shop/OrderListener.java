/*
 * Handles the order button. It sums the prices of every checked offer, maps each offer ID to its
 * chosen variant ID, and opens a registration form with the total and the map.
 */
package shop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import app.contacts.AppUtils;

import app.listeners.RegistrationPanel;

import Tools.dialogs.FormDialog;

final class OrderListener
implements ActionListener
{
	private OffersDialog dialog;
	
	OrderListener(OffersDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		OffersDialog dialog = this.dialog;
		
		if (dialog.offers != null)
		{
			// Alle Preise aufaddieren
			BigDecimal amount = new BigDecimal(0);
			
			// Angebots-ID -> Varianten-ID
			HashMap variants = new HashMap();
			
			Offer off;
			{
				Iterator i = dialog.offers.iterator();
				
				while (i.hasNext())
				{
					off = (Offer) i.next();
					
					if (off.getPanel().isOrdered())
					{
						int offerId = off.offerId;
						int variantId = off.getPanel().getVariantId();
						
						// A required variant is missing, and getVariantId has already shown a
						// message, so the whole order is abandoned.
						if (variantId < 0)
							return;
						
						BigDecimal price = off.getPanel().getPrice();
						
						// Example: offer 1 with variant 7 at 49.00 and offer 5 with variant 12 at
						// 20.00 give amount 69.00 and the map {1=7, 5=12}. A variant ID of 0 is
						// stored when no choice was needed.
						variants.put(offerId, variantId);
						
						if (price != null)
							amount = amount.add(price);
					}
				}
			}
			
			// No checked offer means there is nothing to register.
			if (variants.isEmpty())
			{
				AppUtils.showErrorMessage((String) null, "Sie haben kein Angebot ausgewählt.");
				
				return;
			}
			else
			{
				FormDialog.showForm( new RegistrationPanel(false, amount, variants) );
			}
		}
	}
}
