/*
 * Only mouse clicks are handled, and each click event goes unchanged to the panel. Presses,
 * releases and motion fall to MouseAdapter's empty defaults.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Passes the mouse event of formatList to BankFormatPanel.formatListMouseClicked.
 */
final class FormatListMouseListener extends java.awt.event.MouseAdapter {

    private final BankFormatPanel owner;

    FormatListMouseListener(BankFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.formatListMouseClicked(evt);
    }
}
