/*
 * Builds a TextBlock from the editor form and refuses to save it while its text or name is blank.
 * When both are present, it saves the block, resets the form through the new button and reloads
 * the table.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.TextBlock;
import app.model.ComboItem;
import Tools.widget.Dialogs;

final class SaveTextBlockListener implements ActionListener
{
    private TextBlockEditorDialog owner;

    SaveTextBlockListener(TextBlockEditorDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        TextBlock tb = new TextBlock();
        // The selected row's id is taken as the block's id, which ties the save to the row
        // currently shown in the form.
        tb.textBlockId = owner.tableController.getSelectedId();
        tb.name = owner.nameField.getText();
        tb.text = owner.textArea.getText();
        
        // Text is checked before name, so when both are blank only the missing-text error appears;
        // trim() makes input of whitespace only count as blank.
        if(tb.text.trim().isEmpty()) {
            Dialogs.showError("Der Textbaustein enthält noch keinen Text.");
            return;
        }
        if(tb.name.trim().isEmpty()) {
            Dialogs.showError("Der Textbaustein muss mit einem Namen versehen werden");
            return;
        }
        
        tb.documentType = ComboItem.selected(owner.scopeCombo);
        tb.save();
        // The click clears the table selection, which refreshes the form through the selection
        // listener, and load() then lists the saved block.
        owner.newButton.doClick();
        owner.tableController.load();
    }
}
