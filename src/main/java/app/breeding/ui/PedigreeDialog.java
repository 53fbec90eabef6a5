/*
 * Form panel that draws an animal's pedigree as AnimalInfoPane cells on a layered pane. The animal
 * sits in column 0 and each older generation one column further right. showAnimal clears the pane
 * and rebuilds the tree from its current size, and buildLevel finds parents through the
 * PedigreePanel lookup. The resize handler and the reset button's handler both call showAnimal
 * again, so the tree always matches the pane size.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;

import Tools.dialogs.FormPanel;
import app.animal.ColorAssigner;
import app.animal2.Animal;

public final class PedigreeDialog
extends FormPanel {
    JButton resetButton;
    private JLayeredPane treePane;
    /**
     * Width of one generation column: pane width divided by generationCount, recomputed on every
     * showAnimal.
     */
    int cellWidth;
    private ColorAssigner pedigreeModel;
    Animal rootAnimal;
    // the animal whose pedigree is shown now; drawn again when the pane is resized
    private Animal shownAnimal;
    /**
     * The constructor raises this to 6, so the tree has six columns; for example, a 600-pixel pane
     * gives cellWidth 100.
     */
    private int generationCount = 5;
    private final PedigreePanel animalLookup;

    public PedigreeDialog(Animal animal, boolean flag, PedigreePanel animalMap) {
        this.treePane = new JLayeredPane();
        this.resetButton = new JButton();
        this.addComponentListener(new ResultResizeListener(this));
        this.setLayout(new BorderLayout());
        this.add(this.treePane, "Center");
        this.resetButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/aktualisieren.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        this.resetButton.setText(bundle.getString("Zuruecksetzen"));
        this.resetButton.setFocusable(false);
        this.resetButton.addActionListener(new ResultActionListener(this));
        this.add(this.resetButton, "First");
        this.animalLookup = animalMap;
        // Starts disabled; handleAction disables it again after returning to the root animal.
        this.resetButton.setEnabled(false);
        ++this.generationCount;
        this.resetButton.setText("Zur\u00fcck zu " + animal.getDisplayName());
        this.rootAnimal = animal;
    }

    @Override
    protected final int getSizeCode() {
        return -1;
    }

    @Override
    protected final boolean isComplete() {
        return true;
    }

    @Override
    protected final String getTitle() {
        return "Ahnentafel";
    }

    @Override
    protected final void relayout() {
    }

    final void showAnimal(Animal animal) {
        // Remembered so that handleResize redraws the same animal rather than the root.
        this.shownAnimal = animal;
        this.treePane.removeAll();
        // A new assigner for each drawing, so colours are assigned from scratch every time.
        this.pedigreeModel = new ColorAssigner();
        AnimalInfoPane rootPane = new AnimalInfoPane(animal);
        // Integer division: a 650-pixel pane over 6 generations gives 108, leaving 2 pixels spare.
        // Before the first layout the width is 0, so the cells have no size until a resize redraws
        // them.
        this.cellWidth = this.treePane.getWidth() / this.generationCount;
        rootPane.setSize(this.cellWidth, this.treePane.getHeight());
        rootPane.setLocation(0, 0);
        rootPane.refreshContent();
        this.buildLevel(rootPane, 0);
        this.updateUI();
    }

    // Places the father above and the mother below in the next column; recurses for the father and continues with the mother.
    private void buildLevel(AnimalInfoPane infoPane, int generation) {
        // Stops once generation reaches generationCount. The father's line is handled by
        // recursion, while the mother's line continues in this loop by moving generation and
        // infoPane forward.
        while (generation < this.generationCount) {
            // Colour and click listener are set before the cell is added; only cells that reach
            // this loop are ever added to the pane.
            this.pedigreeModel.assignColor(infoPane);
            infoPane.setMouseListener(new TableClickSelectionListener(this, this, infoPane));
            this.treePane.add(infoPane);
            // Each parent gets 1/2^(generation+1) of the pane height; with an 800-pixel pane, the
            // root's parents get 400 each and the grandparents 200.
            int divisor = (int)Math.pow(2.0, generation + 1);
            int cellHeight = this.treePane.getHeight() / divisor;
            Animal father = this.animalLookup.findAnimal(infoPane.getAnimal().fatherId);
            Animal mother = this.animalLookup.findAnimal(infoPane.getAnimal().motherId);
            // Cells are built even for a missing parent, but a null parent's cell is never added,
            // because only buildLevel adds cells.
            AnimalInfoPane fatherPane = new AnimalInfoPane(father);
            AnimalInfoPane motherPane = new AnimalInfoPane(mother);
            fatherPane.setSize(this.cellWidth, cellHeight);
            motherPane.setSize(this.cellWidth, cellHeight);
            // x = (generation+1) * cellWidth puts the parents in the column right of the child;
            // the father takes the child's top y and the mother the half below.
            int x = generation * this.cellWidth + this.cellWidth;
            int y = infoPane.getY();
            fatherPane.setLocation(x, y);
            motherPane.setLocation(x, y + cellHeight);
            fatherPane.refreshContent();
            motherPane.refreshContent();
            if (father != null) {
                this.buildLevel(fatherPane, generation + 1);
            }
            if (mother == null) break;
            ++generation;
            infoPane = motherPane;
        }
    }

    /**
     * "Zurück zu ...": shows the pedigree of the animal the dialog was opened for again.
     */
    static void handleAction(PedigreeDialog dialog, ActionEvent event) {
        // The root is shown again, so going back has no further meaning until another animal is
        // shown.
        dialog.resetButton.setEnabled(false);
        dialog.showAnimal(dialog.rootAnimal);
    }

    /**
     * The cell sizes follow the pane size, so the tree is laid out again on every resize; the
     * first resize draws the root animal.
     */
    static void handleResize(PedigreeDialog dialog, ComponentEvent event) {
        dialog.showAnimal(dialog.shownAnimal != null ? dialog.shownAnimal : dialog.rootAnimal);
    }

}
