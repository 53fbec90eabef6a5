/*
 * Adapter that passes each action event unchanged to the owning InvoiceOptionsPanel's add-layout
 * handler and holds no state beyond the panel reference.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener1 implements ActionListener
{
    private InvoiceOptionsPanel owner;

    ForwardingActionListener1(InvoiceOptionsPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.addLayoutButtonActionPerformed(evt);
    }
}
