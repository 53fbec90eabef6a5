/*
 * Passes each action event, as received, to the owning selection panel's handleSelectNone.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener auf das zweite Aktionselement
 */
final class SelectNoneActionListener implements ActionListener
{
    private SelectionPanel owner;

    SelectNoneActionListener(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        owner.handleSelectNone(arg0);
    }
}
