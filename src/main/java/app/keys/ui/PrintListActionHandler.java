package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to CylinderPanel.printList; the panel holds all the logic, this
 * class only adapts.
 */
final class PrintListActionHandler implements ActionListener {

    private CylinderPanel owner;

    PrintListActionHandler(CylinderPanel owner) {
        this.owner = owner;
    }

    /**
     * One call per action event; repeated clicks each reach printList and nothing here suppresses
     * duplicates.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.printList(e);
    }
}
