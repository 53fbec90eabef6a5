/*
 * Opens the form for a new variant of the offer selected in the upper offers table. When the form
 * returns true, it reloads the lower variants table.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.FormDialog;
import shop.OfferVariant;

final class NewSubActionListener implements ActionListener {

  private ShopOffersPanel panel;

  NewSubActionListener(ShopOffersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    final int selectedOfferId = panel.offersData.getSelectedId();
    // An id of zero or less means no offer row is selected, so no variant is created and no form
    // opens.
    if (selectedOfferId <= 0) {
      return;
    }

    OfferVariant variant = new OfferVariant();
    variant.offerId = selectedOfferId;
    if (FormDialog.showForm(new ShopOfferEditPanel(variant))) {
      panel.subData.reload();
    }
  }
}
