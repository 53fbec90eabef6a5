package app.breeding.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the card's text to the listener set on the card.
 */
final class TreeMouseAdapter extends MouseAdapter {

    private AnimalInfoPane pane;

    TreeMouseAdapter(AnimalInfoPane pane) {
        this.pane = pane;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Only complete clicks are forwarded; presses, releases and drags fall to MouseAdapter's
        // empty defaults.
        AnimalInfoPane.forwardMouseClick(pane, e);
    }
}
