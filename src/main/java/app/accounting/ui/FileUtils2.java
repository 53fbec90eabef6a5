package app.accounting.ui;

import java.awt.event.ActionEvent;

/**
 * Action listener of AccountPanel: owner.resolveAccountFromField(null);
 */
final class FileUtils2 implements java.awt.event.ActionListener {

    private final AccountPanel owner;

    FileUtils2(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.resolveAccountFromField(null);
    }
}
