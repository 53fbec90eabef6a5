/*
 * After a confirmation, resets the shown document's payment, shows a short popup and asks the
 * frame to refresh.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import app.ui.InfoPopup;

final class RevokePaymentAction
  implements ActionListener
{
  RevokePaymentAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    boolean bestaetigt;
    bestaetigt = AppUtils.askConfirmation(null, "Die Zahlung wirklich zur\u00fccknehmen?");
    if(!bestaetigt) return;
    // The panel's own panes are not redrawn here; only notifyChanged follows.
    owner.dokument.resetPayment();

    InfoPopup.show("Zahlung wurde zur\u00fcckgenommen", owner);
    owner.notifyChanged();
  }
}
