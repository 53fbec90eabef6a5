package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning frame through its static accessor, keeping handling in
 * MainFrame.
 */
final class ActionForwarder implements ActionListener {
    private MainFrame owner;
    
    ActionForwarder(MainFrame mainFrame) {
        owner = mainFrame;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        MainFrame.access$200(owner, event);
    }
}
