/*
 * Mouse listener for a statistics view that keeps the view but ignores clicks.
 */
package app.report.collection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Click listener for chart area
 */
final class ClickListener extends MouseAdapter {

    @SuppressWarnings("unused")
    private StatisticsView view;

    ClickListener(StatisticsView statisticsView) {
        this.view = statisticsView;
    }
    
    @Override
    public final void mouseClicked(MouseEvent e) {
        // nothing
    }
}
