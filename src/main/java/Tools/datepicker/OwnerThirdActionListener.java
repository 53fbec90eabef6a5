package Tools.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener auf das dritte Aktionselement
 */
final class OwnerThirdActionListener implements ActionListener
{
    private SelectionPanel owner;

    OwnerThirdActionListener(SelectionPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        owner.handleThirdAction(arg0);
    }
}
