/*
 * Passes each action event unchanged to the owning selection panel's handleInvertSelection.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener auf das dritte Aktionselement
 */
final class InvertSelectionActionListener implements ActionListener
{
    private SelectionPanel owner;

    InvertSelectionActionListener(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        owner.handleInvertSelection(arg0);
    }
}
