/*
 * Small fixed-size transparent panel that shows a bold white number label beside a name label,
 * placed by a HorizontalLayout with a 5-pixel gap. Both labels are public, so callers replace the
 * placeholder texts "77" and "Name".
 */
package app.ui2;

import Layouts.HorizontalLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class PlayerCard extends JPanel {

    public PlayerCard() {

        HorizontalLayout layout = new HorizontalLayout();
        layout.setGap(5);
        this.setLayout(layout);

        // Disabled and not focusable, so the card does not take keyboard focus.
        this.setEnabled(false);
        this.setFocusable(false);
        // The maximum and preferred sizes are both 100x40, which keeps the layout from stretching
        // the card.
        this.setMaximumSize(new java.awt.Dimension(100, 40));
        this.setOpaque(false);
        this.setPreferredSize(new java.awt.Dimension(100, 40));

        // The white text is meant for a dark background, because the card itself
        // is not opaque.
        numberLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 10));
        numberLabel.setForeground(new java.awt.Color(255, 255, 255));
        numberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        numberLabel.setText("77");
        numberLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        this.add(numberLabel);

        nameLabel.setText("Name");

        this.add(nameLabel);
    }


    /**
     * These initializers run before the constructor body, so both labels already exist when the
     * constructor configures and adds them.
     */
    public JLabel nameLabel = new JLabel();
    public JLabel numberLabel = new JLabel();
}
