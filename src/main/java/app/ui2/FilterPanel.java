/*
 * Horizontal strip that uses GroupLayout to place a player-card preview, a combo box and a label
 * from left to right. All three components are exposed as public fields.
 */
package app.ui2;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public final class FilterPanel extends JPanel{
	public JLabel label;
	public JComboBox comboBox;
	public PlayerCard preview;

    public FilterPanel() {
        preview=new PlayerCard();
        comboBox=new JComboBox();
        label=new JLabel();
        // Because the groups below pass DEFAULT_SIZE as the preview's minimum, GroupLayout takes
        // its minimum from this 32 by 15 size, while the preferred sizes set here are replaced by
        // the explicit 92 and 42 in the groups.
        preview.setMinimumSize(new Dimension(32,15));
        preview.setPreferredSize(new Dimension(100,20));
        
        GroupLayout layout=new GroupLayout(this);
        this.setLayout(layout);
        // The preview and the combo box share any extra width, since both may grow to
        // Short.MAX_VALUE, while the label stays fixed at 28 pixels after the wider unrelated gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(preview,GroupLayout.DEFAULT_SIZE,92,Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboBox,0,79,Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(label,GroupLayout.PREFERRED_SIZE,28,GroupLayout.PREFERRED_SIZE)));
        // The preview and the label stretch to the full height with a preferred 42, while the
        // combo box keeps its preferred height one container gap below the top and the growing
        // bottom gap takes the slack.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(preview,GroupLayout.DEFAULT_SIZE,42,Short.MAX_VALUE)
            .addComponent(label,GroupLayout.DEFAULT_SIZE,42,Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(comboBox,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)));            
    }
}
