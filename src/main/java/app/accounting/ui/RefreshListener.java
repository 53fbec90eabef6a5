/*
 * Routes refresh actions to one of two targets. The constructor used sets one field and leaves the
 * other null.
 */
package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Passes the refresh button's action to BookingFrame or EvaluationPanel.
 */
final class RefreshListener implements java.awt.event.ActionListener {

    private BookingFrame frame;
    private EvaluationPanel panel;

    RefreshListener(BookingFrame frame) {
        this.frame = frame;
    }

    RefreshListener(EvaluationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A set panel is preferred; otherwise the static frame handler receives the stored frame
        // as its first argument.
        if (panel != null) {
            panel.refreshButtonActionPerformed(evt);
        } else {
            BookingFrame.refreshButtonActionPerformed(frame, evt);
        }
    }
}
