/*
 * Hands each key release to the static CylinderGroupPanel.searchFieldKeyEvent with the owning
 * panel; key presses and typed events are ignored.
 */
package app.keys.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EditorKeyRelay extends KeyAdapter
{
    private CylinderGroupPanel owner;

    EditorKeyRelay(CylinderGroupPanel owner)
    {
        this.owner = owner;
    }

    public final void keyReleased(KeyEvent event)
    {
        CylinderGroupPanel.searchFieldKeyEvent(owner, event);
    }
}
