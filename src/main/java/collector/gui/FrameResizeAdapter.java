/*
 * Forwards resize and show events of the component it listens to on to CollectionFrame's gallery
 * panel handlers, keeping no state of its own.
 */
package collector.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FrameResizeAdapter extends ComponentAdapter
{
	private CollectionFrame owner;

	FrameResizeAdapter(CollectionFrame parent) {
		owner = parent;
	}

	@Override
	public final void componentResized(ComponentEvent evt) {
		owner.galleryPanelComponentResized(evt);
	}

	@Override
	public final void componentShown(ComponentEvent evt) {
		owner.galleryPanelComponentShown(evt);
	}

}
