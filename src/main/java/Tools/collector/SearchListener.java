/*
 * Lets the user pick one of the distinct non-blank values already stored for the row's field and
 * copies the choice into the row's text field; with no stored values it shows a message instead.
 */
package Tools.collector;

import Tools.dialogs.SearchDialog;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class SearchListener implements ActionListener 
{

    private FieldRow row;

    SearchListener(FieldRow row) {
        this.row = row;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // loadDistinctValues returns an empty list rather than null, so isEmpty can be called
        // directly.
        ArrayList values = VariableStore.loadDistinctValues(row.field.id);
        if (values.isEmpty()){
            AppUtils.showErrorMessage((String)null,"Für dieses Feld sind bisher keine Einträge vorhanden.");
            return;
        }
        String value = (String)SearchDialog.choose(row.field.fieldName+" auswählen",values);
        // A null choice leaves the text field as it was.
        if (value != null){
            row.valueField.setText(value);
        }
    }
}
