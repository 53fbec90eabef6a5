package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateE implements ActionListener {
    private LookupPanel owner;

    ActionDelegateE(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LookupPanel.access$500(this.owner, event);
    }
}
