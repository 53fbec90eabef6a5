/*
 * Empty listener that TourPanel.setTour installs on the tour item list, so clicking a planned item
 * does nothing.
 */
package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* beim Klick tut's nix. */
final class IdleActionListener implements ActionListener {

    private TourPanel panel;

    IdleActionListener(TourPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
    }
}
