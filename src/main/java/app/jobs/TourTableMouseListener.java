package app.jobs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import estate.maintenance.Tour;
import Tools.dialogs2.EditDialog;

/**
 * Opens tour dialog on double clicks
 *
 */
final class TourTableMouseListener extends MouseAdapter {
	private TourFrame tourFrame;

	/**
	 * Creates a new TourTableMouseListener object
	 * 
	 * @param tourFrame
	 *            the frame holding the tour table
	 */
	TourTableMouseListener(TourFrame tourFrame) {
		this.tourFrame = tourFrame;
	}

	/**
	 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseReleased(MouseEvent evt) {
		TourFrame tourFrame = this.tourFrame;
		// Only a release that ends a double click opens the dialog; single clicks just change the
		// selection.
		if (evt.getClickCount() == 2) {
			Tour tour = Tour.findById(tourFrame.tourTableHelper.getSelectedId());
			// If the selected id matches no tour, nothing is opened.
			if (tour != null) {
				EditDialog.showDialog(tourFrame, TourEditPage.class, tour, false, null, true);
			}
		}
	}
}
