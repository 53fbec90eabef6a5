package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import estate.maintenance.Tour;

/**
 * Writes the plan of the selected tour
 */
final class PrintTourListener implements ActionListener {   
    private TourFrame tourFrame;


    /**
      * Creates a new PrintTourListener object
      *
      * @param tourFrame the frame holding the tour table
      */
    PrintTourListener(TourFrame tourFrame) {
        this.tourFrame = tourFrame;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        TourFrame tourFrame = this.tourFrame;
        // No null check is made here, so TourPlan.print receives whatever findById returns for the
        // current selection, including null when no row is selected (it then shows an error).
        Tour tour = Tour.findById(tourFrame.tourTableHelper.getSelectedId());
        TourPlan.print(tour);
    }
}
