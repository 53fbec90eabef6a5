package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Relays mouse clicks only, to KeyReturnPanel.extraNameFieldMouseClicked; all other mouse events are ignored here.
 */
final class ExtraNameFieldMouseRelay extends MouseAdapter
{
    private KeyReturnPanel owner;

    ExtraNameFieldMouseRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        // Keyboard focus or typing into the field does not reach this handler; only mouse clicks
        // do.
        owner.extraNameFieldMouseClicked(event);
    }
}
