package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Button "Letztes Bild" of the viewer. */
final class ViewerSaveListener implements ActionListener {

	private ImageViewerDialog owner;
	
	ViewerSaveListener(
		ImageViewerDialog owner
	) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// lastIndex is read at click time, not when the listener is built.
		owner.showImageAt(owner.lastIndex);
	}
	
}
// end of class ViewerSaveListener
