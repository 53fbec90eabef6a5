/*
 * Lays out a combo box and a RatingPanel left to right with a 5-pixel gap. Both are public, so
 * callers read and fill them directly.
 */
package app.ui2;

import Layouts.HorizontalLayout;
import Tools.datepicker.RatingPanel;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public final class SearchPanel extends JPanel {
	
	public RatingPanel searchField;

	public JComboBox comboBox;
	
	public SearchPanel(){
		
		this.comboBox = new JComboBox();
		this.searchField = new RatingPanel();
		
		HorizontalLayout layout = new HorizontalLayout();
		layout.setGap(5);
		
		this.setLayout(layout);
		
		// The combo prefers 130x15 and can grow only to 130x30, while the rating panel stays at
		// 105x20.
		this.comboBox.setMaximumSize(new Dimension(130, 30));
		this.comboBox.setMinimumSize(new Dimension(32, 15));
		this.comboBox.setPreferredSize(new Dimension(130, 15));
		this.add(this.comboBox);
		
		this.searchField.setMinimumSize(new Dimension(105, 20));
		this.searchField.setPreferredSize(new Dimension(105, 20));
		this.add(this.searchField);
	}

}
