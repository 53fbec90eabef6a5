package app.jobs;

import java.awt.BorderLayout;

import Tools.dialogs2.TabPanel;
import estate.maintenance.Tour;

/* Seite "Zusammensetzung" im Tour-Dialog: Objekte, offene Aufträge und geplante Einträge der Tour. */
public class TourInfoPanel extends TabPanel {

    private TourPanel tourPanel;

    @Override
    protected final String getTitle() {
        return "Zusammensetzung";
    }

    @Override
    protected final void buildView() {
        // Each build creates a new TourPanel, so the tour must be loaded again afterwards.
        tourPanel = new TourPanel();
        removeAll();
        setLayout(new BorderLayout());
        add(tourPanel, BorderLayout.CENTER);
    }

    @Override
    protected final void loadData() {
        // tourPanel exists only after buildView has run. Before that this call fails.
        tourPanel.setTour((Tour) getData());
    }

    @Override
    protected final void clear() {
        // TourPanel plans the items directly in the Tour object, so there is nothing to take over.
        tourPanel.refresh();
    }
}
