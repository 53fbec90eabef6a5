/*
 * Ignores the event and always calls showPitch(12) on the owner, unlike the index listeners, whose
 * value is set per instance.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetToTwelveAction implements ActionListener {

    private TrainingSessionFrame owner;

    ResetToTwelveAction(TrainingSessionFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.showPitch(12);
    }
}
