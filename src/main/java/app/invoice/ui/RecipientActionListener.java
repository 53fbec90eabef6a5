/*
 * Reacts to a new recipient in BasicDataPanel: writes the recipient ids into the document and
 * refreshes the remarks. It then clears and deactivates the position list, asks the position
 * editor to reload and refreshes the text block salutation, each only if that tab is found.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;
import app.position.ui.PositionEditorPanel;

/**
 * Handles recipient changes in `BasicDataPanel`.
 */
final class RecipientActionListener implements ActionListener {

    private BasicDataPanel owner;

    RecipientActionListener(BasicDataPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // false keeps the delivery ids; only the recipient ids are written, which updateRemarks
        // then reads.
        owner.saveAddresses(false);
        owner.updateRemarks();

        /* Wenn die Positionen schon angelegt sind, neu einlesen */
        PositionEditor listPanel =
                (PositionEditor) owner.findPanel(PositionEditor.class);
        // findPanel returning null simply skips that tab.
        if (listPanel != null)
        {
            listPanel.clearSelections();
            listPanel.deactivate();
        }

        PositionEditorPanel itemEditor = (PositionEditorPanel)
                owner.findPanel(PositionEditorPanel.class);
        if (itemEditor != null)
        {
            Document document = (Document) owner.getData();
            document.contactId = owner.recipientField.getContactId();
            itemEditor.requestReload();
        }

        TextBlockPanel databasePanel = (TextBlockPanel)
                owner.findPanel(TextBlockPanel.class);
        if (databasePanel != null)
            databasePanel.refreshSalutation();
    }

}
