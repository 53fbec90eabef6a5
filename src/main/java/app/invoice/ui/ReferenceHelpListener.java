/*
 * Help action for the SEPA panel's reference field. It shows an info message under the panel's
 * title saying the field is free text that serves to identify the direct-debit run; the panel also
 * puts this reference into the file name and the payment info id.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;

final class ReferenceHelpListener implements ActionListener
{
    private SepaTransferPanel owner;

    ReferenceHelpListener(SepaTransferPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        String message = "Dieses Feld können Sie beliebig ausfüllen."
                + "\nEs soll dazu dienen, dass Sie den Lastschriftvorgang eindeutig zuordnen können.";
        AppUtils.showInfoMessage(owner.getTitle(), message);
    }
}
