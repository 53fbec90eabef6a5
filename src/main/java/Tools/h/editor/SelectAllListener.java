/*
 * Copies the state of the "alle auswählen" checkbox onto the checkbox of each row in the list.
 */
package Tools.h.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

final class SelectAllListener implements ActionListener {
    SelectAllListener(SelectListPanel owner) {
        this.panel = owner;
    }
    
    public final void actionPerformed(ActionEvent e) {
        boolean value = panel.selectAllBox.isSelected();
        
        // rows stays null until setItems has run, so there is nothing to update before then.
        if(panel.rows == null)
            return;
        
        Iterator iter = panel.rows.iterator();
        
        while(iter.hasNext()) {
            ItemRow row = (ItemRow)iter.next();
            row.setChecked(value);
        }
    }
    
    SelectListPanel panel;
    
}
