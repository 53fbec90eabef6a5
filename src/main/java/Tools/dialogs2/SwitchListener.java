/*
 * Turns a click on a tab's toggle button into PanelSwitcher.showPanel for the panel mapped to that
 * button. Events from any other source are ignored.
 */
package Tools.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class SwitchListener implements ActionListener
{

    private PanelSwitcher switcher;
    
    SwitchListener(PanelSwitcher parent)
    {
        this.switcher = parent;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        Object src;

        if ((src = evt.getSource()) instanceof JToggleButton)
        {
            JToggleButton tb = (JToggleButton) src;
            TabPanel panel = (TabPanel) switcher.buttonToPanel.get(tb);

            switcher.showPanel(panel);
        }
    }
}
