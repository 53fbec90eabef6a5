/*
 * Passes every mouse click, with the stored panel, to the static
 * TemplatePanel.templateListMouseClicked; presses and releases do nothing, because only
 * mouseClicked is overridden.
 */
package app.label;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TemplateClickListener extends MouseAdapter
{
    private TemplatePanel panel;

    TemplateClickListener(TemplatePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent evt)
    {
        TemplatePanel.templateListMouseClicked(this.panel, evt);
    }
}
