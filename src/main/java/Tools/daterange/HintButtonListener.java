/*
 * Shows a fixed German help message when the hint button is pressed. It explains that images are
 * dragged into the red-bordered window and that closing it starts the import. It also names the
 * supported formats and says folders are not accepted.
 */
package Tools.daterange;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HintButtonListener implements ActionListener {
	private ImageDirectoryScanner dialog;
	HintButtonListener(ImageDirectoryScanner dialog) {
		this.dialog = dialog;	
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		Dialogs.showInfo(null,
				"Ziehen Sie Bilder direkt aus dem Arbeitsplatz, dem Windows-Explorer\n"+
				"oder anderen Drag&Drap-fähigen Anwendungen in das rot umrahmte Fenster.\n"+
				"Schließen Sie danach das Fenster, um den Import der zuvor hereingezogenen\n"+
				"Bilder in die Galerie zu starten.\n"+
				"Unterstützt werden die Formate JPG, GIF, PNG und BMP.\n"+
				"Hinweis: Es können mehrere Bilder auf einmal gezogen werden, jedoch keine Ordner."
		);
	}
}
