package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import estate.maintenance.Tour;
import Tools.calendarui.CalendarPicker;

/**
 * Shows the details of the selected tour again after its items changed
 */
final class TourRefreshListener implements ActionListener {
			private TourFrame tourFrame;

			/**
			 * Creates a new TourRefreshListener object
			 *
			 * @param tourFrame the frame showing the tour details
			 */
			TourRefreshListener(TourFrame tourFrame) {
				this.tourFrame = tourFrame;
			}

			/** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
			@Override
			public final void actionPerformed(ActionEvent evt) {
				// This handler repeats TourSelectionListener and hands a fresh instance of itself
				// to setItems, so every later change to the items refreshes the view again.
				Tour tour = Tour.findById(tourFrame.tourTableHelper.getSelectedId());
				TourFrame tourFrame = this.tourFrame;
				// An empty Tour stands in when no tour is selected, just as in
				// TourSelectionListener.
				if (tour == null) {
					tour = new Tour();
				}
				tourFrame.durationValueLabel.setText(CalendarPicker.formatMinutes(tour.getTotalDuration()) + " h");
				tourFrame.employeeValueLabel.setText(tour.getWorkerNames());
				TourRefreshListener trl = new TourRefreshListener(tourFrame);
				tourFrame.assignmentPanel.setItems(tour.getPlannedItems(), BreedingCodes.class, false, false, null, trl);
			}
		}
