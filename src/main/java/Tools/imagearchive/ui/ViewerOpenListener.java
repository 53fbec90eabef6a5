package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Button "Ein Bild zurück" of the viewer. */
final class ViewerOpenListener implements ActionListener {

	private ImageViewerDialog owner;
	
	ViewerOpenListener(
		ImageViewerDialog owner
	) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// At the first image this passes -1 to showImageAt.
		owner.showImageAt(owner.index - 1);
	}
	
}
// end of class ViewerOpenListener
