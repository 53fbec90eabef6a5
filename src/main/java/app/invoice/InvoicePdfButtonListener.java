/*
 * Opens the latest update-club invoice PDF for the selected serial and shows an error when it
 * cannot.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import app.model2.UpdateClubMember;

final class InvoicePdfButtonListener implements ActionListener
{
	private UniversalSearchPanel owner;

	InvoicePdfButtonListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (owner.selectedSerial != null)
		{
			UpdateClubMember member = UpdateClubMember.findBySerial(owner.selectedSerial.serial);
			// The && skips openInvoicePdf when no member exists, so a missing member and a failed
			// open give the same error.
			boolean ok = member != null && member.openInvoicePdf();
			if (ok == false)
			{
				AppUtils.showErrorMessage("Universal-Suche", "Rechnung kann nicht abgerufen werden.");
			}
		}
	}
}
