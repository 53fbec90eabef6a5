package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener auf das zweite Aktionselement
 */
final class OwnerSecondActionListener implements ActionListener
{
    private SelectionPanel owner;

    OwnerSecondActionListener(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        owner.handleSecondAction(arg0);
    }
}
