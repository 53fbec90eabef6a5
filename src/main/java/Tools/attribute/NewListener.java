/*
 * Handles the popup's create entry by calling createAttribute() on the owning AttributeListPanel.
 */
package Tools.attribute;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewListener implements ActionListener {
    private CategoryPanel panel;

    NewListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.panel.editor.createAttribute();
    }
}
