/*
 * Works as a file-chooser preview: it listens to the chooser's property changes and drops the
 * cached icon when the directory or the selected file changes. It then paints a preview of the
 * selected file. While showing, it reloads at once; otherwise the icon loads lazily on the next
 * paint.
 */
package Tools.imagearchive.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public final class ImagePreviewComponent
	extends JComponent
	implements PropertyChangeListener {
	
	private ImageIcon	previewIcon		= null;
	private File		selectedFile	= null;

	public ImagePreviewComponent(
		JFileChooser fileChooser
	) {
		super();

		setPreferredSize(new Dimension(100, 50));
		fileChooser.addPropertyChangeListener(this);
	}

	/** Loads the icon of the selected file, scaled down to at most 90 pixels wide. */
	private void loadPreviewIcon() {
		if (selectedFile == null) {
			previewIcon = null;
			return;
		}

		ImageIcon loadedIcon = new ImageIcon(selectedFile.getPath());

		if (loadedIcon.getIconWidth() > 90) {
			// A height of -1 keeps the aspect ratio, so a 180×120 image becomes 90×60.
			previewIcon =
					new ImageIcon(
							loadedIcon.getImage().getScaledInstance(90, -1, Image.SCALE_DEFAULT)
			);
		} else {
			previewIcon = loadedIcon;
		}
	}

	@Override
	public final void propertyChange(PropertyChangeEvent e) {
		boolean reset = false;

		String propertyName = e.getPropertyName();

		// A directory change clears the selection, so nothing is painted until a file is picked.
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(propertyName)) {
			selectedFile = null;
			reset = true;
		} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(propertyName)) {
			selectedFile = (File) e.getNewValue();
			reset = true;
		}

		if (reset) {
			previewIcon = null;

			if (isShowing()) {
				loadPreviewIcon();
				repaint();
			}
		}
	}

	@Override
	protected final void paintComponent(
		Graphics g
	) {
		if (previewIcon == null) {
			loadPreviewIcon();
		}

		if (previewIcon == null) {
			return;
		}

		// Centers the icon but keeps it at least 5 pixels from the left edge and never above the
		// top. For example, a 90-wide icon in a 100-wide component gets x = 50 − 45 = 5.
		int x = getWidth()/2 - previewIcon.getIconWidth()/2;
		int y = getHeight()/2 - previewIcon.getIconHeight()/2;

		if (y < 0) {
			y = 0;
		}

		if (x < 5) {
			x = 5;
		}

		previewIcon.paintIcon(
				this,
				g,
				x,
				y
		);
	}
}
// end of class ImagePreviewComponent
