/*
 * Forwards action events from the door button to the owning PersonenPanel's
 * doorButtonActionPerformed, which opens the selected door in DoorPanel.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DoorButtonListener implements ActionListener {
    private PersonenPanel owner;
    DoorButtonListener(PersonenPanel p) {
        this.owner = p;
    }
    @Override
    public final void actionPerformed (ActionEvent evt) {
        this.owner.doorButtonActionPerformed(evt);
    }
}
