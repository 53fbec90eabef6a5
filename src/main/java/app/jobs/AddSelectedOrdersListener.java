/*
 * Adds to the panel's tour all open work items of every property selected in the property list. It
 * then prints the tour's planned items and refreshes the panel.
 */
package app.jobs;

import estate.maintenance.Property;
import estate.maintenance.Tour;
import estate.maintenance.TourItem;
import estate.maintenance.WorkItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/* Fügt zu einer Tour alle noch nicht erledigten Aufträge aller
 * ausgewählten Objekte aus der Property-Liste im TourPanel hinzu. */
final class AddSelectedOrdersListener implements ActionListener {

    private TourPanel panel;

    AddSelectedOrdersListener(TourPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        ArrayList<Property> properties = panel.propertyList.getSelectedValues();
        for (Property prty : properties) {
            // Open items are looked up relative to the tour's start, the same call
            // TourPanel.filterByProperty uses to fill its order list.
            ArrayList<WorkItem> workItems = WorkItem.findOpenByProperty(prty.itemId, panel.tour.start);
            for (WorkItem wItem : workItems) {
                panel.tour.addWorkItem(wItem);
            }
        }

        Tour tour = panel.tour;
        // The planned items are printed to standard output between a header and a dashed line
        // before the panel is refreshed.
        System.out.println("TourItems:");
        for (TourItem obj : (ArrayList<TourItem>) tour.getPlannedItems()) {
            System.out.println(obj);
        }
        System.out.println("-----");

        panel.refresh();
    }
}
