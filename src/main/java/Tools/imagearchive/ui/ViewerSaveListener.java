package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewerSaveListener implements ActionListener {

	private ImageViewerDialog owner;
	
	ViewerSaveListener(
		ImageViewerDialog owner
	) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.handleSave(e);
	}
	
}
// end of class ViewerSaveListener
