/*
 * Handles the button of one list row. When the row holds a travel tour item, it opens a form to
 * edit that item's distance. In every case it then stores the row's value as the list's current
 * value and passes the event on to the list's actionListener, if one is set.
 */
package Tools.h.editor;

import Tools.dialogs.FormDialog;

import estate.maintenance.Distance;
import estate.maintenance.TourItem;
import app.jobs.DistancePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RowButtonListener implements ActionListener {
    RowButtonListener(ItemRow row) {
        this.row = row;
    }
    
    public void actionPerformed(ActionEvent e) {
        if(row.value instanceof TourItem) {
            TourItem tourItem = (TourItem)row.value;
            
            if(tourItem.isTravel()) {
                Distance distance = Distance.find(tourItem.fromPropertyId);
                boolean done = FormDialog.showForm(new DistancePanel(distance));
                
                if(done) {
                    // Runs only if the form was completed, and tells the list's done listener
                    // about it.
                    row.owner.notifyDone();
                }
            }
        }
        
        row.owner.setValue(row.value);
        
        if(row.owner.actionListener != null)
            row.owner.actionListener.actionPerformed(e);
    }
    
    private ItemRow row;
    
}
