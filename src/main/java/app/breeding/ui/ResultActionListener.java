/*
 * Forwards every action event to the static PedigreeDialog.handleAction together with the dialog
 * passed in at construction.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResultActionListener implements ActionListener {
    private PedigreeDialog owner;

    ResultActionListener(PedigreeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        PedigreeDialog.handleAction(owner, e);
    }
}
