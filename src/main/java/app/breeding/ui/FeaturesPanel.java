/*
 * Shows the traits of the animal from getData() as a vertical column of check boxes and lets the
 * user edit the trait list. loadData rebuilds the column from Trait.listForAnimal on every call.
 * The edit button opens a LookupPanel and, once showDialog returns, calls loadData again so the
 * rebuilt check boxes appear.
 */
package app.breeding.ui;

import Layouts.GridLayoutVertical;

import java.util.ArrayList;

import javax.swing.JPanel;

import Tools.dialogs2.TabPanel;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.Trait;
import app.ui.database.LookupPanel;

public final class FeaturesPanel extends TabPanel
{
// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JButton editButton;
    JPanel featuresPanel;
    private javax.swing.JScrollPane scrollPane;
// Ende der Variablendeklaration//GEN-END:variables
    LookupPanel featureEditor;

    public FeaturesPanel()
    {
        initComponents();
    }

    @Override
    protected void buildView()
    {
        // Editing the traits is only possible when the panel is editable.
        editButton.setEnabled(isEditable());
    }

    @Override
    protected String getTitle()
    {
        return "Merkmale";
    }

    @Override
    protected void clear()
    {
    }

    @Override
    protected void loadData()
    {
        Animal animal = (Animal) getData();
        // Old check boxes are removed first, since loadData also runs after each edit; without
        // this every call would append another full set.
        featuresPanel.removeAll();
        ArrayList traits = Trait.listForAnimal(animal.itemId);
        for (Object o : traits)
        {
            Trait trait = (Trait) o;
            featuresPanel.add(trait.getCheckBox());
        }
    }

    /**
     * Initialisiert die GUI-Elemente des Panels.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        featuresPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/bearbeiten.png"))); // NOI18N

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings"); // NOI18N
        editButton.setText(bundle.getString("Merkmale_verf")); // NOI18N
        editButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                editButtonActionPerformed(evt);
            }
        });
        add(editButton, java.awt.BorderLayout.NORTH);

        GridLayoutVertical gridLayout = new GridLayoutVertical();
        gridLayout.setRows(20);
        featuresPanel.setLayout(gridLayout);
        scrollPane.setViewportView(featuresPanel);

        add(scrollPane, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_editButtonActionPerformed
    {//GEN-HEADEREND:event_editButtonActionPerformed
        // The lookup editor is created on first use and kept for later clicks; it works on
        // TIER_COMBOS under the key from AnimalRecords.getTraitsKey().
        if (featureEditor == null)
        {
            featureEditor = new LookupPanel(null, "TIER_COMBOS", "Modules.Tiere.GUI.TiereStrings", "val", AnimalRecords.getTraitsKey());
        }
        featureEditor.showDialog();
        loadData(); // Merkmale neu anzeigen
        // updateUI is called so the newly added check boxes are laid out and painted in the
        // already visible panel.
        featuresPanel.updateUI();
    }//GEN-LAST:event_editButtonActionPerformed
}
