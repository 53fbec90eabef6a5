/*
 * Passes every mouse release, with its event, to LabelListPanel.showListMenu; presses and clicks
 * do nothing, because only mouseReleased is overridden.
 */
package app.label;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListButtonMouseListener extends MouseAdapter
{
    private LabelListPanel panel;

    ListButtonMouseListener(LabelListPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent evt)
    {
        this.panel.showListMenu(evt);
    }
}
