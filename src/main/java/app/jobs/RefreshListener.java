/*
 * Calls TourPanel.refresh on its panel; refresh hands a new instance of this listener to the tour
 * item list on each call.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* Aktualisiert die Tourliste und den Zeitaufwand. */
final class RefreshListener implements ActionListener {

    private TourPanel panel;

    RefreshListener(TourPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        panel.refresh();
    }
}
