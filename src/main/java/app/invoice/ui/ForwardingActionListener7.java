/*
 * Adapter that passes each action event unchanged to the owning ArticleEditDialog's discount
 * checkbox handler and holds no state beyond the dialog reference.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener7 implements ActionListener
{
    private ArticleEditDialog owner;

    ForwardingActionListener7(ArticleEditDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        owner.discountCheckBoxActionPerformed(evt);
    }
}
