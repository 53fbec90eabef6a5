package Tools.h.editor;

import estate.maintenance.TourItem;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class ItemRow extends JPanel {
    
    /** Creates a new instance of ItemRow */
    
    public ItemRow() {
        // This constructor leaves owner null, so pressing the row button would throw in
        // RowButtonListener.
        initComponents();
    }
    
    
    
    public ItemRow(SelectListPanel owner) {
        initComponents();
        
        this.owner = owner;
    }
    
    
    
    /**
     * registriert das Objekt in der Ansicht
     *
     * @param value zu registrierender Wert
     * @param componentClass Klasse der Darstellungskomponente
     * @param showCheckBox dargestellt wird eine Checkbox
     * @param checked Anfangszustand der Checkbox
     * @param buttonText Text des Knopfes in diesem Panel
     */
    protected final boolean bind(Object value, Class componentClass, boolean showCheckBox,
    boolean checked, String buttonText) {
        // For travel tour items the button text and tooltip are overridden whatever buttonText was
        // passed.
        if(value instanceof TourItem) {
            TourItem tourItem = (TourItem)value;
            
            if(tourItem.isTravel()) {
                buttonText = "Ändern";
                button.setToolTipText("Strecke / Fahrzeit ändern");
            }
        }
        
        // A null buttonText hides the row's button.
        if(buttonText == null) {
            button.setVisible(false);
        }
        else {
            button.setText(buttonText);
        }
        
        // Komponente erzeugen
        ValuePanel panel = (ValuePanel)createInstance(componentClass);
        
        // If the component cannot be created, the checkbox, value and selection are left
        // unchanged, and the caller drops the row.
        if(panel == null)
            return false;
            
        if(!showCheckBox)
            checkBox.setVisible(false);
        
        panel.setValue(value);
        this.value = value;
        checkBox.setSelected(checked);
        
        // Panel in die Zeile einfügen
        buttonPanel.add(panel);
        
        // dem Panel den Auftrag geben die Daten anzuzeigen
        return panel.updateDisplay();
    }
    
    protected final Object getValue() {
        return value;
    }
    
    protected final boolean isChecked() {
        return checkBox.isSelected();
    }
    
    protected final void setChecked(boolean checked) {
        checkBox.setSelected(checked);
    }
    
    /**
     * Erzeugt eine Instanz der übergebenen Klasse, null bei Fehlern
     */
    private static Object createInstance(Class componentClass) {
        try {
            return componentClass.newInstance();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private void initComponents() {
        buttonPanel = new JPanel();
        button = new JButton();
        checkBox = new JCheckBox();
        
        setLayout(new BorderLayout());
        
        buttonPanel.setLayout(new BorderLayout());
        
        button.setText("Btn");
        button.setFocusable(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.addActionListener(new RowButtonListener(this));
        
        buttonPanel.add(button, "East");
        
        add(buttonPanel, "Center");
        
        checkBox.setFocusable(false);
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        checkBox.setHorizontalTextPosition(SwingConstants.CENTER);
        checkBox.setVerticalTextPosition(SwingConstants.BOTTOM);
        
        add(checkBox, "West");
        
    }
    
    
    private JButton button;
    private JCheckBox checkBox;
    private JPanel buttonPanel;
    
    
    /**
     * Package-visible so RowButtonListener can read it.
     */
    Object value;
    SelectListPanel owner;
}
