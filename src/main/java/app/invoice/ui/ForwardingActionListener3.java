/*
 * Adapter that passes each action event unchanged to the owning InvoiceOptionsPanel's
 * change-layout handler and holds no state beyond the panel reference.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener3 implements ActionListener
{
    private InvoiceOptionsPanel owner;

    ForwardingActionListener3(InvoiceOptionsPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.changeLayoutButtonActionPerformed(evt);
    }
}
