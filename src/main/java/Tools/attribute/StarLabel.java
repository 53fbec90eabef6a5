/*
 * A centered label that shows a star icon, inactive when created, and switches between the active
 * and inactive star images through setStarred. Both images are loaded on first use and kept in
 * static fields shared by all instances.
 */
package Tools.attribute;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Stern für Tabelle.
 */
public final class StarLabel extends JLabel {
   
    private static Icon aktiv = null;
    private static Icon inaktiv = null;
    
    /**
     * Erzeugt eine neue Instanz von StarLabel.
     */
    public StarLabel() {
        setHorizontalAlignment(CENTER);
        this.setIcon(new ImageIcon(this.getClass().
                getResource("/ico/sternInaktiv.png")));        
        setHorizontalTextPosition(CENTER);
    }
    
    /**
     * Ändert das Aussehen des Sterns.
     * @param active Statusänderung
     */
    public void setStarred(boolean active) {
        // The icons are loaded on the first call and shared, so later calls and other labels reuse
        // the same two ImageIcon objects instead of reading the resources again.
        if (StarLabel.aktiv==null || StarLabel.inaktiv==null) {
            // Icons laden
            StarLabel.aktiv = new ImageIcon(this.getClass().getResource("/ico/sternAktiv.png"));
            StarLabel.inaktiv = new ImageIcon(this.getClass().getResource("/ico/sternInaktiv.png"));
        }
        if (active) {
            this.setIcon(aktiv);
        } else {
            this.setIcon(inaktiv);
        }
    }
}
