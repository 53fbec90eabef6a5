/*
 * Adds every work item selected in the panel's order list to the panel's tour, one at a time, then
 * refreshes the panel so the tour list and total duration include them.
 */
package app.jobs;

import estate.maintenance.WorkItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/* fügt die Aufträge zur Tour hinzu, die mit Klick markiert wurden. */
final class AddOrdersListener implements ActionListener {

    private TourPanel panel;

    AddOrdersListener(TourPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        ArrayList<WorkItem> workItems = panel.articleList.getSelectedValues();
        for (WorkItem item : workItems) {
            panel.tour.addWorkItem(item);
        }

        panel.refresh();
    }
}
