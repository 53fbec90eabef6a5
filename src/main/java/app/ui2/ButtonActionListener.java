/*
 * Relays every button action to TrainingSessionFrame.showPitch with the index fixed at
 * construction, so each instance always selects the same pitch.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener {

    private TrainingSessionFrame owner;
    private int index;

    ButtonActionListener(TrainingSessionFrame owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.showPitch(index);
    }
}
