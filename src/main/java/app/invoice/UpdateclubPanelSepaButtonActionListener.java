/*
 * Adapter that hands each action event, unchanged, to the UpdateclubPanel given at construction; a
 * null panel makes each event throw NullPointerException.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateclubPanelSepaButtonActionListener implements ActionListener {

    private UpdateclubPanel panel;

    UpdateclubPanelSepaButtonActionListener(UpdateclubPanel panel_) {
        panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        panel.sepaButtonActionPerformed(ev);
    }

}
