/*
 * Adapter that passes each action event unchanged to the owning AboInvoicePanel's folder button
 * handler and holds no state beyond the panel reference.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener8 implements ActionListener
{
    private AboInvoicePanel owner;

    ForwardingActionListener8(AboInvoicePanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.folderButtonActionPerformed(evt);
    }
}
