/*
 * Forwards every action event, unchanged, to loadMenuItemActionPerformed of the LabelListPanel
 * given at construction; it holds no other state.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadMenuListener implements ActionListener
{
    private LabelListPanel panel;

    LoadMenuListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.loadMenuItemActionPerformed(evt);
    }
}
