package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Button "Zum ersten Bild" of the viewer. */
final class ViewerDeleteListener implements ActionListener {

	private ImageViewerDialog owner;
	
	ViewerDeleteListener(
		ImageViewerDialog owner
	) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Always jumps to index 0, the first image of the viewer's list.
		owner.showImageAt(0);
	}
	
}
// end of class ViewerDeleteListener
