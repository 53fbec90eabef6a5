package app.report.collection;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listens the frame resize event and updates the splitter position
 * of the statistics view.
 */
final class ResizeListener extends ComponentAdapter {

    /**
     * Holds the view whose divider is updated.
     */
    private StatisticsView view;

    ResizeListener(StatisticsView statisticsView) {
        this.view = statisticsView;
    }
    
    @Override
    public final void componentResized(ComponentEvent e) {
        // Runs on every resize event, which keeps a fixed 250-pixel sidebar at any width.
        view.updateDividerPosition();
    }
}
