package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the export action to the owner panel's exportTable.
 */
final class ExportListener implements ActionListener {
	private AnimalEditPanel panel;

	ExportListener( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		panel.exportTable( e );
	}
}
