/*
 * Hands every action event, unchanged and unfiltered, to deleteButtonActionPerformed on the
 * LabelListPanel it was built with.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonListener implements ActionListener
{
    /**
     * Set once by the constructor; all handling logic lives in this panel.
     */
    private LabelListPanel panel;

    DeleteButtonListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.deleteButtonActionPerformed(evt);
    }
}
