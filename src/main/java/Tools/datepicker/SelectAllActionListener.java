/*
 * Passes each action event, as received, to the owning selection panel's handleSelectAll.
 */
package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action-Listener, der Aktionen an das Auswahl-Panel weiterreicht
 */
final class SelectAllActionListener implements ActionListener
{
    private SelectionPanel owner;

    SelectAllActionListener(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        owner.handleSelectAll(arg0);
    }
}
