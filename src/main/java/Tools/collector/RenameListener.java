package Tools.collector;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameListener implements ActionListener 
{

    private FieldRow row;

    RenameListener(FieldRow row) {
        this.row = row;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The dialog is prefilled with the raw stored field name, which is then saved
        // as the new raw name.
        String newName = AppUtils.askInput(null,row.strings.getString("Neuer Feldname"),row.field.fieldName);
        if (newName != null){
            if (newName.isEmpty() == false){
                row.field.fieldName = newName;
                // Saving updates the existing row because the field id is already set.
                row.field.save();
                row.bind(row.field);
            }
        }
    }
}
