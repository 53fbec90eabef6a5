/*
 * Handles the popup's delete entry: after a confirmation naming the category, it passes the
 * category table and id to DbQuery.displayMessage and reloads the owning editor.
 */
package Tools.attribute;

import Control.data.DbQuery;
import Tools.widget.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteListener implements ActionListener {
    private CategoryPanel panel;

    DeleteListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Entries without a positive category id are ignored.
        if (this.panel.attribute != null && this.panel.attribute.categoryId > 0) {
            boolean confirmed;
            if (confirmed = Dialogs.confirm("Bewertungs-Kategorie " + this.panel.attribute.getLabel() + " wirklich löschen?")) {
                DbQuery.displayMessage("ATTRIBUT_KATEGORIEN", panel.attribute.categoryId);
                this.panel.editor.refresh();
            }

        }
    }
}
