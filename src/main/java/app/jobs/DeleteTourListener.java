package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Deletes the selected tour and reloads the tour table */
final class DeleteTourListener implements ActionListener {
	
	private TourFrame tourFrame;

	/**
	 * Creates a new DeleteTourListener object
	 * 
	 * @param tourFrame
	 *            the frame holding the tour table
	 */
	DeleteTourListener(TourFrame tourFrame) {
		this.tourFrame = tourFrame;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The table is reloaded only when the helper reports true; otherwise the table is left as
		// it is.
		TourFrame tourFrame = this.tourFrame;
		// This relies on the boolean that selectCurrent returns.
		boolean deleted = tourFrame.tourTableHelper.selectCurrent();
		if (deleted) {
			tourFrame.tourTableHelper.load();
		}
    }
}
