/*
 * Deletes the field definition behind a FieldRow once the user confirms, then takes the row off
 * the panel that holds it.
 */
package Tools.collector;

import Control.Main;
import Control.data.DbQuery;

import app.contacts.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class DeleteListener implements ActionListener 
{

    private FieldRow row;

    DeleteListener(FieldRow row) {
        this.row = row;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (AppUtils.askConfirmation(null,row.field.fieldName+" "+row.strings.getString("reallydelete"))){
            int id = row.field.id;
            DbQuery dbq = Main.getSecondaryConnection();
            // The row is removed by its VARIABLE_FELDER id, read from the bound field before the
            // query is built.
            String sql = 
                    "DELETE FROM VARIABLE_FELDER WHERE id="+
                    Integer.toString(id);
            dbq.setSqlStatement(sql);
            dbq.executeCurrent();
            
            // The parent is cast to JPanel, so the row must already sit in one; updateUI repaints
            // the shortened list.
            JPanel panel = (JPanel)row.getParent();
            panel.remove(row);
            panel.updateUI();
        }
    }
}
