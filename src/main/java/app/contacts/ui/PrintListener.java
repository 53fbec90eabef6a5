/*
 * Exports every contact id from the owner frame's contact list to an ODT document, using the
 * template file selected in the PrintTemplateChooser. The parent internal frame is marked busy
 * before the export and released after it.
 */
package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

import app.ui.MainFrame;
import app.contacts.AppUtils;
import Tools.print.PrintTemplateChooser;

final class PrintListener implements ActionListener {

	private JInternalFrame frame;
	private PrintTemplateChooser reportSource;
	private ContactsFrame owner;

	PrintListener(ContactsFrame frame, JInternalFrame parentFrame, PrintTemplateChooser reportSource) {
		this.owner = frame;
		this.frame = parentFrame;
		this.reportSource = reportSource;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.setBusyOn(frame, true);
		AppUtils.exportContactsOdt(owner.contactList.getAllIds(), reportSource.getSelectedFile());
		MainFrame.setBusyOn(frame, false);
	}
}
