/*
 * Deletes the table's selected archive entries through the panel's shared table helper, then
 * reloads the list so removed rows disappear.
 */
package Tools.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonListener implements ActionListener
{
	private FileArchivePanel panel;

	DeleteButtonListener(final FileArchivePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent)
	{
		panel.archiveHelper.deleteSelected(panel);
		panel.refresh();
	}
}
