/*
 * Opens the selected archived file through the panel's download-and-open routine; the returned
 * entry is not needed here.
 */
package Tools.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenButtonListener implements ActionListener
{
	private FileArchivePanel panel;

	OpenButtonListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		panel.openForEditing();
	}
}
