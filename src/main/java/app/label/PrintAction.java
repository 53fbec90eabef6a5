/*
 * Forwards every action event to the static TemplatePanel.printButtonActionPerformed, passing the
 * panel stored at construction as the first argument.
 */
package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintAction implements ActionListener
{
    private TemplatePanel panel;

    PrintAction(TemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        TemplatePanel.printButtonActionPerformed(this.panel, evt);
    }
}
