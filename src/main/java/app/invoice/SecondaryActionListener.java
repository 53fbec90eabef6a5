package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leitet das Ereignis an ArticleEditor.jButton1_actionPerformed weiter
 */
final class SecondaryActionListener implements ActionListener
{
    private ArticleEditor owner;

    /**
     * The editor receives every action event from the button this listener is registered on.
     */
    SecondaryActionListener(ArticleEditor owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The event is passed on unchanged; this class does no work of its own.
        owner.jButton1_actionPerformed(e);
    }
}
