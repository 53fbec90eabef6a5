/*
 * Cancels the shown document after a confirmation; for type 1 it can also restore stock per
 * position and create a credit-note copy, then saves and notifies the frame.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import Tools.widget.Dialogs;
import app.contacts.AppUtils;
import app.billing.DocumentPosition;

final class StornoAction
  implements ActionListener
{
  StornoAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    if(AppUtils.askConfirmation(null, "Stornierung wirklich durchf\u00fchren?"))
    {
      // The flag is set in memory only and reaches storage through the save after all further
      // dialogs.
      owner.dokument.cancelled = true;

      if(owner.dokument.type == 1)
      {
        if(Dialogs.confirm("Soll der Warenbestand wieder erh\u00f6ht werden?"))
        {
          ArrayList positionen;
          // A null position list is treated as empty, so the cancelled flag is still stored.
          if((positionen = DocumentPosition.findByDocument(owner.dokument.itemId, false, false)) == null) positionen = new ArrayList();
          Iterator it;
          for(it = positionen.iterator(); it.hasNext(); )
          {
            DocumentPosition position;
            position = (DocumentPosition)it.next();
            // Each position's stock update runs only if the user agreed to raise stock.
            position.updateStock(false);
          }
        }
        if(AppUtils.askConfirmation(null, "Korrekturrechnung (Gutschrift) erstellen?"))
          AppUtils.copyAsTypeSeven(owner.dokument);
      }

      // Other types skip both stock and credit-note questions and go straight to saving.
      owner.dokument.save();
      owner.notifyChanged();
    }
  }
}
