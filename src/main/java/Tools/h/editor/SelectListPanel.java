package Tools.h.editor;

import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
* Panel zur Anzeige verschiedener Elemente und Auswahl derselben.
*
* Oben existiert ein Header-Panel mit der Checkbox 'alle auswählen'. Darunter wird die Liste der
* Elemente in ein Scollbalres Panel gelegt.
 */
public final class SelectListPanel extends JPanel {
    /** Creates a new instance of SelectListPanel */
    public SelectListPanel() {
        initComponents();
    }
    
    /**
     * Returns the values of checked rows in list order; fails with an exception if called before
     * setItems.
     */
    public final ArrayList getSelectedValues() {
        ArrayList returnVal = new ArrayList();
        
        Iterator iter = rows.iterator();
        while(iter.hasNext()) {
            ItemRow row = (ItemRow)iter.next();
            
            if(row.isChecked()) {
                Object value = row.getValue();
                returnVal.add(value);
            }
        }
        
        return returnVal;
    }
    
    /**
     * Liste mit Items befüllen. Die dargestellte Liste wird vollständig neu erstellt.
     *
     * @param items Liste mit den Items die in der Liste angezeigt werden sollen.
     * @param componentClass Klasse der Komponente, die zur Darstellung des Wertes benutzt werden soll
     * @param showSelectAll true, wenn die Checkboxen und 'alle auswählen' angezeigt werden sollen.
     * @param allSelected true, wenn die Einzelelemente per default auf 'checked' gesetzt sein sollen
     * @param buttonText Text des Buttons in jedem Panel
     * @param doneListener wird benachrichtigt, wenn ein Bearbeitungsvorgang abgeschlossen ist
     */
    
    public final void setItems(ArrayList items, Class componentClass,
    boolean showSelectAll, boolean allSelected, String buttonText, ActionListener doneListener) {
        this.doneListener = doneListener;
        this.items = items;
        itemClass = componentClass;
        this.showSelectAll = showSelectAll;
        this.allSelected = allSelected;
        this.buttonText = buttonText;
        
        // Without a component class, values are shown as text with TextValuePanel.
        if(itemClass == null)
            itemClass = TextValuePanel.class;
        
        listPanel.removeAll();
        selectAllBox.setSelected(this.allSelected);
        rows = new ArrayList();
        
        if(this.showSelectAll == false) {
            // Once hidden, the box is never made visible again by later calls that pass true.
            selectAllBox.setVisible(false);
        }
        
        Iterator iter = this.items.iterator();
        while(iter.hasNext()) {
            Object value = iter.next();
            ItemRow row = new ItemRow(this);

            // Rows whose display component cannot be created or whose updateDisplay returns false
            // are skipped, so rows may be fewer than items.
            boolean success = row.bind(value, itemClass, this.showSelectAll, this.allSelected, this.buttonText);
            
            if(success == true) {
                rows.add(row);
                listPanel.add(row);
            }
        }
        
        scrollPane.updateUI();
    }
    
    /**
     * Informiert den beim Befüllen übergebenen Listener, dass der Bearbeitungsvorgang
     * abgeschlossen ist.
     */
    public final void notifyDone() {
        // The listener receives a null event.
        if(doneListener != null)
            doneListener.actionPerformed(null);
    }
    
    /**
     * Set by RowButtonListener to the value of the row whose button was last pressed.
     */
    protected final void setValue(Object value) {
        this.value = value;
    }
    
    public final Object getValue() {
        return this.value;
    }
    
    private void initComponents() {
        headerPanel = new JPanel();
        selectAllBox = new JCheckBox();
        scrollPane = new JScrollPane();
        listPanel = new JPanel();
        
        setLayout(new BorderLayout());
        
        headerPanel.setLayout(new GridLayout(1, 0));
        
        selectAllBox.setText("alle auswählen");
        selectAllBox.setFocusable(false);
        selectAllBox.addActionListener(new SelectAllListener(this));
        
        headerPanel.add(selectAllBox);
        
        add(headerPanel, "First");
        
        listPanel.setLayout(new VerticalLayout());
        
        scrollPane.setViewportView(listPanel);
        
        add(scrollPane, "Center");
        
    }
    
    private ArrayList items;
    private Class itemClass;
    private boolean showSelectAll;
    private boolean allSelected;
    private String buttonText;
    ArrayList rows;
    
    JCheckBox selectAllBox;
    private JPanel listPanel;
    private JPanel headerPanel;
    private JScrollPane scrollPane;
    
    private Object value;
    /**
     * Public hook, called with the button event after any row button is pressed.
     */
    public ActionListener actionListener;
    private ActionListener doneListener;
    
}
