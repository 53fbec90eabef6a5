package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateB implements ActionListener {
    private LookupPanel owner;

    ActionDelegateB(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LookupPanel.access$200(this.owner, event);
    }
}
