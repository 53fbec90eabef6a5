/*
 * Lets the user pick image files in a file chooser and imports them into the archive record that
 * the panel shows. The chooser opens in the last used folder, which is kept in the panel's
 * base-directory fields and stored in Settings under a key for each archive name. The selected
 * files then go to ImageArchive.importFiles together with the panel's reload listener.
 */
package Tools.imagearchive.ui;

import Tools.filter.ImageFileFilter;
import Control.data.Settings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class AddFilesListener implements ActionListener {

	private ImageArchivePanel panel;

	AddFilesListener(ImageArchivePanel panel) { this.panel = panel; }

	@Override
	public final void actionPerformed(ActionEvent e) {
		JFileChooser chooser;

		// hasSavedRecord shows an error and returns false when recordId is zero or below, so no
		// chooser opens for an unsaved record.
		ImageArchivePanel ip = panel;
		// Nur mit gespeichertem Datensatz fortfahren
		if (!ip.hasSavedRecord()) return;

		// Verwende den globalen Filefilter
		if (ImageArchivePanel.imageFilter == null) ImageArchivePanel.imageFilter = new ImageFileFilter();

		// The Settings lookup runs only once per panel; later clicks reuse the baseDir left by the
		// previous selection.
		if (!ip.baseDirLoaded) {
			// Suche Settings nur beim Neuöffnen nach Verzeichnis für Quell-Bildersuche
			ip.baseDirLoaded = true;
			String xmlDefault = Settings.getGlobalString("Image_Basedir_" + ip.archiveName, true);
			if (xmlDefault != null) {
				ip.lastBaseDir = new File(xmlDefault);
				ip.baseDir = new File(xmlDefault);
			}
		}


		// If the stored path is no longer a directory, the chooser falls back to its default
		// folder.
		if (ip.baseDir != null && ip.baseDir.isDirectory()) {
			// Verwende vorigen Basis-Pfad
			chooser = new JFileChooser(ip.baseDir);
		} else {
			chooser = new JFileChooser();
		}

		ImagePreviewComponent accessory = new ImagePreviewComponent(chooser);
		chooser.setAccessory(accessory);
		chooser.setPreferredSize(new Dimension(800, 600));
		chooser.setFileFilter(ImageArchivePanel.imageFilter);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(true);
		int ret = chooser.showOpenDialog(ip);
		// Abbrechen
		if (ret == JFileChooser.CANCEL_OPTION) return;
		if (chooser.getSelectedFiles() == null) return;

		// Auswählen
		// Verzeichnis merken
		ip.baseDir = chooser.getCurrentDirectory();
		// Abspeichern, aber nur wenn der Pfad sich geändert hat
		if (ip.lastBaseDir == null || !ip.lastBaseDir.equals(chooser.getCurrentDirectory())) {
			// Writing only on a change avoids a Settings write on every import; lastBaseDir tracks
			// the value last stored.
			Settings.saveValue("Image_Basedir_" + ip.archiveName, ip.baseDir.getAbsolutePath());
			ip.lastBaseDir = ip.baseDir;
		}

		// Einfügen
		File[] images = chooser.getSelectedFiles();
		ImageArchive.importFiles(images, ip.archiveName, ip.recordId, null, ip.getSelectListener());
	}

}
