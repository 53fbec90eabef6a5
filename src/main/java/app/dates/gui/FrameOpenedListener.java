/*
 * Forwards the internal-frame-opened event to one of two owners, a DateDialog or a SchedulerFrame,
 * depending on which constructor built it; the other field stays null.
 */
package app.dates.gui;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Passes the event on to DateDialog.onFrameOpened or SchedulerFrame.frameOpened.
 */
final class FrameOpenedListener extends InternalFrameAdapter {

    private final DateDialog host;
    private final SchedulerFrame scheduler;

    FrameOpenedListener(DateDialog host) {
        this.host = host;
        this.scheduler = null;
    }

    FrameOpenedListener(SchedulerFrame scheduler) {
        this.host = null;
        this.scheduler = scheduler;
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
        // The scheduler field is non-null only after the SchedulerFrame constructor, so it picks
        // the branch; otherwise the dialog's handler runs.
        if (scheduler != null) {
            SchedulerFrame.frameOpened(scheduler, e);
        } else {
            host.onFrameOpened(e);
        }
    }
}
