/*
 * On any action, ends the Java process with exit status 0 without closing the dialog first.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener
implements ActionListener {
    private AnimalTypeDialog dialog;

    ExitListener(AnimalTypeDialog panel) {
        this.dialog = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        System.exit(0);
    }
}
