/*
 * Forwards every ChangeEvent, unchanged, to DateDialog.onProgressSpinnerChanged; as a
 * ChangeListener it fires on each state change of the source it is attached to.
 */
package app.dates.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes the event on to DateDialog.onProgressSpinnerChanged.
 */
final class ProgressSpinnerListener implements ChangeListener {

    private final DateDialog host;

    ProgressSpinnerListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        host.onProgressSpinnerChanged(e);
    }
}
