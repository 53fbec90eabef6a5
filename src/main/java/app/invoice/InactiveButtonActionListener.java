/*
 * Forwards every action event it receives, unchanged, to inactiveButtonActionPerformed on the
 * UpdateclubPanel passed to its constructor, adding no logic of its own.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InactiveButtonActionListener implements ActionListener {

    private UpdateclubPanel panel;

    InactiveButtonActionListener(UpdateclubPanel panel_) {
        panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        panel.inactiveButtonActionPerformed(ev);
    }

}
