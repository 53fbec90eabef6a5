/*
 * Table model that starts with no rows or columns and refuses edits to every cell.
 */
package app.ui2;

import javax.swing.table.DefaultTableModel;

final class LockedTableModel extends DefaultTableModel{
	
	LockedTableModel(RosterFrame arg0){
		
	}
	
	public final boolean isCellEditable(int arg0,int arg1){
		return false;
	}
}
