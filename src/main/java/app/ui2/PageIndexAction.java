/*
 * Sends every action to the owner's showPitch with the page index given at construction, whatever
 * the event contains.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PageIndexAction implements ActionListener {

    private TrainingSessionFrame owner;
    private int index;

    PageIndexAction(TrainingSessionFrame owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.showPitch(index);
    }
}
