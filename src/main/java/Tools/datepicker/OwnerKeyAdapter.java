/*
 * Forwards each released key event unchanged to the owning selection panel's handleKeyReleased;
 * pressed and typed keys keep KeyAdapter's empty defaults.
 */
package Tools.datepicker;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reicht losgelassene Tasten an das Auswahl-Panel weiter
 */
final class OwnerKeyAdapter extends KeyAdapter
{
    private SelectionPanel owner;

    OwnerKeyAdapter(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
        owner.handleKeyReleased(e);
    }
}
