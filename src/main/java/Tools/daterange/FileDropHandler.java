/*
 * Receives files dropped on the import dialog and appends the acceptable ones to the dialog's
 * shared file list, updating its count label after each addition. A drop of five or more files
 * first needs a yes from the user. Each file must be a non-directory with an image extension and
 * must not already be listed.
 */
package Tools.daterange;

import Tools.DragNDrop.FileDrop.FileDropListener;
import Tools.util.FileUtil;
import Tools.widget.Dialogs;

import java.io.File;
import java.util.ArrayList;

class FileDropHandler implements FileDropListener {
	private ImageDirectoryScanner dialog;

	FileDropHandler (ImageDirectoryScanner dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void filesDropped(File[] fpaths) {
		boolean remaining = true;
		if(fpaths.length>=5) {
			remaining = Dialogs.askYesNo("Sie haben "+5+" oder mehr Dateien auf einmal ausgewählt.\n\nFortsetzen?");
		}
		if(remaining) {
			for(File file:fpaths) {
				String extension = FileUtil.getFileExtension(file.getName());
			    boolean doAdd = false;
				if(file!=null) {
			    	doAdd = true;
			    	// Duplicates are found by comparing absolute paths ignoring case, so the same
			    	// file dropped twice is added once.
			    	for(File listFile:(ArrayList<File>)dialog.files) {
			    		if(file.getAbsolutePath().equalsIgnoreCase(listFile.getAbsolutePath())) {
			    			doAdd =false;
			    			break;
			    		}
			    	}
			    }
			    if(!file.isDirectory() && FileUtil.isImageExtension(extension) && doAdd) {
			    	boolean massivImage = true;
			    	// 3 MB is 3*1024*1024 = 3,145,728 bytes; a larger file is added only if the
			    	// user confirms.
			    	if(file.length()>3*1024*1024) {
			    		massivImage = Dialogs.askYesNo("Die Datei "+file.getName()+" ist größer als 3 MB.\nEine größere Anzahl derartig großer Bilder könnte die Geschwindigkeit des Programms negativ beeinflussen.\nEs wird empfohlen, diese Bilder zunächst mit einer Bildbearbeitungssoftware zu verkleinern.\n\nTrotzdem fortsetzen?");
			    	}
			    	if(massivImage) {
			    		dialog.files.add(file);
			    		dialog.countLabel.setText(dialog.files.size()+" Bilder");
			    	}
		    	}
			}
		}
	}
}
