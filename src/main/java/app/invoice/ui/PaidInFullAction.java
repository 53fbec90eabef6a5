/*
 * Marks the shown document, or every document of a multi-selection, as paid, then notifies the
 * frame.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import app.billing.documents.Document;

final class PaidInFullAction
  implements ActionListener
{
  PaidInFullAction(InvoicePanel panel)
  {
    owner = panel;
  }

  private InvoicePanel owner;

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    if(owner.dokument != null)
    {
      owner.dokument.markPaid();

      // Only the single-document path redraws the panes and rebuilds the toolbar here.
      owner.refreshDetails();
      owner.updateButtons();
    }
    else
    {
      // With neither a document nor a selection it returns before notifyChanged.
      if(owner.selectedDokumente == null) return;
      ArrayList rechnungen = Document.findByIds(owner.selectedDokumente);
      for(Iterator it = rechnungen.iterator(); it.hasNext(); )
      {
        Document rechnung;
        rechnung = (Document)it.next();
        rechnung.markPaid();
      }
    }

    owner.notifyChanged();
  }
}
