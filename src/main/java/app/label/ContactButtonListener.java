/*
 * Hands every action event, unchanged and unfiltered, to contactButtonActionPerformed on the
 * LabelListPanel it was built with.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContactButtonListener implements ActionListener
{
    /**
     * Set once by the constructor; all handling logic lives in this panel.
     */
    private LabelListPanel panel;

    ContactButtonListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.contactButtonActionPerformed(evt);
    }
}
