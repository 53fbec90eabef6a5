/*
 * Handles the popup's rename entry: prompts with the current label, saves a non-empty answer for
 * the panel's category via AttributeCategory.save and refreshes the editor; a null or empty answer
 * changes nothing.
 */
package Tools.attribute;

import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameListener implements ActionListener {
    private CategoryPanel panel;

    RenameListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String name;
        if ((name = Dialogs.promptInput("Bewertungs-Kategorie umbenennen", this.panel.attribute.getLabel())) != null && !name.isEmpty()) {
            AttributeCategory.save(this.panel.attribute.categoryId, name, 0, 0, 0);
            this.panel.editor.refresh();
        }
    }
}
