package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the host's reload handler.
 */
final class ReloadListener implements ActionListener {

    private ListenerHost panel;

    ReloadListener(ListenerHost panel_) {
        panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        ListenerHost.access$100(panel, ev);
    }

}
