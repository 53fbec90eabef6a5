/*
 * Returns the panel to its own animal through refresh, which redraws both views and disables the
 * reset button.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {

    private PedigreePanel panel;

    ResetListener(PedigreePanel pedigreePanel) {
        panel = pedigreePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.refresh();
    }
}
