/*
 * Runs the chosen importer off the event thread. doInBackground first sets the progress dialog's
 * maximum to the table's row count, then picks the importer by type id: contacts, animals,
 * articles without or with updating, or collection objects. Any importer exception is printed and
 * rethrown inside a RuntimeException. That ends the worker so that get() in ImportDialog reports
 * the failure.
 */
package app.csv.importer;

import Control.data.ContactImporter;

import app.contacts.AppUtils;
import app.importer.AnimalImporter;
import app.importer.CollectionImporter;

import Tools.dialogs.ProgressDialog;

import java.util.ArrayList;

import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

final class ImportWorker extends SwingWorker{

	private int importType;
	private DefaultTableModel tableModel;
	private ArrayList rowList;
	private ProgressDialog progressDialog;
	
	ImportWorker(ImportDialog importDialog, int iType, DefaultTableModel dtm, ArrayList importHeaders, ProgressDialog pd){
		
		super();
		
		importType = iType;
		tableModel = dtm;
		rowList = importHeaders;
		progressDialog = pd;
		
	}
	
	@Override
	protected final Object doInBackground(){
		
		// Nach Erstellung des Dialogs importieren
		
		try{
			
			final int iType = importType; 
			final DefaultTableModel dtm = tableModel;
			final ArrayList importHeaders = rowList;
			final ProgressDialog progress = progressDialog;
			
			// The maximum is set before any importer runs; an unknown type id leaves the dialog
			// untouched and the worker simply returns null.
			progress.setMaxValue((long) dtm.getRowCount());
			
			if(iType == 1){
				
				ContactImporter.importTable(dtm, importHeaders, progress);
				
			}
			else if(iType == 2){
			
				AnimalImporter.importAnimals(dtm, importHeaders, progress);
			
			}
			
			else if(iType == 3){
				
				AppUtils.importArticles(dtm, importHeaders, progress, false);
				
			}
			
			else if(iType == 4){
				
				AppUtils.importArticles(dtm, importHeaders, progress, true);
				
			}
			
			else if(iType == 5){
				
				CollectionImporter.importCollection(dtm, importHeaders, progress);
				
			}
			
		}
		
		catch(Exception ex){
		
			ex.printStackTrace();
			throw new RuntimeException(ex);
			
		}
		
		return null;
		
	}
	

	
}
