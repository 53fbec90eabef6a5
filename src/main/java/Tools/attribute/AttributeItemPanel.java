/*
 * A Swing panel that shows one attribute value as a check box whose state mirrors the value field:
 * any value above 0 shows as checked, and toggling the box writes 1 or 0. A context menu on the
 * check box lets the user rename the attribute's category through AttributeCategory.save, remove
 * it after a confirmation, or create a new attribute through the owning AttributeListPanel. After
 * a rename or removal the parent list refreshes and rebuilds every item panel. Toggled values stay
 * in the AttributeValue object until the parent list saves its items.
 */
package Tools.attribute;

import Control.data.DbQuery;
import Tools.widget.Dialogs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Panel für einzelne Eigenschaft.
 * Der Wert der Eigenschaft wird als Kontrollkästchen dargestellt. 
 * 
 * @see AttributeValue
 */
public final class AttributeItemPanel extends JPanel {
    /**
     * This is the same object held in the parent list's items, so a change made through the check
     * box reaches what assignIdent later saves.
     */
    AttributeValue attribute;
    /**
     * This is the owning list. The menu actions call its refresh and createAttribute methods.
     */
    AttributeListPanel parentPanel;
    
    private JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem renameItem = new JMenuItem();
    private JMenuItem deleteItem = new JMenuItem();
    private JMenuItem addItem = new JMenuItem();
    JCheckBox checkBox = new JCheckBox();
    
    /**
     * Erzeugt eine neue Instanz von AttributeItemPanel.
     */
    public AttributeItemPanel() {
        initComponents();
    }
    
    /**
     * Erzeugt ein neues AttributeItemPanel für das angegebene AttributeValue-objekt.
     * @param p das ListPanel
     * @param a die Eigenschaft
     */
    public AttributeItemPanel(AttributeListPanel p, AttributeValue a) {
        // The components are built first so that the check box exists before its label and state
        // are set. setSelected does not fire the action listener, so the value is not rewritten
        // here.
        initComponents();
        this.parentPanel = p;
        this.attribute = a;
        checkBox.setText(a.getLabel());
        if (attribute != null)
            checkBox.setSelected(attribute.value > 0);
    }
    
    /**
     * Baut die Bedienelemente auf.
     */
    private void initComponents() {

        renameItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png"))); 
        renameItem.setText("Eigenschaft umbenennen");
        renameItem.setComponentPopupMenu(popupMenu);   
        renameItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The current label is offered as the default text. A cancelled dialog or empty
                // input leaves the name unchanged.
                String newName = Dialogs.promptInput(AttributeCategory.typeLabel(attribute.type) + " umbenennen",
                                        attribute.getLabel());
                if (newName == null || newName.isEmpty())
                    return;
            
                // When the category id is positive, save writes only the new name, so the three
                // zero arguments are not stored.
                AttributeCategory.save(attribute.categoryId, newName, 0, 0, 0); 
                parentPanel.refresh();
            }
        });
        popupMenu.add(renameItem);
        
        deleteItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png"))); 
        deleteItem.setText("Eigenschaft löschen"); 
        deleteItem.setComponentPopupMenu(popupMenu);
        deleteItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // An entry with no stored category (null or an id of 0 or less) is ignored.
                if (attribute == null || attribute.categoryId <= 0)
                     return;

                // fragen
                boolean reallyDelete = Dialogs.confirm(AttributeCategory.typeLabel(attribute.type) + " " + attribute.getLabel()+ 
                        " wirklich löschen?");
                if (reallyDelete) {
                    // This passes the category table name and the category id. The parent list is
                    // then rebuilt so that the panel matches the database.
                    DbQuery.displayMessage("ATTRIBUT_KATEGORIEN", attribute.categoryId);
                    parentPanel.refresh();
                }
            }
        });
        popupMenu.add(deleteItem);
        addItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png"))); 
        addItem.setText("Neu anlegen"); 
        addItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The owning list asks the user for a name and then reloads all of its items.
                parentPanel.createAttribute();
            }
        });
        popupMenu.add(addItem);
        
        setLayout(new BorderLayout());
        checkBox.setText("Eigenschaft");
        // The check box fills the whole panel, so the menu is attached to it in order to open on a
        // right-click anywhere in the item.
        checkBox.setComponentPopupMenu(popupMenu);
        checkBox.setFocusable(false);
        checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Wert ändern
                if (checkBox.isSelected()) {
                    // The value is stored as 1 or 0, which matches the constructor's rule that any
                    // value above 0 counts as checked.
                    attribute.value = 1;
                } else {
                    attribute.value = 0;
                }
            }
        });

        add(checkBox, java.awt.BorderLayout.CENTER);
    }
}
