/*
 * Sends each key release to the static ProtocolPanel.searchTextKeyReleased with the owning panel;
 * other key events are ignored.
 */
package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ListKeyRelay extends KeyAdapter
{
    private ProtocolPanel owner;

    ListKeyRelay(ProtocolPanel owner)
    {
        this.owner = owner;
    }

    public final void keyReleased(KeyEvent event)
    {
        ProtocolPanel.searchTextKeyReleased(owner, event);
    }
}
