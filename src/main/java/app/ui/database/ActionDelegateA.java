package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateA implements ActionListener {
    private LookupPanel owner;

    ActionDelegateA(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LookupPanel.access$100(this.owner, event);
    }
}
