/*
 * Forwards every action event, unchanged, to groupButtonActionPerformed of the LabelListPanel
 * given at construction; it keeps no other state.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupButtonListener implements ActionListener
{
    private LabelListPanel panel;

    GroupButtonListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.groupButtonActionPerformed(evt);
    }
}
