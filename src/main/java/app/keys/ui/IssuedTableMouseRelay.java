/*
 * Forwards each mouse click to KeyReturnPanel.issuedTableMouseClicked; presses, releases and
 * motion keep MouseAdapter's empty defaults.
 */
package app.keys.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class IssuedTableMouseRelay extends MouseAdapter
{
    private KeyReturnPanel owner;

    IssuedTableMouseRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent event)
    {
        owner.issuedTableMouseClicked(event);
    }
}
