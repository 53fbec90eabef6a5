/*
 * On each action, reads the selector's current item and, when it is a ComboItem, calls setTemplate
 * on the template chooser with the item's label and a null second argument.
 */
package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import Tools.print.PrintTemplateChooser;
import app.model.ComboItem;

/**
 * A new print choice (Datenblatt, Ahnentafel, ...) makes the template chooser offer the templates
 * named after that print.
 */
final class DatasheetMenuListener implements ActionListener {
    private AnimalEditPage page;
    private JComboBox selector;
    private PrintTemplateChooser chooser;

    DatasheetMenuListener(AnimalEditPage page, JComboBox selector, PrintTemplateChooser chooser) {
        this.page = page;
        this.selector = selector;
        this.chooser = chooser;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Object item = selector.getSelectedItem();
        // A selected item that is not a ComboItem, including no selection at all (null), is
        // ignored. The chooser then keeps its previous template.
        if (item instanceof ComboItem) {
            chooser.setTemplate(((ComboItem) item).label, null);
        }
    }
}
