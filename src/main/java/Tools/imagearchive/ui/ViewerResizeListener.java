/*
 * Recomputes the viewer's zoom whenever the image view changes size, using the stored size of the
 * loaded image, so the picture keeps fitting as the dialog resizes.
 */
package Tools.imagearchive.ui;

import Tools.util.SwingUtils;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ViewerResizeListener extends ComponentAdapter {

	private ImageViewerDialog dialog;

	ViewerResizeListener(ImageViewerDialog dialog) { this.dialog = dialog; }

	@Override
	public final void componentResized(ComponentEvent e) {
		ImageViewerDialog ivd = dialog;
		double fitRatio = SwingUtils.computeFitRatio(ivd.imageWidth, ivd.imageHeight,
		ivd.imageView.getWidth(), ivd.imageView.getHeight());
		ivd.imageView.setScale(fitRatio);
	}

}
