package collector.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes each resize, together with its panel, to ItemPanel's static handler.
 */
final class PanelResizeListener extends ComponentAdapter
{
	private ItemPanel panel;

	PanelResizeListener(ItemPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void componentResized(ComponentEvent evt)
	{
		ItemPanel.panelResized(panel, evt);
	}
}
