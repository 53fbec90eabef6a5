/*
 * Panel asking which demo edition to start: a title above a vertical tool bar holding one button
 * per edition. The constructor only builds the empty layout; createPanel fills the bar from
 * EditionManager.getEditions() and ties each button to a DemoVersionButtonListener carrying that
 * edition's item id. DemoStartListener takes a null result as no choice needed and counts the
 * start directly.
 */
package activation;

import Tools.datepicker.VerticalToolBar;

import app.model.ComboItem;

import Control.EditionManager;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class DemoVersionPanel extends JPanel
{
	private JLabel titleLabel;
	private JPanel listPanel;
	private VerticalToolBar buttonBar;


	public DemoVersionPanel()
	{
		listPanel = new JPanel();
		titleLabel = new JLabel();
		buttonBar = new VerticalToolBar();
		
		titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
		titleLabel.setText("Welche Demo-Version starten?");
		buttonBar.setRollover(true);
		
        GroupLayout listPanelLayout;
        // Inner layout: title and button bar share one column with container gaps on both sides
        // and may widen up to Short.MAX_VALUE; the bar starts at 214 pixels high and takes any
        // extra height.
        listPanel.setLayout(listPanelLayout = new GroupLayout(listPanel));
        listPanelLayout.setHorizontalGroup(
				listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(listPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buttonBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(titleLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                .addContainerGap())
        );
        listPanelLayout.setVerticalGroup(
				listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonBar, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                .addContainerGap())
        );

		GroupLayout layout;
		// The outer layout only wraps the list panel in container gaps so that it fills this panel
		// in both directions.
		this.setLayout(layout = new GroupLayout(this));
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
	}

	/**
	 * The panel is built before the editions are checked, so on a null or empty list it is dropped
	 * and null is returned.
	 */
	public static DemoVersionPanel createPanel()
	{
		DemoVersionPanel panel = new DemoVersionPanel();
		ArrayList<ComboItem> editions = EditionManager.getEditions();
		if(editions == null || editions.isEmpty())
			return null;

		for(ComboItem item : editions)
		{
			int id = item.itemId;
			String text = item.label;

			// The listener receives the edition's itemId, not its position in the list, and later
			// passes it to EditionManager.setEdition.
			DemoVersionButtonListener listener = new DemoVersionButtonListener(panel, id);
			JButton button = new JButton(text);
			Font font = button.getFont();
			button.setFont(font.deriveFont(Font.BOLD, 14f));
			// Each edition button asks for a height of 45 pixels.
			button.setPreferredSize(new Dimension(20, 45));
			button.addActionListener(listener);

			panel.buttonBar.add(button);
			button.setVerticalAlignment(SwingConstants.CENTER);
		}

		return panel;
	}
}
