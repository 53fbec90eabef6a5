package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action-Listener, der Aktionen an das Auswahl-Panel weiterreicht
 */
final class OwnerActionListener implements ActionListener
{
    private SelectionPanel owner;

    OwnerActionListener(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        owner.handleFirstAction(arg0);
    }
}
