/*
 * Asks for a new field name and, unless the dialog is cancelled or left empty, creates a field
 * under the clicked row's ident, then has the owning panel reload all rows.
 */
package Tools.collector;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewFieldListener implements ActionListener 
{

    private FieldRow row;

    NewFieldListener(FieldRow row) {
        this.row = row;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String newName = AppUtils.askInput("Neues Feld anlegen","Neuen Feldnamen eingeben",null);
        if (newName != null){
            if (newName.isEmpty() == false){
                // An id of -1 makes saveField insert, placing the new field after the highest
                // existing ordernr for that ident.
                VariableStore.saveField(-1,row.field.ident,newName);
                row.owner.reloadFields();
            }
        }
    }
}
