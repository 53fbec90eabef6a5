/*
 * Table cell editor whose editing component is the cell value itself, which must be a JComponent,
 * letting a component held in the table model act as its own editor. Every cell is editable, and
 * the editor never asks the table to select the cell. Stopping or cancelling notifies registered
 * CellEditorListeners, and stopping always succeeds.
 */
package Tools.table2;

import java.awt.Component;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

public final class ColumnEditor implements Serializable, TableCellEditor {

	private EventListenerList listeners = new EventListenerList();
	/**
	 * Created lazily and shared by all notifications; transient, so it is rebuilt after
	 * deserialization.
	 */
	private transient ChangeEvent changeEvent = null;
	private JComponent component = null;

	@Override
	public final Object getCellEditorValue() {
		// Returns the component from the last getTableCellEditorComponent call, or null before the
		// first.
		return component;
	 }

	@Override
	public final boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	@Override 
	public final boolean shouldSelectCell(EventObject anEvent) {
		return false;
	}

	@Override 
	public final boolean stopCellEditing() {
		// the listener list holds pairs of (listener class, listener)
		Object[] listenerList = listeners.getListenerList();
		// Walks the pairs from last to first, so listeners added later are notified first.
		for (int i = listenerList.length - 2; i >= 0; i -= 2)
		{
			if (listenerList[i]==CellEditorListener.class)
			{
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listenerList[i + 1]).editingStopped(changeEvent);
			}
		}
		return true;
	}

	@Override
	public final void cancelCellEditing() {
		Object[] listenerList = listeners.getListenerList();
		for (int i = listenerList.length - 2; i >= 0; i -= 2)
		{
			if (listenerList[i]==CellEditorListener.class)
			{
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listenerList[i + 1]).editingCanceled(changeEvent);
			}
		}
	}

	@Override 
	public final void addCellEditorListener(CellEditorListener l) {
		listeners.add(CellEditorListener.class, l);
	}

	@Override
	public final void removeCellEditorListener(CellEditorListener l) {
		listeners.remove(CellEditorListener.class, l);
	}
	
	@Override
	public final Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int row,
            int column) {
		// A value that is not a JComponent makes this cast throw ClassCastException.
		component = (JComponent) value;
		return component;	
	}
}
