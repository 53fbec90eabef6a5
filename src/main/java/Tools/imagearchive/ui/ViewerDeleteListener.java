package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewerDeleteListener implements ActionListener {

	private ImageViewerDialog owner;
	
	ViewerDeleteListener(
		ImageViewerDialog owner
	) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.handleDelete(e);
	}
	
}
// end of class ViewerDeleteListener
