package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Relays mouse clicks only, to KeyReturnPanel.handlerFieldMouseClicked; all other mouse events are ignored
 * here.
 */
final class HandlerFieldMouseRelay extends MouseAdapter
{
    private KeyReturnPanel owner;

    HandlerFieldMouseRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        // Double clicks call this twice; getClickCount() on the event distinguishes the second
        // call.
        owner.handlerFieldMouseClicked(event);
    }
}
