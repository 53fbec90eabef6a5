/*
 * Shows one pairing row, made of a left combo, a narrow score field and a right combo, laid out
 * with GroupLayout. getLeftValue and getRightValue return the selected items as text.
 */
package app.ui2;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class SelectionPanel extends JPanel {
    
        public JComboBox rightCombo;
        public JComboBox leftCombo;
        public JTextField scoreField;

        
        public SelectionPanel() {
            
            this.leftCombo = new JComboBox();
            this.rightCombo = new JComboBox();
            this.scoreField = new JTextField();
            
            GroupLayout layout = new GroupLayout(this);
            
            this.setLayout(layout);
            
            // Horizontally the three parts sit in one sequence, 190, 36 and 190 pixels wide. Each
            // width is fixed because its minimum and maximum equal the preferred size, and
            // related-size gaps separate them.
            layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.leftCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.scoreField, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.rightCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)));
            // Vertically the parts share one baseline-aligned row, each at its preferred height
            // and not stretched.
            layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(this.leftCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.scoreField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.rightCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
        }
        
        public final String getRightValue() {
        	return getSelectedText(rightCombo);
        }
        
        public final String getLeftValue() {
        	return getSelectedText(leftCombo);
        }

        /**
         * Returns null when the combo has no selection, and otherwise the item's toString, so an
         * Integer 3 item gives "3".
         */
        private static String getSelectedText(JComboBox b){
        	Object o = b.getSelectedItem();
        	if(o == null){
        		return null;
        	}
        	return o.toString();
        }
    }
