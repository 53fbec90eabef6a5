/*
 * Forwards every action event, unchanged, to renameMenuItemActionPerformed of the LabelListPanel
 * given at construction; it holds no other state.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameMenuListener implements ActionListener
{
    private LabelListPanel panel;

    RenameMenuListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.renameMenuItemActionPerformed(evt);
    }
}
