/*
 * Makes Enter in the serial field act as a press of the activate button, since doClick runs that
 * button's listeners.
 */
package activation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnterKeyListener implements ActionListener
{
    private SerialInputPanel panel;
    
    EnterKeyListener(final SerialInputPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.panel.activateButton.doClick();
    }
}
