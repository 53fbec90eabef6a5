/*
 * Listener for the start item of the reminders menu; its action method is empty, so selecting the
 * item has no effect.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartListener implements ActionListener {
    private final MainFrame mainFrame;
    StartListener(final MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
    }
}
