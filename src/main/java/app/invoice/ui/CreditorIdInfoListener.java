/*
 * Help action for the SEPA panel's creditor-id field. It shows a choice dialog under the panel's
 * title that explains the creditor identification number, and it opens the information web page in
 * the browser only when the user picks the details button.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Tools.dialogs.ButtonChoiceDialog;
import Tools.util.FileUtil;

final class CreditorIdInfoListener implements ActionListener
{
    private SepaTransferPanel owner;

    CreditorIdInfoListener(SepaTransferPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ButtonChoiceDialog d = new ButtonChoiceDialog(owner.getTitle(), "Wenn Sie SEPA-Lastschriften einziehen möchten, benötigen Sie eine Gläubiger-Identifikationsnummer.\nIn Deutschland kann diese online bei der Bundesbank beantragt werden.", 1);
        d.addButton(1, null, "Details", "Informations- und Antrags-Webseit der Deutschen Bundesbank öffnen");
        d.addCancelButton("Schließen");
        int result = d.showChoices();
        // The value 1 is the id given to the details button in addButton, so the page opens only
        // for that button and any other result opens nothing.
        if(result == 1) {
            FileUtil.openUrlInBrowser("http://www.bundesbank.de/Navigation/DE/Aufgaben/Unbarer_Zahlungsverkehr/SEPA/Glaeubiger_Identifikationsnummer/glaeubiger_identifikationsnummer.html");
        }
    }
}
