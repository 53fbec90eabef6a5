package app.ui2;

import javax.swing.table.DefaultTableModel;

/*we want to define a class for a table model that arranges:
 * columns of data
 * column header names
 * editable columns
 * store data types
 */

final class ColumnTypedTableModel extends DefaultTableModel{
	private Class[] columnTypes;
	private boolean[] editableColumns;

	ColumnTypedTableModel(TrainingSessionFrame arg0,Object[][] arg1,Object[] arg2){
		super(arg1,arg2);
		// Both arrays are indexed by column number, so each needs one entry per column passed in
		// as arg2.
		columnTypes=new Class[]{
			String.class
		};
		editableColumns=new boolean[]{
			false
	    };
	}
	
	/**
	 * Reports the column's declared type, which lets the table choose a matching renderer and
	 * editor.
	 */
	public final Class getColumnClass(int arg0){
		return columnTypes[arg0];
	}
	
	/**
	 * Editability depends only on the column; the row argument is ignored.
	 */
	public final boolean isCellEditable(int arg0,int arg1){
		return editableColumns[arg1];
	}
}
