/*
 * Reacts only to the component becoming visible: componentShown forwards the event and the stored
 * frame to the static CashBookFrame.panelShown, while hidden, moved and resized events keep
 * ComponentAdapter's empty handlers.
 */
package app.breeding.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Does the same as ShownListener and calls panelShown when the component is shown.
 */
final class ShowListener extends ComponentAdapter {

    private CashBookFrame panel;

    //----------------------------------------------------------------------------------------------------
    ShowListener(CashBookFrame cashBookPanel) {
        this.panel = cashBookPanel;
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final void componentShown(ComponentEvent event) {
        CashBookFrame.panelShown(this.panel, event);
    }
}
