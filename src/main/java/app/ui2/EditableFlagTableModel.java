/*
 * Table model built from the given row data and column headers, with editability looked up per
 * column.
 */
package app.ui2;

import javax.swing.table.DefaultTableModel;

final class EditableFlagTableModel extends DefaultTableModel{
	private boolean[] editableColumns;
	
	EditableFlagTableModel(TrainingSessionFrame arg0,Object[][] arg1,Object[] arg2){
		super(arg1,arg2);
		editableColumns=new boolean[]{
			false
	    };
	}
	
	/**
	 * Only the column argument is used as an index into editableColumns, whose single false entry
	 * makes column 0 read-only.
	 */
	public final boolean isCellEditable(int arg0,int arg1){
		return editableColumns[arg1];
	}
}
