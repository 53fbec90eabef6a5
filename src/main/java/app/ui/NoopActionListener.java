/*
 * An action listener whose handler ignores every event; it only keeps a reference to the owning
 * frame.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoopActionListener implements ActionListener {
    private MainFrame owner;
    
    NoopActionListener(MainFrame mainFrame) {
        owner = mainFrame;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Do nothing
    }
}
