/*
 * Sends mouse clicks to ItemPanel's static itemClicked with the panel given at construction, while
 * other mouse events keep MouseAdapter's empty defaults.
 */
package collector.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ImageClickListener extends MouseAdapter
{
	private ItemPanel panel;

	ImageClickListener(ItemPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent evt)
	{
		ItemPanel.itemClicked(panel, evt);
	}
}
