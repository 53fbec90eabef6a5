/*
 * Hands every action event, unchanged and unfiltered, to deleteMenuItemActionPerformed on the
 * LabelListPanel it was built with.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteMenuListener implements ActionListener
{
    /**
     * Set once by the constructor; all handling logic lives in this panel.
     */
    private LabelListPanel panel;

    DeleteMenuListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.deleteMenuItemActionPerformed(evt);
    }
}
