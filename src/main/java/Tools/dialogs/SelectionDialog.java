/*
 * Shows a modal list-selection dialog built around a SelectionPanel. Each constructor builds the
 * components, fills the panel from a list, a list with preselection, or a map, and then shows the
 * dialog. Because it is modal, the constructor returns only after the OK or Cancel listener hides
 * it. Those listeners, in the same package, write the package-private result and confirmed fields,
 * which the caller reads afterwards through getResult and isConfirmed.
 */
package Tools.dialogs;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import app.ui.MainFrame;
import Tools.datepicker.SelectionPanel;

public final class SelectionDialog extends JDialog {

    // Variablendeklaration - nicht modifizieren
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Package-private so SelectionOkListener can read the selection from it.
     */
    SelectionPanel listPanel;
    private JPanel contentPanel;
    private JLabel titleLabel;
    // Ende Variablendeklaration

    // Output
    ArrayList result;
    /**
     * Starts false, so closing the window through its frame reports as not confirmed; only the two
     * button listeners set it.
     */
    boolean confirmed;

    /**
     * Auswahl aus einer Liste
     */
    public SelectionDialog(String title, ArrayList items) {
        // The main frame owns the dialog, and modality makes showWithTitle block until a button
        // hides it, so callers can read the outcome as soon as the constructor returns.
        super(MainFrame.getInstance(), true);
        initComponents();
        // Passes null for the preselection, so no item starts out selected.
        listPanel.setItems(items, null, false, null);
        showWithTitle(title);
    }

    /**
     * Auswahl aus einer Liste
     * @param allItems Liste aller Items
     * @param selectedItemsOnOpen vorausgewählte Items oder null
     */
    public SelectionDialog(String title, ArrayList allItems, ArrayList selectedItemsOnOpen, boolean showSelected, ArrayList displayColumns) {
        // The displayColumns argument is passed on to setItems.
        super(MainFrame.getInstance(), true);
        initComponents();
        listPanel.setItems(allItems, selectedItemsOnOpen, showSelected, displayColumns);
        showWithTitle(title);
    }

    /**
     * Auswahl aus einer Map
     */
    public SelectionDialog(String title, HashMap items, boolean alwaysGetStr, ArrayList displayColumns) {
        super(MainFrame.getInstance(), true);
        initComponents();
        // The map is loaded through setValues instead of setItems.
        listPanel.setValues(items, true, displayColumns);
        showWithTitle(title);
    }

    /**
     * Sets the title, centres the dialog on the screen because the reference is null, and shows
     * it. This runs last in each constructor because the modal setVisible blocks.
     */
    private void showWithTitle(String title) {
        titleLabel.setText(title);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    // <editor-fold defaultstate="collapsed" desc="Automatisch generierte Methoden">
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentPanel = new JPanel();
        titleLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        listPanel = new SelectionPanel();

        // A frame close disposes the dialog without touching result or confirmed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        titleLabel.setText("Titel");

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        okButton.setText("OK");
        okButton.addActionListener(new SelectionOkListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new SelectionCancelListener(this));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The list panel and the OK button stretch with the width, while Cancel stays at 179 px.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addComponent(titleLabel)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(okButton, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The list panel takes any extra height; both buttons are 39 px high on a shared baseline.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The 480 and 584 gaps set the content's preferred size, so pack() opens the dialog at
        // least that large.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 480, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 584, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    // </editor-fold>

    /**
     * Getroffene und bestätigte Auswahl
     */
    public final ArrayList getResult() {
        // Written only by SelectionOkListener, so it remains null after Cancel or a frame close.
        return result;
    }
    
    public final ArrayList getSelectedItems() {
        // Queries the list panel when called, regardless of whether OK was pressed.
        return listPanel.getUnselectedItems();
    }

    /**
     * Bestätigt mit OK (und nicht mit Abbrechen) geschlossen?
     */
    public final boolean isConfirmed() {
        return confirmed;
    }
}
