package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to LossPanel.protocolButtonActionPerformed; the panel holds all logic, this class only
 * adapts.
 */
final class LossPanelProtocolButtonActionHandler implements ActionListener {

    private LossPanel owner;

    LossPanelProtocolButtonActionHandler(LossPanel owner) {
        this.owner = owner;
    }

    /**
     * Runs on the event dispatch thread, so long work in protocolButtonActionPerformed freezes the
     * window until it returns.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.protocolButtonActionPerformed(e);
    }
}
