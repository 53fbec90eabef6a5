/*
 * Stacks an AnimalInfoPanel for one animal above a Zuchtwerte caption and a FormPanel of that
 * animal's breeding values. showAnimal first hands the animal to the info panel, which handles
 * null itself. It then either clears the value form or fills it from the breeding-values key in
 * AnimalRecords and the animal's itemId.
 */
package app.breeding.ui;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import Tools.collector.FormPanel;
import app.animal.AnimalRecords;
import app.animal2.Animal;

public final class BreedingValuesPanel extends JPanel {
    private JLabel titleLabel;
    private AnimalInfoPanel animalPanel;
    private FormPanel valuesTable;

    public BreedingValuesPanel() {
        initComponents();
    }

    public final void showAnimal(Animal animal) {
        animalPanel.showAnimal(animal);
        // Null clears only the values form; the info panel has already shown a fresh Animal in its
        // place.
        if (animal == null) {
            valuesTable.clear();
        } else {
            valuesTable.populate(AnimalRecords.getBreedingValuesKey(), animal.itemId);
        }
    }

    private void initComponents() {
        animalPanel = new AnimalInfoPanel();
        valuesTable = new FormPanel();
        titleLabel = new JLabel();
        titleLabel.setText("Zuchtwerte:");
        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(animalPanel, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addContainerGap(322, Short.MAX_VALUE))
                .addComponent(valuesTable, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(animalPanel, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(valuesTable, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
        );
    }
}
