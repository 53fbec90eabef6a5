package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leitet das Ereignis an SepaPanel.clearFields weiter
 */
final class ClearFieldsButtonActionListener implements ActionListener
{
    /**
     * Set once in the constructor. The event itself is not passed on, since clearFields takes no
     * arguments.
     */
    private SepaPanel owner;

    /**
     * The panel receives every action event from the button this listener is registered on.
     */
    ClearFieldsButtonActionListener(SepaPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The event is passed on unchanged; this class does no work of its own.
        owner.clearFields();
    }
}
