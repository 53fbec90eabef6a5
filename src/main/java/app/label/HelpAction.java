/*
 * Forwards every action event to the static TemplatePanel.helpButtonActionPerformed, passing the
 * panel stored at construction as the first argument.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpAction implements ActionListener
{
    private TemplatePanel panel;

    HelpAction(TemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        TemplatePanel.helpButtonActionPerformed(this.panel, evt);
    }
}
