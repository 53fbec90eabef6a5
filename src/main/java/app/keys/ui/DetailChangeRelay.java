package app.keys.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every state change is forwarded to KeyReturnPanel.countSpinnerStateChanged, including repeated changes while
 * a value is still moving.
 */
final class DetailChangeRelay implements ChangeListener
{
    private KeyReturnPanel owner;

    DetailChangeRelay(KeyReturnPanel owner)
    {
        this.owner = owner;
    }

    public final void stateChanged(ChangeEvent event)
    {
        owner.countSpinnerStateChanged(event);
    }
}
