/*
 * Gives an ImagePicker its mouse behaviour while the picker is active: a right click clears the
 * image, a left click loads a chosen file as the image, and hovering shows a hand cursor. While
 * the picker is inactive, clicks and cursor changes are ignored.
 */
package Tools.daterange;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

final class ImagePanelMouseHandler extends MouseAdapter {
	
	private ImagePicker imagePanel;
	private Cursor savedCursor;
	private JFileChooser fileChooser;
	
	ImagePanelMouseHandler(ImagePicker imagePanel) {
		this.imagePanel = imagePanel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e) && imagePanel.active) {
			imagePanel.setImage(null);
		} else if(SwingUtilities.isLeftMouseButton(e) && imagePanel.active) {
			// The chooser is built once and reused, so later clicks open it in the directory last
			// visited.
			if(fileChooser==null) {
				fileChooser = new JFileChooser();
				FileNameExtensionFilter filter = new FileNameExtensionFilter(imagePanel.bundle.getString("FILTER_DESCRIPTION"), "jpg", "jpeg", "png");
				fileChooser.addChoosableFileFilter(filter);
			}
			int option = fileChooser.showOpenDialog(imagePanel);
			if (option==JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				// An exception while converting the file to a URL is caught and ignored, so no
				// image is set in that case.
				try {
					@SuppressWarnings("unused")
					String path = file.getPath();
					URL url = file.toURI().toURL();
					imagePanel.setImage(new ImageIcon(url).getImage());
				} catch (Exception e1) {
				}
			}
		}
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		// savedCursor doubles as a flag: the original cursor is saved once on entry and restored
		// and cleared on exit.
		if (savedCursor==null && imagePanel.active) {
			savedCursor = imagePanel.label.getCursor();
			imagePanel.label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	}
	
	@Override
	public final void mouseExited(MouseEvent e) {
		if (savedCursor!=null && imagePanel.active) {
			imagePanel.label.setCursor(savedCursor);
			savedCursor = null;
		}
	}

}
