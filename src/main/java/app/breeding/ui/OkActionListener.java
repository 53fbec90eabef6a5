/*
 * Checks the dialog's count and laying date, showing an error and leaving the dialog open if
 * either is invalid. Otherwise it saves one EggClutch per egg, each tied to the mating's itemId
 * and labelled with the next AUTONUM_EIER-NR number, then hides the dialog.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JTextField;

import Tools.dialogs.NumberingDialog;
import Tools.NumberParser;
import Tools.widget.Dialogs;
import app.animal2.EggClutch;

final class OkActionListener implements ActionListener 
{
	private EggCreateDialog owner;
	OkActionListener(EggCreateDialog pDlg) {
		owner=pDlg;
	}
	@Override  
public final void actionPerformed(ActionEvent e) {
        boolean fault=true;
		int count=NumberParser.parseInt(owner.countField.getText());
if (count<=0) {
Dialogs.showError("Anzahl muss größer 0 sein.");
fault=false;
}
else
{
Calendar date=owner.datePicker.getDate();
if (date==null) {
 Dialogs.showError("Gültiges Legedatum fehlt") ;
 fault=false;
}
else
{
	for (int i=0;i<count;i++) {
		EggClutch clutch=new EggClutch();
		clutch.pairingId=owner.animal.itemId;
new JTextField();
clutch.label=NumberingDialog.nextNumber("AUTONUM_EIER-NR");
clutch.layDate=date;
clutch.save();
	}
}
}
// fault stays true only when no error message was shown, so the dialog closes only after saving.
if (fault) {
	owner.setVisible(false);
}
	}
}
