package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning frame , keeping handling in
 * MainFrame.
 */
final class ActionForwarder implements ActionListener {
    private MainFrame owner;
    
    ActionForwarder(MainFrame mainFrame) {
        owner = mainFrame;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.settingsButtonActionPerformed(event);
    }
}
