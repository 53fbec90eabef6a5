package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* Button zum Aufheben einer Objektauswahl in der mittleren Liste. */
final class ShowAllObjectsListener implements ActionListener {

    private TourPanel panel;

    ShowAllObjectsListener(TourPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // null resets the filter to all properties and hides this button again.
        panel.filterByProperty(null);
    }
}
