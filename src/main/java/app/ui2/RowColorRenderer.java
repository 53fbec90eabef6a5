/*
 * Cell renderer that colors each row by its position: the first rows get one tint, the last rows
 * another and the rest a near-white background, while a selected row shows white text on a blue
 * background.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class RowColorRenderer extends DefaultTableCellRenderer{
	private Color defaultColor;
	private Color selectedColor;
	private int headerRows;
	private int footerRows;
	private Color topColor;
	private Color bottomColor;
	private MatchSetupDialog owner;
	
	RowColorRenderer(MatchSetupDialog arg0){
		owner=arg0;
		defaultColor=new Color(254,254,254);
		selectedColor=new Color(61,128,223);
		// The two band sizes are read only once, here, from the league's promotion and relegation
		// counts.
		headerRows=owner.season.currentLeague.promotions;
		footerRows=owner.season.currentLeague.relegations;
		topColor=new Color(179,213,199);
		bottomColor=new Color(124,182,158);
	}
	
	/**
	 * The call to super comes first so the default renderer sets the cell's text, and only the
	 * colors are replaced afterward.
	 */
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Color color1;
		Color color2;
		if(!isSelected){
			// For example, with 10 rows, 2 promotions and 3 relegations, rows 0-1 take topColor,
			// rows 7-9 take bottomColor and rows 2-6 take defaultColor; where the two bands
			// overlap, this top check wins.
			if(row<headerRows){
				color1=topColor;
			}
			else if(row>=table.getRowCount()-footerRows){
				color1=bottomColor;
			}
			else{
				color1=defaultColor;
			}
		}
		else{
			color1=selectedColor;
		}
		setBackground(color1);
		if(isSelected){
			color2=Color.white;
		}
		else{
			color2=Color.black;
		}
		setForeground(color2);
		return this;
	}
}
