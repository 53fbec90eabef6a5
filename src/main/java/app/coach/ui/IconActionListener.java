/*
 * Arms icon placement from the ball button: the icon mapped to the clicked component becomes a
 * custom cursor on SymbolToolbar.layer and the pending icon that CursorReleaseListener places on
 * release.
 */
package app.coach.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * An action depending on the chosen icon
 * 
 * 
 */
final class IconActionListener implements ActionListener {
	public final void actionPerformed(ActionEvent actionevent) {
		ImageIcon icon = (ImageIcon) SymbolToolbar.iconByComponent
				.get(actionevent.getSource());
		if (icon != null) {
			int cursorWidth = icon.getIconWidth();
			int cursorHeight = icon.getIconHeight();
			// The toolkit picks the nearest supported cursor size; the icon is drawn at the
			// top-left of an image of that size, so a larger icon is cut off.
			Dimension dimension = Toolkit.getDefaultToolkit()
					.getBestCursorSize(cursorWidth, cursorHeight);
			BufferedImage bufferedimage = new BufferedImage(dimension.width,
					dimension.height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = (Graphics2D) bufferedimage.getGraphics();
			g2d.drawImage(icon.getImage(), 0, 0, null);
			if (cursorWidth > dimension.width
					|| cursorHeight > dimension.height) {
				float[] alpha = new float[1];
				alpha[0] = 0;
				// When the icon is cut, every other pixel from column 30 and from row 30 onward
				// becomes transparent in a checkerboard, e.g. (31,5) is cleared while (31,4)
				// stays.
				for (int width = 30; width < dimension.width; width++) {
					for (int height = 0; height < dimension.height; height++) {
						if (height % 2 == width % 2)
							bufferedimage.getAlphaRaster().setPixel(width,
									height, alpha);

					}
				}
				for (int width = 0; width < dimension.width; width++) {
					for (int height = 30; height < dimension.height; height++) {
						if (height % 2 == width % 2)
							bufferedimage.getAlphaRaster().setPixel(width,
									height, alpha);
					}
				}
			}
			SymbolToolbar.placementActive = true;
			SymbolToolbar.pendingIcon = icon;
			Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(
					bufferedimage, new Point(0, 0), "icon");
			SymbolToolbar.layer.setCursor(cursor);

		}
	}
}
