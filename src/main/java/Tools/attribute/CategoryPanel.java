/*
 * Shows one attribute category as a name label next to five star labels and lets the user change
 * its rating. Each star has its own mouse listener, which writes attribute.value and calls
 * updateStars() to redraw; this panel never saves the value. The popup on the name label renames,
 * deletes or creates categories through listeners that reach the owning AttributeListPanel via
 * editor.
 */
package Tools.attribute;

import Layouts.HorizontalLayout;

import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public final class CategoryPanel extends JPanel {
    /**
     * Package-private so the rating listeners can tell which star fired by comparing the event
     * source with these fields.
     */
    StarLabel star1;
    StarLabel star2;
    StarLabel star3;
    StarLabel star4;
    StarLabel star5;
    /**
     * Shared with the listeners, which change its value in place; updateStars() reads it.
     */
    AttributeValue attribute;
    AttributeListPanel editor;

    /**
     * Only builds the components; attribute and editor stay null.
     */
    public CategoryPanel() {
        this.initComponents();
    }

    public CategoryPanel(AttributeListPanel editor, AttributeValue attribute) {
        this.initComponents();
        this.editor = editor;
        this.attribute = attribute;
        this.nameLabel.setText(attribute.getLabel());
        this.updateStars();
    }

    private void initComponents() {
        this.popupMenu = new JPopupMenu();
        this.newItem = new JMenuItem();
        this.renameItem = new JMenuItem();
        this.deleteItem = new JMenuItem();
        this.nameLabel = new JLabel();
        this.starPanel = new JPanel();
        this.star1 = new StarLabel();
        this.star2 = new StarLabel();
        this.star3 = new StarLabel();
        this.star4 = new StarLabel();
        this.star5 = new StarLabel();
        // Menu entries in order: newItem renames (RenameListener), renameItem deletes
        // (DeleteListener) and deleteItem creates (NewListener).
        this.newItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
        this.newItem.setText("Kategorie umbenennen");
        this.newItem.setComponentPopupMenu(this.popupMenu);
        this.newItem.addActionListener(new RenameListener(this));
        this.popupMenu.add(this.newItem);
        this.renameItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/loeschen.png")));
        this.renameItem.setText("Kategorie löschen");
        this.renameItem.setComponentPopupMenu(this.popupMenu);
        this.renameItem.addActionListener(new DeleteListener(this));
        this.popupMenu.add(this.renameItem);
        this.deleteItem.setIcon(new ImageIcon(this.getClass().getResource("/smp1/neu.png")));
        this.deleteItem.setText("Neu anlegen");
        this.deleteItem.addActionListener(new NewListener(this));
        this.popupMenu.add(this.deleteItem);
        // One row, as many columns as are added, 10 px horizontal gap, so the name label and the
        // star panel get equal width.
        this.setLayout(new GridLayout(1, 0, 10, 0));
        // Right-aligns the category name toward the stars.
        this.nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.nameLabel.setText("Kategorie");
        this.nameLabel.setComponentPopupMenu(this.popupMenu);
        this.add(this.nameLabel);
        this.starPanel.setLayout(new HorizontalLayout());
        this.star1.addMouseListener(new Star1RatingListener(this));
        this.starPanel.add(this.star1);
        this.star2.addMouseListener(new Star2RatingListener(this));
        this.starPanel.add(this.star2);
        this.star3.addMouseListener(new Star3RatingListener(this));
        this.starPanel.add(this.star3);
        this.star4.addMouseListener(new Star4RatingListener(this));
        this.starPanel.add(this.star4);
        this.star5.addMouseListener(new Star5RatingListener(this));
        this.starPanel.add(this.star5);
        this.add(this.starPanel);
    }

    /**
     * Star k is lit when value >= k, e.g. value 3 lights stars 1 to 3; value 0 lights none.
     */
    final void updateStars() {
        this.star1.setStarred(this.attribute.value > 0);
        this.star2.setStarred(this.attribute.value >= 2);
        this.star3.setStarred(this.attribute.value >= 3);
        this.star4.setStarred(this.attribute.value >= 4);
        this.star5.setStarred(this.attribute.value >= 5);
    }

    private JLabel nameLabel;
    private JMenuItem renameItem;
    private JMenuItem deleteItem;
    private JMenuItem newItem;
    private JPanel starPanel;
    private JPopupMenu popupMenu;
}
