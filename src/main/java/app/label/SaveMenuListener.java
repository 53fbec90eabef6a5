/*
 * Forwards every action event, unchanged, to saveMenuItemActionPerformed of the LabelListPanel
 * given at construction; it holds no other state.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveMenuListener implements ActionListener
{
    private LabelListPanel panel;

    SaveMenuListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.saveMenuItemActionPerformed(evt);
    }
}
