package app.ui.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateD implements ActionListener {
    private LookupPanel owner;

    ActionDelegateD(LookupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LookupPanel.access$400(this.owner, e);
    }
}
