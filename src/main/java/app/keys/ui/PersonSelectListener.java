/*
 * When a contact is chosen in the owner's contact panel, this looks it up by id, makes it the
 * owner's currentPerson and selects its row in the person table.
 */
package app.keys.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PersonSelectListener implements ActionListener {
    private PersonenPanel owner;
    PersonSelectListener(PersonenPanel p) {
        this.owner = p;
    }
    @Override
    public final void actionPerformed (ActionEvent evt) {
        int id;
        id = this.owner.contactPanel.getContactId();
        this.owner.currentPerson = app.locking.ContactName.findById(id);
        // A contact that is not found, or has no positive rowId, still replaces currentPerson but
        // selects no row.
        if (this.owner.currentPerson != null && this.owner.currentPerson.rowId > 0)
            this.owner.personTableHelper.selectId(this.owner.currentPerson.rowId);
    }
}
