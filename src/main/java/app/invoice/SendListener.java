package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the host's send handler.
 */
final class SendListener implements ActionListener {

    private UpdateclubPanel panel;

    SendListener(UpdateclubPanel panel_) {
        panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        panel.inactiveButtonActionPerformed(ev);
    }

}
