/*
 * Sends mouse clicks to the same static ItemPanel.itemClicked handler that ImageClickListener
 * uses, so both registered components share one click behavior.
 */
package collector.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class InfoLabelClickListener extends MouseAdapter
{
	private ItemPanel panel;

	InfoLabelClickListener(ItemPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent evt)
	{
		ItemPanel.itemClicked(panel, evt);
	}
}
