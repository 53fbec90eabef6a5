/*
 * Collects field/value pairs row by row and writes them as a CSV file. Only fields that received
 * at least one stored value get columns. addValue records each field's first-seen position,
 * appends the value to the current row and tracks the most values any single row has held for that
 * field; finishRow closes the row. writeFile then gives a field with several values per row one
 * numbered column per value, fills a table model and hands it to TableExport with ';' as separator
 * and '"' as quote. exportRows is a separate static path that exports collection items by id
 * straight from storage.
 */
package app.exporter;

import Tools.util.FileUtil;
import Tools.renderers.FormattingCellRenderer;
import Tools.renderers.TableExport;
import Tools.collector.VariableField;
import Tools.collector.VariableStore;

import app.amazon.CollectorUtil;
import collector.model.CollectorItem;
import collector.model.CustomField;
import app.contacts.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * State builds up across calls, and nothing here resets it: every addValue and finishRow call for
 * the export has to happen before writeFile.
 */
public final class CsvExporter{

	/* 
	 * Bei jedem Export wird beachtet, welche Spalten einen Inhalt haben und nur solche Spalten exportiert.
	 */

	private HashMap valueCounts, columnIndex, currentRow;
	/**
	 * columnIndex maps a field name to the order it was first seen in. valueCounts maps it to the
	 * largest number of values any single row has held. currentRow maps field names to the open
	 * row's value lists, and rowGroups holds the finished rows.
	 */
	private ArrayList rowGroups;
	private char separator = ';';
	public char quoteChar = '"';

	private int quoteLevel = 2;

	public final void addValue(String fieldName,String value){
		
		// Defaults to skipping null and empty values.
		addValue(fieldName,value, true);
		
	}
	
	/**
	 * The field's position is registered before the empty check, so a skipped value still fixes
	 * where the field's column would go. The field only gets a column once some row stores a value
	 * for it.
	 */
	public final void addValue(String fieldName,String value, boolean skipEmpty){
		
		if(fieldName == null || fieldName.isEmpty()) return;
		if(columnIndex == null) columnIndex = new HashMap();
		
		Integer listIndex = (Integer) columnIndex.get(fieldName);
		int listSize = columnIndex.size();
		
		// A new field gets the next position: the first field seen is 0, the second is 1.
		if(listIndex == null) columnIndex.put(fieldName, listSize);
		
		if(skipEmpty){
		
			if(value == null || value.isEmpty()) return;
		
		}
		
		else{
			
			// "null" durch einen leeren String ersetzen.
			
			if(value == null){
				
				value = new String();
			
			}
			
		}
		
		if(currentRow == null) currentRow = new HashMap();
		if(valueCounts == null) valueCounts = new HashMap();
		
		ArrayList al = (ArrayList) currentRow.get(fieldName);
		
		boolean addNew = false;
		
		if(al == null){
			addNew = true;
			al = new ArrayList();
		}
		
		al.add(value);
		
		if(addNew) currentRow.put(fieldName, al);
		
		final int alSize = al.size();
		
		Integer valueIndex = (Integer) valueCounts.get(fieldName);
		
		// Example: a row that adds Tel three times holds a list of size 3, so the count for Tel
		// becomes 3 unless an earlier row reached more. writeFile then makes the columns Tel (1)
		// to Tel (3).
		if(valueIndex == null || alSize > valueIndex) valueCounts.put(fieldName, alSize);
		
	}

	/**
	 * A row with no stored values is dropped rather than written as an empty line.
	 */
	public final void finishRow(){
		
		if(rowGroups == null) rowGroups = new ArrayList();
		
		if(currentRow == null || currentRow.isEmpty()) return;
		
		rowGroups.add(currentRow);
		currentRow = null;
		
	}
	
	public final void exportToFile(){
		
		File f = FileUtil.showSaveFileDialogWithFilter("Exportieren...", null, "Export.csv", "Export");
		writeFile(f);
		
	}
	
	/**
	 * Builds the header from the fields in sorted order, then one table row per finished row. Each
	 * field's values are placed left to right from that field's start column, and cells for fields
	 * the row lacks stay null. Returns whether TableExport produced an existing file.
	 */
	public final boolean writeFile(File f){
		
		DefaultTableModel dtm = new DefaultTableModel();
		
		// Start-Spaltenindex je Feldname
		HashMap realColumnIndices = new HashMap();
		HashMap orderedIndices = columnIndex;
		
		Vector columnNames = new Vector();
		
		List fields;
		if(orderedIndices == null || orderedIndices.keySet() == null){
			
			fields = null;
			
		}
		else{
			fields = new ArrayList();
			fields.addAll(orderedIndices.keySet());
			ColumnOrderComparator coc = new ColumnOrderComparator(orderedIndices);
			Collections.sort(fields, coc);
			
		}
		
		/* 
		 * Hier werden die Spaltennamen / -indizes erstellt. Wenn Feldinhalte in mehreren Spalten gespeichert werden müssen, 
		 * geschieht das automatisch, wenn dieses Feld in valueCounts mit einem Wert > 1 enthalten ist. 
		 * 
		 */
		
		for(Iterator it = fields.iterator(); it.hasNext();){
		
			String fieldName = (String) it.next();
			Integer itemCount = valueCounts == null ? null : (Integer) valueCounts.get(fieldName);
		
			// A field that never stored a value has no count here, so it gets no column; this is
			// how empty columns are left out.
			if(itemCount == null) continue; 
			
			int i = itemCount;
			
			// Records where each field's first column starts. Example: with fields A (at most 1
			// value) and B (at most 2), A starts at 0 and B at 1, giving the headers A, B (1), B
			// (2).
			realColumnIndices.put(fieldName, columnNames.size());
			
			if(i <= 1){
				
				columnNames.add(fieldName);
				
			}
			
			else{
			
				for(int j = 0; j < i; j++){
				
					int colText = j + 1;
					
					columnNames.add(fieldName + " (" + colText + ")");
					
				}
				
			}
		
		}
		
		dtm.setColumnIdentifiers(columnNames);
				
		/* 
		 * Jetzt erfolgt das Hinzufügen der Zeilen. 
		 * Diese enthalten entweder ein Feld pro Spalte oder (falls mehrere Felder/Spalte) mehrere Spalten pro Feld. 
		 * 
		 */
		
		HashMap row;
		ArrayList columnValues;
		
		for(Iterator it = rowGroups.iterator(); it.hasNext();){
		
			row = (HashMap) it.next();
			
			Object[] values = new Object[columnNames.size()];
			
			for(Iterator fieldIterator = fields.iterator(); fieldIterator.hasNext();){
			
				String fieldName = (String) fieldIterator.next();
				
				columnValues = (ArrayList) row.get(fieldName);
				
				if(columnValues == null){
					
					continue;
				
				}
				
				// Any field present in a row stored a value, so it was counted and has a start
				// index.
				int columnStart = (Integer) realColumnIndices.get(fieldName);
				
				for(Iterator valueIterator = columnValues.iterator(); valueIterator.hasNext();){
				
					// A row with fewer values than the field's maximum leaves that field's
					// trailing columns null.
					values[columnStart] = (String) valueIterator.next();
					
					columnStart += 1;
					
				}
				
			}
			
			dtm.addRow(values);
			
		}
		
		JTable tab = new JTable(dtm);
		File fResult = TableExport.exportCsv(tab, f, true, separator, quoteChar, quoteLevel);
		
		if(fResult == null) return false;
		else return fResult.isFile();
						
	}
	
	/**
	 * Adds each loaded field to the current row only; finishRow must still be called to keep the
	 * row.
	 */
	public final void importFromFile(String filePath, int separator){
		
		ArrayList al = VariableStore.loadNonEmptyFields(filePath, separator);
		
		for(Iterator it = al.iterator(); it.hasNext();){
		
			VariableField field = (VariableField) it.next();
			
			String fn, val;
			fn = field.fieldName;
			val = field.value;
			addValue(fn,val, true);
			
		}
		
	}
	
/**
 * Headers are the caller's rowHeaders followed by the custom field names of the first selected
 * item, and rowHeaders is extended in place, so the caller's list grows. Each row lists ten fixed
 * item values followed by that item's custom field values. Ids whose item does not load are
 * skipped.
 */
public static void exportRows(ArrayList selectedRows, ArrayList rowHeaders, char separator){
		
		if(selectedRows == null || selectedRows.isEmpty()){
			
			AppUtils.showErrorMessage(null, "Keine Daten vorhanden.");
			return;
			
		}
		
		File f = FileUtil.showSaveFileDialogWithFilter("Exportieren...", null, "export.csv", "Export");
		
		// Model mit Spaltenüberschriften füllen
		
		DefaultTableModel dtm = new DefaultTableModel();
		
		// Custom field headers come from the first selected item alone; every other item's field
		// values are placed under those names in its own field order.
		CollectorItem ci = CollectorItem.loadItem(((Integer)selectedRows.get(0)).intValue());
		
		Vector fields = ci.copyFields();
		
		for(Iterator it = fields.iterator(); it.hasNext();){
		
			CustomField field = (CustomField) it.next();
			
			rowHeaders.add(field.name);
			
		}
		
		dtm.setColumnIdentifiers(rowHeaders.toArray());		
		
		for(Iterator it = selectedRows.iterator(); it.hasNext();){
		
			int id = ((Integer)it.next()).intValue();
			
			final ArrayList row = new ArrayList();
			
			ci = CollectorItem.loadItem(id);
			
			if(ci != null){
			
				// There are ten fixed values, so rowHeaders needs exactly ten entries for the
				// custom field values to sit under their own headers.
				row.add(ci.title);
				row.add(ci.articleNumber);
				row.add(ci.manufacturer);
				row.add(ci.quantity);
				row.add(ci.purchasePrice);
				row.add(ci.collectorValue);
				row.add(CollectorUtil.formatDate(ci));
				row.add(AppUtils.formatDate(ci.purchaseDate));
				row.add(ci.description);
				row.add(ci.remarks);
				
				// Restliche Felder wie gewohnt in der Tabelle darstellen
				
				Vector itemFields = ci.copyFields();
				
				for(Iterator fieldIt = itemFields.iterator(); fieldIt.hasNext();){
					
					CustomField currentField = (CustomField) fieldIt.next();
					
					row.add(currentField.value);
					
				}
				
				dtm.addRow(row.toArray());
				
			}
		
		}
		
		JTable tab = new JTable();
		tab.setDefaultRenderer(Object.class, new FormattingCellRenderer(1));
		tab.setModel(dtm);
		// Writes with the given separator, double quotes and quote level 2, the same quote
		// settings the instance export uses by default.
		TableExport.exportCsv(tab, f, true, separator, '\"', 2);
		
	}

}
