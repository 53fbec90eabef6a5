/*
 * Shows a read-only, scrollable list of the stored variable fields for one item that have both a
 * name and a value. populate clears a vertically laid-out content panel and loads those fields
 * through VariableStore.loadNonEmptyFields. It then adds one two-label row per field, name beside
 * value.
 */
package Tools.collector;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class FormPanel extends JScrollPane 
{
    private JPanel content;
    
    public FormPanel(){
        
        content = new JPanel();
        
        content.setLayout(new VerticalLayout());
        
        setViewportView(content);
        
    }
    
    
    /**
     * Only removes the rows; nothing is revalidated or repainted here.
     */
    public final void clear(){
        content.removeAll();
    }
    
    public final void populate(String ident,int itemId){
        
        content.removeAll();
        
        // An item id of zero or below leaves the panel cleared and returns without calling
        // updateUI.
        if (itemId<=0) return;
        
        ArrayList fields = VariableStore.loadNonEmptyFields(ident,itemId);
        // A null list comes from a null or empty ident; the cleared panel is still repainted.
        if (fields == null){
            updateUI();
            return;
        }
        
        for(Object o:fields){
            
            VariableField field = (VariableField)o;
            // These checks repeat the filter in loadNonEmptyFields, so only rows with a name and
            // value are drawn.
            if (field == null) continue;
 
            String label = field.fieldName;
            String value = field.value;

            if (label == null) continue;
            if (value == null) continue;

            if (label.isEmpty()) continue;
            if (value.isEmpty()) continue;
            
            // use a form layout for each field
            
            JPanel p = new JPanel();
            p.setLayout(new FormularLayout());

            JLabel l1 = new JLabel();
            l1.setText(label);

            JLabel l2 = new JLabel();
            l2.setText(value);

            p.add(l1);
            p.add(l2);
            
            content.add(p);
            
        }
        
        updateUI();
        
    }
    
}
