/*
 * Holds the value of one list row for a subclass to display in updateDisplay. If updateDisplay
 * returns false, ItemRow.bind returns false and SelectListPanel leaves that row out.
 */
package Tools.h.editor;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public abstract class ValuePanel extends JPanel {
    /** Creates a new instance of ValuePanel */
    public ValuePanel() {
        GroupLayout gl = new GroupLayout(this);
        setLayout(gl);
        // An empty gap with a preferred size of 115 by 34 that can shrink to 0 or grow freely, so
        // it sets the panel's size until a subclass replaces the layout.
        gl.setHorizontalGroup(gl.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,115,Short.MAX_VALUE));
        gl.setVerticalGroup(gl.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0,34,Short.MAX_VALUE));
        
    }
    
    public final void setValue(Object value) {
        this.value = value;
    }
    
    protected final Object getValue() {
        return value;
    }
    public abstract boolean updateDisplay();
    
    private Object          value;
    
}
