/*
 * Shows a row's value as text in a single label. The label reads "---" until updateDisplay runs,
 * and "null" if no value was set.
 */
package Tools.h.editor;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class TextValuePanel extends ValuePanel {
    public TextValuePanel() {
        super();
        
        label = new JLabel();
        
        setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        // Replaces the GroupLayout that the ValuePanel constructor installed.
        setLayout(new GridLayout(1,2));
        label.setText("---");
        
        add(label);
    }
    
    public final boolean updateDisplay() {
        // den Text des Labels auf den Wert des ValuePanels setzen
        Object value = getValue();
        
        if(value != null)
            label.setText(value.toString());
        else
            label.setText("null");
        
        // Because it always returns true, SelectListPanel keeps every row that shows its value
        // with this panel.
        return true;
    }
    
    private JLabel label;
}
