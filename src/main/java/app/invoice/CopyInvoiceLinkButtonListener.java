/*
 * Copies the invoice download link for the selected serial's update-club member to the clipboard
 * and reports the link in a message.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import app.model2.UpdateClubMember;
import Tools.NumberParser;

final class CopyInvoiceLinkButtonListener implements ActionListener
{
	private UniversalSearchPanel owner;

	CopyInvoiceLinkButtonListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (owner.selectedSerial != null)
		{
			UpdateClubMember mem = UpdateClubMember.findBySerial(owner.selectedSerial.serial);
			// A missing member and a missing link both end in the same error message, and the
			// clipboard is left unchanged.
			String download = mem == null ? null : mem.getInvoiceUrl(true);
			if (download == null)
			{
				AppUtils.showErrorMessage("Universal-Suche", "Keine Rechnung verfügbar.");
				return;
			}
			NumberParser.copyToClipboard(download);
			AppUtils.showInfoMessage("Universal-Suche", "Rechnungs-Link wurde in Zwischenablage kopiert:\n" + download);
		}
	}
}
