/*
 * Records an extra partial payment on the shown document after showing its total, the amount paid
 * so far and the open amount.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;

import Tools.util.NumberFormats;
import app.contacts.AppUtils;

final class PartialPaymentAction
  implements ActionListener
{
  PartialPaymentAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    // Recalculates first so the three amounts in the prompt are current.
    owner.dokument.calculate();
    String bisherBezahlt = NumberFormats.formatFraction(owner.dokument.paidAmount, 2);
    String gesamtBetrag = NumberFormats.formatFraction(owner.dokument.totalAmount, 2);
    String nochOffen = NumberFormats.formatFraction(owner.dokument.getOpenAmount(), 2);
    String betragString;
    // The open amount is prefilled; e.g. total 100.00 and paid 30.00 prefill 70.00, and entering
    // 20 raises paidAmount to 50.00. Cancel returns null and does nothing.
    if((betragString = AppUtils.askInput(null, "Rechnungssumme: " + gesamtBetrag + "\n" + "Bisher gezahlt: " + bisherBezahlt + "\n" + "Noch offen: " + nochOffen + "\n\n" + "Gezahlter neuer Teilbetrag?", nochOffen)) != null)
    {
      BigDecimal neuerBetrag;
      if((neuerBetrag = NumberFormats.toBigDecimal(betragString, 2, true)) != null)
      {
        // Unparsable input, zero and negative amounts are ignored without a message.
        if(neuerBetrag.signum() == 1)
        {
          owner.dokument.paidAmount = owner.dokument.paidAmount.add(neuerBetrag);
          owner.dokument.paidDate = Calendar.getInstance();
          owner.dokument.save();
          owner.dokument.updatePaidAmount();
          owner.refreshDetails();
          owner.notifyChanged();
        }
      }
    }
  }
}
