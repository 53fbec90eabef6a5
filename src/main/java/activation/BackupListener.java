/*
 * Action handler wired to the license panel's backup button; each click calls
 * FileUtil.importBackup and nothing else.
 */
package activation;

import Tools.util.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackupListener implements ActionListener
{
	private LicensePanel panel;

	
	BackupListener(LicensePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		FileUtil.importBackup();
	}
}
