/*
 * On a double-click in the variants table, loads the variant for the selected row id and opens its
 * edit form. The table is reloaded only when the form returns true.
 */
package app.invoice;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.dialogs.FormDialog;
import shop.OfferVariant;

final class OffersSubTableMouseAdapter extends MouseAdapter {

  private ShopOffersPanel panel;

  OffersSubTableMouseAdapter(ShopOffersPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    if (e.getClickCount() == 2) {
      final int selectedId = panel.subData.getSelectedId();
      final OfferVariant ov = OfferVariant.loadVariant(selectedId);
      // A null from loadVariant ends the handler without showing any form.
      if (ov != null) {
        if (FormDialog.showForm(new ShopOfferEditPanel(ov))) {
          panel.subData.reload();
        }
      }
    }
  }
}
