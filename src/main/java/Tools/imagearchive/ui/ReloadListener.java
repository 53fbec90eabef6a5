package Tools.imagearchive.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reload-Listener, der sowohl das Nachladen von der Datenbank als auch
 * das Update der Anzeige anfordert.
 */
final class ReloadListener implements ActionListener {

	private ImageArchivePanel panel;
	
	ReloadListener(ImageArchivePanel panel) { this.panel = panel; }


	@Override
	public final void actionPerformed(ActionEvent e) {
		// Seite aktualisieren
		panel.dirty = true;
		panel.images = null;
		panel.renderPage();
	}

}
