package app.ui2;

import javax.swing.table.DefaultTableModel;

//the user can't edit any cell of this table
final class ReadOnlyTableModel extends DefaultTableModel{
	
	/**
	 * The frame argument is not stored, and the model starts with no rows and no columns.
	 */
	ReadOnlyTableModel(RosterFrame arg0){
		
	}
	
	public final boolean isCellEditable(int arg0,int arg1){
		return false;
	}
}
