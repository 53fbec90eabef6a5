package collector.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes each click, together with its panel, to ItemPanel's static handler.
 */
final class PanelClickListener extends MouseAdapter
{
	private ItemPanel panel;

	PanelClickListener(ItemPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent evt)
	{
		ItemPanel.panelClicked(panel, evt);
	}
}
