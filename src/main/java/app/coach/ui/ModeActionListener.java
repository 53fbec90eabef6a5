/*
 * Handles a choice from a SymbolToolbar popup menu according to the mode it was built with: mode 1
 * arms icon placement with a custom cursor, mode 2 shows the chosen field image in the preview
 * label, and any other mode does nothing.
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

final class ModeActionListener implements ActionListener {
	private int mode;

	ModeActionListener(int m) {
		this.mode = m;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		if (mode == 1) {
			ImageIcon icon = (ImageIcon) SymbolToolbar.iconByComponent
					.get(actionevent.getSource());
			if (icon != null) {
				int cursorWidth = icon.getIconWidth();
				int cursorHeight = icon.getIconHeight();
				// As in IconActionListener, the icon is drawn into an image of the toolkit's best
				// cursor size, with a checkerboard of transparent pixels from column and row 30 on
				// when it does not fit.
				Dimension dimension = Toolkit.getDefaultToolkit()
						.getBestCursorSize(cursorWidth, cursorHeight);
				BufferedImage bufferedimage = new BufferedImage(
						dimension.width, dimension.height,
						BufferedImage.TYPE_INT_ARGB);
				Graphics2D g2d = (Graphics2D) bufferedimage.getGraphics();
				g2d.drawImage(icon.getImage(), 0, 0, null);
				if (cursorWidth > dimension.width || cursorHeight > dimension.height){
					float[] alphaPixels = new float[] { 0};
					for(int width = 30;width < dimension.width;width++){
			              for(int height = 0;height < dimension.height;height++){
			                  if(height % 2 == width % 2)
			                      bufferedimage.getAlphaRaster().setPixel(width, height, alphaPixels);
			                  }
			              }
				   for(int width = 0;width < dimension.width;width++){
				            for(int height = 30;height < dimension.height;height++){
			                    if(height % 2 == width % 2)
			                        bufferedimage.getAlphaRaster().setPixel(width, height, alphaPixels);
			                   }
			             }
				}
				// The hotspot at (0,0) matches placeIcon, which puts the icon's top-left corner at
				// the release point.
				SymbolToolbar.placementActive = true;
				SymbolToolbar.pendingIcon = icon;
				Cursor cursor = Toolkit.getDefaultToolkit()
						.createCustomCursor(bufferedimage, new Point(0, 0),
								"icon");
				SymbolToolbar.layer.setCursor(cursor);
			}
			
		} else if (mode == 2) {
			SymbolToolbar.updatePreview(actionevent.getSource());
		}
	}
}
