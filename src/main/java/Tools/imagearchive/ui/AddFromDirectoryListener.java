/*
 * Opens the directory scanner for a saved record and imports the files it returns into the panel's
 * archive record. It then reloads the panel through its select listener.
 */
package Tools.imagearchive.ui;

import Tools.daterange.ImageDirectoryScanner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

/**
 * ActionListener des Buttons bei Drag&Drop
 */
final class AddFromDirectoryListener implements ActionListener {
	
	private ImageArchivePanel panel;
	
	AddFromDirectoryListener(ImageArchivePanel panel) { this.panel = panel; }

	@Override
	public final void actionPerformed(ActionEvent e) { 

		ImageArchivePanel ip = panel;
		// Nur mit gespeichertem Datensatz fortfahren
		if (!ip.hasSavedRecord()) return;

		// Öffne Fenster für Drag&Drop
		ImageDirectoryScanner panel = new ImageDirectoryScanner();
		// Einfügen
		ArrayList images = panel.getFiles();
		
		// The raw list is converted with a File[] template, so it must hold only File objects or
		// toArray throws ArrayStoreException.
		File[] fileArray = (File[]) images.toArray(new File[] { });
		ImageArchive.importFiles(fileArray, ip.archiveName, ip.recordId, null, ip.getSelectListener());
	}
	
}
