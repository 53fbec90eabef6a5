/*
 * Forwards every ChangeEvent, unchanged, to DateDialog.onProgressSliderChanged; as a
 * ChangeListener it fires on each state change of the source it is attached to.
 */
package app.dates.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes the event on to DateDialog.onProgressSliderChanged.
 */
final class ProgressSliderListener implements ChangeListener {

    private final DateDialog host;

    ProgressSliderListener(DateDialog host) {
        this.host = host;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        host.onProgressSliderChanged(e);
    }
}
