package Tools.attribute;

import Control.EditionManager;
import Tools.util.SwingUtils;
import Tools.widget.Dialogs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Stellt eine Liste von Attributen (Bewertungen und Eigenschaften) 
 * mit im Kontextmenü zu bearbeitenden Optionen zur Verfügung.
 */
public final class AttributeListPanel extends JPanel {
    // Objekt, für das eine Attributliste dargestellt wird
    private int ident;  
    private int type;    
    private int identValue;
    private int subIdent;
  
    // Liste der Attribute
    private ArrayList items;
    
    private JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem newItem = new JMenuItem();
    private JLabel hintLabel = new JLabel();
    private JScrollPane scrollPane = new JScrollPane();
    private JPanel gridPanel = new JPanel();

    /**
     * Erzeugt eine neue Instanz von AttributeListPanel 
     * für bestimmten Attributtyp.
     * @param type
     */
    public AttributeListPanel(int type) { 
        popupMenu.setComponentPopupMenu(popupMenu);
        newItem.setIcon(new ImageIcon(this.getClass().
                getResource("/smp1/neu.png"))); // NOI18N
        newItem.setText("Neu anlegen"); 
        newItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                createAttribute();
            }
        });
        popupMenu.add(newItem);
        
        setComponentPopupMenu(popupMenu);
        setLayout(new BorderLayout());

        hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));  
        hintLabel.setText("Rechtsklick zum Anlegen / Bearbeiten");   
        add(hintLabel, BorderLayout.NORTH);
        
        scrollPane.setComponentPopupMenu(popupMenu);
        gridPanel.setLayout(new GridLayout(5, 2));
        scrollPane.setViewportView(gridPanel);

        add(scrollPane, BorderLayout.CENTER);
        
        this.type = type; 
        newItem.setText(AttributeCategory.typeLabel(type) + " anlegen");
        // Scrolling beschleunigen
        SwingUtils.setFastScroll(scrollPane);
    }
    
    /**
     * Setzt das zu bearbeitende Objekt mit Objekt-ID und  
     * Sub-Identifier bzw. lädt Liste der Attribute.
     * 
     * @param identType wird nicht ausgewertet
     * @param identValue Objekt-ID
     * @param subIdent spezifischere Objekt-ID, 0 = kein Subident
     * @param refresh sollen die Daten sofort geladen werden 
     */
    public void setContext(int identType, int identValue, int subIdent, boolean refresh) {
        // Whatever identType is passed, ident is set to 1 here, so any later refresh() loads data
        // instead of stopping at the ident <= 0 early return.
        this.ident = 1;
        this.identValue = identValue;
        this.subIdent = subIdent;
        if (refresh) {
            refresh();
        }
    }
    
    /**
     * Liest die Eigenschaften aus der Datenbank und zeigt diese im Panel an.
     */
    public void refresh() {        
        gridPanel.removeAll();
        
        // Before setContext has been called ident is still 0, so the grid is only cleared and
        // nothing is loaded.
        if (ident <= 0) {
            gridPanel.updateUI();
            return;
        }
        
        items = AttributeValue.loadForObject(this.type, this.ident, identValue, subIdent);
        
        int cols = 3;
        // A panel wider than 1200 pixels uses four columns; otherwise three.
        if (this.getWidth() > 1200)
            cols = 4;
        // Rows are rounded up so that every item gets a cell. For example, 7 items in 3 columns
        // give 7/3 = 2 rows, plus one for the remainder 1, so 3 rows.
        int rows = items.size() / cols; 
        
        if (items.size() % cols > 0) {
            rows = rows + 1; 
        }
        
        ((GridLayout) gridPanel.getLayout()).setRows(rows);
        
        // Steuerelemente für Eigenschaften (1) und Kategorien (2) hinzufügen
        for (Object o: items) {
            AttributeValue attribute = (AttributeValue) o;
            // Values of any type other than 1 or 2 are loaded but get no control.
            if (attribute.type == 1) 
                gridPanel.add(new AttributeItemPanel(this, attribute));
            else if (attribute.type == 2)
                gridPanel.add(new CategoryPanel(this, attribute));
        }
        gridPanel.updateUI();
    }
    
    /**
     * Speichert alle Eigenschaften im Panel in der Datenbank; bei einer 
     * Objekt-ID größer 0 wird diese vorher allen Eigenschaften zugewiesen.
     * 
     * @param objectId
     */
    public void assignIdent(int objectId) {
        // Without a prior refresh() there is no list, so nothing is saved.
        if (items == null) {
            return;
        }
        
        for (Object o: items) {
            AttributeValue attribute = (AttributeValue) o;
            // An objectId of 0 or below keeps each attribute's current objectId and saves it
            // unchanged.
            if (objectId > 0) {
                // Objekt-ID zuweisen
                attribute.objectId = objectId;            
            }
            attribute.save();
        }
    }
    
    /**
     * Erzeugt einen neue Eigenschaft bzw. Bewertungskategorie. 
     * Der Nutzer wird dabei interaktiv nach der 
     * Bezeichnung gefragt. 
     */
    protected void createAttribute() {
        String name = Dialogs.promptInput(AttributeCategory.typeLabel(type) + 
                " anlegen" + "\nGeben Sie eine Bezeichnung ein.", null);
        
        if (name == null || name.isEmpty())
            return;
        
        // By default a new category is bound to the current object ID as SUBIDENT.
        int subIdent = identValue;
        boolean globalCategoryOnly = false;
        
        // The question is asked only in edition 0. In every other edition the category is always
        // bound to the current object.
        if (EditionManager.isEdition(0)) {
            globalCategoryOnly = Dialogs.confirm("Soll diese "
                    + AttributeCategory.typeLabel(type) + 
                    " auch in allen weiteren Sammlungen zur Verfügung stehen?");
        }
        if (globalCategoryOnly) {
            // SUBIDENT 0 is passed with the extra flag to AttributeCategory.save.
            subIdent = 0; // unspezifische Eigenschaft
        }

        // The category is stored with the panel's own type and ident, so the refresh below can
        // find it again.
        AttributeCategory.save(0, name, type, ident, subIdent);
        
        // Liste der Attribute neu aufbauen
        refresh();
    }
}
