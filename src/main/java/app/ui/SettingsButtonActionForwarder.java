package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning frame , keeping handling in
 * MainFrame.
 */
final class SettingsButtonActionForwarder implements ActionListener {
    private MainFrame owner;
    
    /**
     * Keeps the frame so each event can be handed back; a null frame fails only when an event
     * arrives.
     */
    SettingsButtonActionForwarder(MainFrame mainFrame) {
        owner = mainFrame;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.settingsButtonActionPerformed(event);
    }
}
