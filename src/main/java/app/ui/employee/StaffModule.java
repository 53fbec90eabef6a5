/*
 * Edit dialog for an employee: adds its tab panels, reacts when a new record is being created, and
 * saves the employee, asking before it accepts one with no contact.
 */
package app.ui.employee;

import Control.Main;
import Control.data.DbQuery;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.NotesPanel;
import Tools.widget.Dialogs;
import app.model.employee.Employee;

public class StaffModule extends EditDialog {
    
    
    
    @Override
    protected final String getHeading() {
        return "Mitarbeiter verwalten";
    }

    
    
    @Override
    public final void addPanels() {
        addPanel( new EmployeeMainPanel() );
        
        addPanel( new ExtraDataPanel() );
        
        addPanel( new NotesPanel(3) );
        
        // The absence tab is added only when Main.isReleaseBuild returns false.
        if(!Main.isReleaseBuild()){
            addPanel ( new AbsenceModule() );
        }
    }
    
    
    @Override
    protected final void prepareEdit(){
        if(isCreating()){
            Employee staffMember = (Employee)getObject();
            DbQuery.displayMessage("DP_MITARBEITER", staffMember.rowId);
        }
    }
    
    @Override
    protected final boolean saveData(){
        Employee staffMember = (Employee)getObject();
        
        // Saved before the contact check, so declining the question only makes saveData return
        // false; save has already run by then.
        staffMember.save();
        
        if( staffMember.contactId<=0){
            boolean result = Dialogs.confirm("Dem Mitarbeiter wurde kein Kontakt zugeordnet.\nTrotzdem fortfahren?");
            if(!result) return false;
        }
        
        return true;
    }
    
}
