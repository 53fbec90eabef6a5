/*
 * Redraws on resize only while a slot width is zero or less. This covers the first draw that
 * refresh skipped at zero width. Once both widths are positive, resizes no longer redraw.
 */
package app.breeding.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

    private PedigreePanel panel;

    ResizeListener(PedigreePanel pedigreePanel) {
        panel = pedigreePanel;
    }

    @Override
    public final void componentResized(ComponentEvent event) {
        if (panel.ancestorSlotWidth <= 0 || panel.pyramidSlotWidth <= 0) {
            panel.refresh();
        }
    }
}
