package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateC implements ActionListener {
    private LookupPanel owner;

    ActionDelegateC(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LookupPanel.access$300(this.owner, e);
    }
}
