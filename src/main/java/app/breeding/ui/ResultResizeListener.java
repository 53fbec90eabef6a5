/*
 * Passes each resize of the component it is attached to on to the static
 * PedigreeDialog.handleResize, along with its owner dialog.
 */
package app.breeding.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResultResizeListener extends ComponentAdapter {
    private PedigreeDialog owner;

    ResultResizeListener(PedigreeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void componentResized(final ComponentEvent e) {
        PedigreeDialog.handleResize(owner, e);
    }
}
