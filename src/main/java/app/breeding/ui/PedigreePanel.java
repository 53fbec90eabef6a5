/*
 * Shows an animal's ancestry in two tabs: a left-to-right ancestor table five generations deep and
 * a top-down pyramid four generations deep. loadData resets the parent cache and calls refresh,
 * which takes the animal from getData and passes it to showAnimal. showAnimal rebuilds both
 * layers, recursing through father and mother ids via findAnimal. Node clicks call showAnimal for
 * an ancestor, while the reset button and the first resize go back through refresh. All sizes come
 * from the current layer sizes.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTabbedPane;

import app.animal.AnimalRecords;
import app.animal.ColorAssigner;
import app.animal2.Animal;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs2.TabPanel;

public final class PedigreePanel extends TabPanel {

    private JButton        fullscreenButton;
    /**
     * Package-visible so node click handlers can enable it.
     */
    JButton                resetButton;
    private JLabel         hintLabel;
    private JLayeredPane   ancestorLayer;
    private JLayeredPane   pyramidLayer;
    private JTabbedPane    tabbedPane;
    private HorizontalToolBar toolBar;

    /**
     * Both stay 0 until showAnimal runs. ResizeListener reads them to decide whether a first draw
     * is still pending.
     */
    int                    ancestorSlotWidth;
    int                    pyramidSlotWidth;

    private ColorAssigner  ancestorNodes;
    private ColorAssigner  pyramidNodes;
    private Animal         currentAnimal;
    /**
     * Created only in loadData, so findAnimal needs loadData to have run first.
     */
    private HashMap        animalCache;

    public PedigreePanel() {
        super();
        toolBar             = new HorizontalToolBar();
        fullscreenButton     = new JButton();
        resetButton          = new JButton();
        tabbedPane           = new JTabbedPane();
        ancestorLayer        = new JLayeredPane();
        pyramidLayer         = new JLayeredPane();
        hintLabel            = new JLabel();
        
        addComponentListener(new ResizeListener(this));

        setLayout(new BorderLayout());

        toolBar.setRollover(true);

        fullscreenButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        fullscreenButton.setText("Vollbild-Ansicht");
        fullscreenButton.setFocusable(false);
        fullscreenButton.addActionListener(new FullscreenListener(this));
        toolBar.add(fullscreenButton);

        resetButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        ResourceBundle bundle= ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        resetButton.setText(bundle.getString("Zuruecksetzen"));
        resetButton.setFocusable(false);
        resetButton.addActionListener(new ResetListener(this));
        toolBar.add(resetButton);

        add(toolBar, BorderLayout.PAGE_START);

        tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12));
        tabbedPane.addTab("Ahnentafel-Ansicht", ancestorLayer);
        tabbedPane.addTab("Pyramiden-Ansicht", pyramidLayer);
        add(tabbedPane, BorderLayout.CENTER);

        hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        hintLabel.setText("Linksklick auf Vorfahre zeigt dessen Abstammung;  Rechtsklick öffnet das Tier zur Bearbeitung");
        add(hintLabel, BorderLayout.PAGE_END);
    }

    @Override
    protected final String getTitle() {
        return "Abstammung";
    }

    @Override
    protected final void buildView() {
    }

    @Override
    protected final void clear() {
        // nicht verwendet
    }

    @Override
    protected final void loadData() {
        animalCache = new HashMap();
        refresh();
    }

    final void refresh() {
        // Layouts divide the layer sizes, so with no width yet the draw is skipped. ResizeListener
        // calls refresh again once the panel is sized.
        if (tabbedPane.getWidth() == 0) {
            return;
        }
        // Only set here, so after clicking through to ancestors it still names the panel's own
        // animal.
        currentAnimal = (Animal) getData();
        resetButton.setText("Zurück zu " + currentAnimal.getDisplayName());
        resetButton.setEnabled(false);
        showAnimal(currentAnimal);
    }

    void showAnimal(Animal animal) {
        ancestorLayer.removeAll();
        pyramidLayer.removeAll();
        ancestorNodes = new ColorAssigner();
        pyramidNodes  = new ColorAssigner();

        // Ahnentafel erzeugen
        AnimalInfoPane root = new AnimalInfoPane(animal);
        // Five columns, one per generation 0 to 4. A 1000 px layer gives 200 px per column, and
        // the root fills column 0 at full height.
        ancestorSlotWidth = ancestorLayer.getWidth() / 5;
        root.setSize(ancestorSlotWidth, ancestorLayer.getHeight());
        root.setLocation(0, 0);
        layoutAncestors(root, 0);

        // Pyramide erzeugen
        root = new AnimalInfoPane(animal);
        // Eight slots match the 2^3 nodes of the deepest pyramid row. For a 795 px layer, (795 +
        // 5) / 8 gives 100 px.
        pyramidSlotWidth = (pyramidLayer.getWidth() + 5) / (int) Math.pow(2, 3);
        root.setSize(pyramidSlotWidth, 100);
        root.setLocation((pyramidLayer.getWidth() - root.getWidth()) / 2, 50);
        layoutPyramid(root, 0);
        tabbedPane.updateUI();
    }

    private void attachClickListener(AnimalInfoPane node) {
        // das Tier des Panels selbst erhält keinen Listener
        if (currentAnimal.itemId == node.getAnimal().itemId) {
            return;
        }
        node.setMouseListener(new NodeClickListener(this, this, node));
    }

    /**
     * Adds the node, then lays out its father by recursion and its mother by looping. Generation
     * g's parents go in column g + 1, each taking layer height / 2^(g+1). With an 800 px layer,
     * generation 0 parents get 400 px each: the father sits at the node's y and the mother 400 px
     * below.
     */
    private void layoutAncestors(AnimalInfoPane parent, int generation) {
        while (true) {
            ancestorLayer.add(parent);
            attachClickListener(parent);
            parent.refreshContent();
            ancestorNodes.assignColor(parent);

            // The generation-4 node is added but its parents are not.
            if (generation >= 4) {
                return;
            }

            int height = (int) Math.pow(2, generation + 1);
            height = ancestorLayer.getHeight() / height;
            Animal parent_father = findAnimal(parent.getAnimal().fatherId),
                    parent_mother = findAnimal(parent.getAnimal().motherId);
            AnimalInfoPane father = new AnimalInfoPane(parent_father),
                    mother = new AnimalInfoPane(parent_mother);
            father.setSize(ancestorSlotWidth, height);
            mother.setSize(ancestorSlotWidth, height);
            father.setLocation(ancestorSlotWidth + generation * ancestorSlotWidth, parent.getY());
            mother.setLocation(ancestorSlotWidth + generation * ancestorSlotWidth, parent.getY() + height);
            // Panes for missing parents are built but never added. A missing father still lets the
            // mother be drawn.
            if (parent_father != null) {
                layoutAncestors(father, generation + 1);
            }
            if (parent_mother == null) {
                return;
            }
            generation = generation + 1;
            parent = mother;
        }
    }

    /**
     * Places parents 140 px lower, at layer width / 2^(g+1) / 2 either side of the node's left
     * edge. With an 800 px layer, generation 0 parents land 200 px left and right. Nodes of
     * generations 0 to 3 are drawn.
     */
    private void layoutPyramid(AnimalInfoPane parent, int generation) {
        attachClickListener(parent);
        pyramidLayer.add(parent);
        parent.refreshContent();

        if (generation > 2) {
            return;
        }

        int width = (int) Math.pow(2, generation + 1);
        width = pyramidLayer.getWidth() / width;
        Animal parent_father = findAnimal(parent.getAnimal().fatherId),
                parent_mother = findAnimal(parent.getAnimal().motherId);
        AnimalInfoPane father = new AnimalInfoPane(parent_father),
                mother = new AnimalInfoPane(parent_mother);
        father.setSize(parent.getSize());
        mother.setSize(parent.getSize());
        int centerX = parent.getX(),
                parentY = parent.getY();
        father.setLocation(centerX - width / 2, parentY + 140);
        mother.setLocation(centerX + width / 2, parentY + 140);
        // Only parent nodes get colors here. The pyramid root is added without one.
        if (parent_father != null) {
            pyramidNodes.assignColor(father);
            layoutPyramid(father, generation + 1);
            drawConnector(parent, father);
        }
        if (parent_mother != null) {
            pyramidNodes.assignColor(mother);
            layoutPyramid(mother, generation + 1);
            drawConnector(parent, mother);
        }
    }

    /**
     * Draws an elbow from the bottom of parent to the child's horizontal center cx, using 3 px
     * gray-bordered labels. A vertical bar runs down to the child's top, and a horizontal bar runs
     * just above the parent's bottom edge.
     */
    private void drawConnector(AnimalInfoPane parent, AnimalInfoPane child) {
        int cx = child.getX() + (child.getWidth() / 2),
                parentY = parent.getY() + parent.getHeight();

        // vertikale Verbindung
        JLabel vert = new JLabel();
        vert.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
        vert.setBounds(cx, parentY, 3, child.getY() - parentY);
        pyramidLayer.add(vert);

        // horizontale Verbindung
        JLabel horz = new JLabel();
        horz.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
        // Example: a parent at x 300 and a child at x 100, both 100 px wide, give cx 150, so the
        // bar spans 150 to 300. With equal x values, no bounds are set and the bar stays
        // zero-sized.
        if (parent.getX() > child.getX()) {
            horz.setBounds(cx, parentY - 3, parent.getX() - cx, 3);
        } else if (parent.getX() < child.getX()) {
            // Example: a parent at x 300 and a child at x 500, both 100 px wide, give cx 550, so
            // the bar starts at 400 with width 153.
            horz.setBounds(parent.getX() + parent.getWidth(), parentY - 3, cx - parent.getX() - parent.getWidth() + 3, 3);
        }
        pyramidLayer.add(horz);
    }

    protected final Animal findAnimal(int id) {
        // Ids of zero or below mean no parent is recorded.
        if (id <= 0) {
            return null;
        }
        Animal result = (Animal) animalCache.get(id);
        if (null != result) {
            return result;
        }
        result = AnimalRecords.findById(id);
        // Only found animals are cached, so a missing id is looked up again on each call.
        if (null != result) {
            animalCache.put(id, result);
        }
        return result;
    }
}
