package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewerOpenListener implements ActionListener {

	private ImageViewerDialog owner;
	
	ViewerOpenListener(
		ImageViewerDialog owner
	) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.handleOpen(e);
	}
	
}
// end of class ViewerOpenListener
