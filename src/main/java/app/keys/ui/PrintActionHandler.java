package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to KeyCabinetPanel.printActionPerformed; the panel holds all the logic, this
 * class only adapts.
 */
final class PrintActionHandler implements ActionListener {

    private KeyCabinetPanel owner;

    PrintActionHandler(KeyCabinetPanel owner) {
        this.owner = owner;
    }

    /**
     * Runs on the event dispatch thread; a lengthy printActionPerformed freezes the window until
     * it returns.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.printActionPerformed(e);
    }
}
