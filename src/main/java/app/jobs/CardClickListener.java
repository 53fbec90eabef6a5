package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import estate.maintenance.Property;

/* Zeigt beim Klick auf ein Objekt dessen offene Aufträge in der rechten Liste an. */
final class CardClickListener implements ActionListener {

    private TourPanel panel;

    CardClickListener(TourPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The list stores the clicked row's value before it calls this listener.
        Object value = panel.propertyList.getValue();
        // Null, or any value that is not a Property, is ignored, so no filter is applied for that
        // click.
        if (value instanceof Property) {
            panel.filterByProperty((Property) value);
        }
    }
}
