/*
 * Opens an edit form for the update-club member of the selected serial and redraws the details if
 * the form reports a change.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contacts.AppUtils;
import app.model2.UpdateClubMember;
import Tools.dialogs.FormDialog;

final class UpdateclubAdminButtonListener implements ActionListener
{
	private UniversalSearchPanel owner;

	UpdateclubAdminButtonListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if (owner.selectedSerial == null)
		{
			return;
		}
		UpdateClubMember club;
		// Without a member there is nothing to edit, so an error is shown and no form opens.
		if ((club = UpdateClubMember.findBySerial(owner.selectedSerial.serial)) == null)
		{
			AppUtils.showErrorMessage("Universal-Suche", "Updateclub-Kunde nicht vorhanden.");
			return;
		}
		boolean updated = FormDialog.showForm(new CustomerEditor(club));
		if (updated)
		{
			owner.showSerialDetails(owner.selectedSerial.serial);
		}
	}
}
