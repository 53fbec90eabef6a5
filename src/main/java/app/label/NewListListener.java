/*
 * Forwards every action event, unchanged, to newListButtonActionPerformed of the LabelListPanel
 * given at construction; it holds no other state.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewListListener implements ActionListener
{
    private LabelListPanel panel;

    NewListListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.newListButtonActionPerformed(evt);
    }
}
