/*
 * Builds one editable line of a variable-field form: a right-aligned title label, a text field for
 * the value and a search button on the right. The label carries a popup menu whose rename, delete
 * and new items each get this row, as does the search button. Those listeners reach the row's
 * field, strings, owner and components through package access. bind copies a VariableField into
 * the widgets, and readField writes the edited text back into that same object.
 */
package Tools.collector;

import Tools.widget.TextPopupMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class FieldRow extends JPanel 
{
    
    private JMenuItem deleteItem;
    private JMenuItem newItem;
    private JPopupMenu popupMenu;
    private JMenuItem renameItem;
    /**
     * The field currently shown; bind replaces it, while readField and RenameListener change it in
     * place.
     */
    VariableField field;
    
    ResourceBundle strings = ResourceBundle.getBundle("Modules.Collector.GUI.CollectorStrings");

    /**
     * Panel that NewFieldListener asks to reload every row after a field is added.
     */
    FieldSortPanel owner;

    private JButton searchButton;
    JLabel label;
    JTextField valueField;
    
    public FieldRow(VariableField field,FieldSortPanel owner){
        this.popupMenu = new JPopupMenu();
        this.renameItem = new JMenuItem();
        this.deleteItem = new JMenuItem();
        this.newItem = new JMenuItem();
        this.label = new JLabel();
        this.valueField = new JTextField();
        this.searchButton = new JButton();
        
        this.renameItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/umbenennen.png")));
        ResourceBundle bundle1= ResourceBundle.getBundle("Modules/Collector/GUI/CollectorStrings");
        this.renameItem.setText(bundle1.getString("Umbenennen"));
        this.renameItem.addActionListener(new RenameListener(this));
        this.popupMenu.add(this.renameItem);
        this.deleteItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
        this.deleteItem.setText("Löschen");
        this.deleteItem.addActionListener(new DeleteListener(this));
        this.popupMenu.add(this.deleteItem);
        this.newItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ComponentsStrings");
        this.newItem.setText(bundle.getString("New Field"));
        this.newItem.addActionListener(new NewFieldListener(this));
        this.popupMenu.add(this.newItem);
        // Ten pixels of horizontal gap; the value field in CENTER takes whatever width the label
        // and button leave.
        this.setLayout(new BorderLayout(10,0));
        this.label.setHorizontalAlignment(SwingConstants.RIGHT);
        this.label.setText("Label");
        this.label.setComponentPopupMenu(this.popupMenu);
        // A fixed preferred width of 120 gives every row's label the same column, whatever the
        // title's length.
        this.label.setPreferredSize(new Dimension(120, 14));
        this.add(label,BorderLayout.WEST);
        this.add(valueField,BorderLayout.CENTER);
        this.searchButton.setIcon(new ImageIcon(this.getClass().getResource("/smpk/suchen.png")));
        this.searchButton.setToolTipText("<html>öffnet eine Auswahl der bereits verwendeten<br>Einträge in diesem Feld</html>");
        this.searchButton.setBorder(null);
        this.searchButton.setFocusable(false);
        this.searchButton.setMargin(new Insets(0,0,0,0));
        this.searchButton.addActionListener(new SearchListener(this));
        this.add(searchButton,BorderLayout.EAST);        
        
        this.owner = owner;
        // bind runs after all widgets exist, because it writes into the label and the value field.
        bind(field);
        
        TextPopupMenu.attachToAll(valueField);
        
    }
    
    /**
     * The label and its tooltip show getTitle, which may be a bundle translation, while the text
     * field shows the raw stored value; RenameListener calls this again after saving.
     */
    final void bind(VariableField field){
        this.field = field;
        String label = field.getTitle();
        this.label.setText(label);
        this.label.setToolTipText(label);
        this.valueField.setText(field.value);
    }
    
    /**
     * Returns the same bound object rather than a copy, so callers and the row share later edits.
     */
    public final VariableField readField(){
        field.value = valueField.getText();
        return field;
    }
    
}
