/*
 * Builds and loads the tour table helper of a TourFrame the first time the frame opens, and
 * connects the table's selection to the detail view. All other frame events are ignored. Because
 * the helper is created here, the tour listeners that use tourTableHelper depend on this opened
 * event having run.
 */
package app.jobs;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import Tools.renderers.DataTable;

/** Sets up and loads the tour table when the frame is opened */
final class TourFrameListener implements InternalFrameListener {

    /**
     * The frame whose table is set up; it is set in the constructor and never changed.
     */
    private TourFrame tourFrame;

    /**
     * Creates a new TourFrameListener object
     *
     * @param tourFrame the frame whose tour table is set up
     */
    TourFrameListener(TourFrame tourFrame) {
        this.tourFrame = tourFrame;
    }

    /** @see javax.swing.event.InternalFrameListener#internalFrameActivated(javax.swing.event.InternalFrameEvent) */
    @Override
    public final void internalFrameActivated(InternalFrameEvent evt) {
    }

    /** @see javax.swing.event.InternalFrameListener#internalFrameClosed(javax.swing.event.InternalFrameEvent) */
    @Override
    public final void internalFrameClosed(InternalFrameEvent evt) {
    }

    /** @see javax.swing.event.InternalFrameListener#internalFrameClosing(javax.swing.event.InternalFrameEvent) */
    @Override
    public final void internalFrameClosing(InternalFrameEvent evt) {
    }

    /** @see javax.swing.event.InternalFrameListener#internalFrameDeactivated(javax.swing.event.InternalFrameEvent) */
    @Override
    public final void internalFrameDeactivated(InternalFrameEvent evt) {
    }

    /** @see javax.swing.event.InternalFrameListener#internalFrameDeiconified(javax.swing.event.InternalFrameEvent) */
    @Override
    public final void internalFrameDeiconified(InternalFrameEvent evt) {
    }

    /** @see javax.swing.event.InternalFrameListener#internalFrameIconified(javax.swing.event.InternalFrameEvent) */
    @Override
    public final void internalFrameIconified(InternalFrameEvent evt) {
    }

    /** @see javax.swing.event.InternalFrameListener#internalFrameOpened(javax.swing.event.InternalFrameEvent) */
    @Override
    public final void internalFrameOpened(InternalFrameEvent evt) {
        TourFrame tourFrame = this.tourFrame;
        // A new helper replaces any earlier one, so all of the configuration below applies to a
        // fresh object.
        tourFrame.tourTableHelper = new DataTable();
        // The helper must be attached to the table before columns, ordering and setup are applied.
        tourFrame.tourTableHelper.setTable(tourFrame.tourTable);
        tourFrame.tourTableHelper.useTableName("R_HM_TOUREN");
        tourFrame.tourTableHelper.addColumnWithLabel("BEGINN", "Beginn", true);
        tourFrame.tourTableHelper.addColumnWithLabel("BEZEICHNUNG", "Bezeichnung", true);
        tourFrame.tourTableHelper.addColumnWithLabel("BEMERKUNGEN", "Bemerkungen", false);
        // Newest tours come first, by descending start.
        tourFrame.tourTableHelper.setOrderClause("BEGINN DESC");
        // setup comes after all columns and the sort order are defined and before the first load.
        tourFrame.tourTableHelper.setup();
        tourFrame.tourTableHelper.load();
        // The selection listener is registered only after setup and the first load, once the
        // helper it queries exists.
        TourSelectionListener tsl = new TourSelectionListener(tourFrame);
        tourFrame.tourTableHelper.addSelectionListener(tsl);
    }
}
