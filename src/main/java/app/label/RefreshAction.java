/*
 * Forwards every action event to the static TemplatePanel.refreshButtonActionPerformed, passing
 * the panel stored at construction as the first argument.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener
{
    private TemplatePanel panel;

    RefreshAction(TemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        TemplatePanel.refreshButtonActionPerformed(this.panel, evt);
    }
}
