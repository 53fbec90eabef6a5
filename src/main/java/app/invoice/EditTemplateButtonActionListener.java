/*
 * Forwards every action event it receives, unchanged, to editTemplateButtonActionPerformed on the
 * UpdateclubPanel passed to its constructor, adding no logic of its own.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditTemplateButtonActionListener implements ActionListener {

    private UpdateclubPanel panel;

    EditTemplateButtonActionListener(UpdateclubPanel panel_) {
        panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        panel.editTemplateButtonActionPerformed(ev);
    }

}
