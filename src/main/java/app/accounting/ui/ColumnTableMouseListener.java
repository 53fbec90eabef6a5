/*
 * Forwards each mouse click unchanged to FormatEditPanel.previewTableMouseClicked; presses,
 * releases and other mouse events fall back to MouseAdapter's empty methods.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Passes the mouse event of previewTable to FormatEditPanel.previewTableMouseClicked.
 */
final class ColumnTableMouseListener extends java.awt.event.MouseAdapter {

    private final FormatEditPanel owner;

    ColumnTableMouseListener(FormatEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.previewTableMouseClicked(evt);
    }
}
