package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import estate.maintenance.Tour;
import Tools.dialogs2.EditDialog;

/**
 * Opens the dialog for a new tour and reloads the tour table afterwards
 */
final class NewTourListener implements ActionListener {

    private TourFrame tourFrame;

    /**
     * Creates a new NewTourListener object
     *
     * @param tourFrame the frame the dialog is opened for
     */
    NewTourListener(TourFrame tourFrame) {
        this.tourFrame = tourFrame;
    }

    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The tour table is reloaded once showDialog returns, whatever the outcome of the dialog.
        TourFrame tourFrame = this.tourFrame;
        // A new, empty Tour is passed in, which opens the dialog in create mode.
        EditDialog.showDialog(tourFrame, TourEditPage.class, new Tour(), true, null, true);
        tourFrame.tourTableHelper.load();
    }
}
