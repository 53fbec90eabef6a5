/*
 * Fills the detail half of TourFrame from the tour selected in the table, using the same steps as
 * TourRefreshListener. When no tour is found it uses an empty Tour, so the labels and item list
 * show that tour's values instead of the old selection's.
 */
package app.jobs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import estate.maintenance.Tour;
import Tools.calendarui.CalendarPicker;

/** Shows the details of the selected tour */
final class TourSelectionListener implements ListSelectionListener {

    private TourFrame tourFrame;

    /**
     * Creates a new TourSelectionListener object
     *
     * @param tourFrame the frame showing the tour details
     */
    TourSelectionListener(TourFrame tourFrame) {
        this.tourFrame = tourFrame;
    }

    /** @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent) */
    @Override
    public final void valueChanged(ListSelectionEvent evt) {
        // Looks up the tour by the selected id; a null result is replaced by an empty Tour below.
        Tour tour = Tour.findById(tourFrame.tourTableHelper.getSelectedId());
        TourFrame tourFrame = this.tourFrame;
        if (tour == null) {
            tour = new Tour();
        }
        // The total duration is formatted with CalendarPicker.formatMinutes and given an " h"
        // suffix.
        tourFrame.durationValueLabel.setText(CalendarPicker.formatMinutes(tour.getTotalDuration()) + " h");
        tourFrame.employeeValueLabel.setText(tour.getWorkerNames());
        // A refresh listener is handed to the panel so that changes to the items redraw these
        // details.
        TourRefreshListener trl = new TourRefreshListener(tourFrame);
        tourFrame.assignmentPanel.setItems(tour.getPlannedItems(), BreedingCodes.class, false, false, null, trl);
    }
}
