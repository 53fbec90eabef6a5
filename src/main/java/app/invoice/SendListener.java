package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the host's send handler.
 */
final class SendListener implements ActionListener {

    private ListenerHost panel;

    SendListener(ListenerHost panel_) {
        panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        ListenerHost.access$1500(panel, ev);
    }

}
