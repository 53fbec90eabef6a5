package app.jobs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import estate.maintenance.Tour;

/* Druckt den Plan der Tour, die im Dialog bearbeitet wird. */
final class ContinueListener implements ActionListener {

    private TourEditPage page;

    ContinueListener(TourEditPage page) {
        this.page = page;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // getObject() may give null. print then shows an error instead of printing.
        TourPlan.print((Tour) page.getObject());
    }
}
