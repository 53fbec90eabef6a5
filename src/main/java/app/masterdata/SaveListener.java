/*
 * Saves the own master data when the save button fires: it reads the panel's package-private
 * fields, writes each value under its own key through AppUtils, reloads the master data and shows
 * a confirmation popup anchored at the save button.
 */
package app.masterdata;

import app.contacts.AppUtils;
import app.ui.InfoPopup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for save button
 */
final class SaveListener implements ActionListener {

    private OwnDataPanel panel;

    SaveListener(OwnDataPanel ownDataPanel) {
        this.panel = ownDataPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        AppUtils.saveMasterData("name", panel.nameField.getText());
        AppUtils.saveMasterData("adresse", panel.addressArea.getText());
        AppUtils.saveMasterData("kontakt", panel.contactArea.getText());
        AppUtils.saveMasterData("nameZusatz", panel.nameAddonField.getText());
        AppUtils.saveMasterData("strasse", panel.streetField.getText());
        AppUtils.saveMasterData("plz", panel.zipField.getText());
        AppUtils.saveMasterData("ort", panel.cityField.getText());
        AppUtils.saveMasterData("land", panel.countryField.getText());
        // Called only after all eight keys have been written.
        AppUtils.loadMasterData(true);
       
        InfoPopup.show("Daten wurden gespeichert", panel.saveButton);
    }
}
