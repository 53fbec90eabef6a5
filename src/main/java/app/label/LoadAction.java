package app.label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action of the template panel; it acts on the label composition of the panel's source.
 */
final class LoadAction implements ActionListener
{
    private TemplatePanel panel;

    LoadAction(TemplatePanel panel)
    {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        this.panel.source.loadMenuItemActionPerformed(evt);
    }
}
