package app.dates.gui;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Passes the event on to DateDialog.onFrameOpened.
 */
final class FrameOpenedListener extends InternalFrameAdapter {

    private final DateDialog host;

    FrameOpenedListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
        host.onFrameOpened(e);
    }
}
