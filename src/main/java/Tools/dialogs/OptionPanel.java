/*
 * Builds one row of an options list: a bold button on the left that fires the caller's
 * ActionListener, a read-only description to its right, and separators above and below. The
 * constructor lays out the components first and then fills in the button text, description, icon
 * and listener. The tooltip and border setters act on the button, not on the panel.
 */
package Tools.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import Tools.util.SwingUtils;

/**
 * Panel für eine Option mit Button
 */
public final class OptionPanel extends JPanel {

    // Variablendeklaration - nicht modifizieren
    private JButton optionButton;
    /**
     * Shows the description text; the user cannot edit, focus or see through-borders on it, so it
     * reads like plain text beside the button.
     */
    private JTextPane descriptionPane;
    private JScrollPane descriptionScroll;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    // Ende Variablendeklaration
    
    protected int index;

    /**
     * Erzeugt das Options-Panel
     * @param index Index der Option
     * @param icon Name des Icons aus den Ressourcen
     */
    public OptionPanel(int index, String icon, String buttonText, String description, ActionListener actionListener) {
        // Must come first: every component referenced below is created here.
        initComponents();
        this.index = index;
        optionButton.setText(buttonText);
        descriptionPane.setText(description);
        // Applied after setText, so the button shows both the icon and the caption.
        SwingUtils.setIconFromResource(optionButton, icon, null);
        optionButton.addActionListener(actionListener);
    }
    
    /**
     * Replaces the button's border with a 1-pixel line in the given colour.
     */
    protected final void setBorderColor(Color color) {
        optionButton.setBorder(new LineBorder(color, 1));
    }
    
    /**
     * Routes the tooltip to the button, so it appears when hovering the button; the panel itself
     * keeps none.
     */
    @Override
    public final void setToolTipText(String text) {
        optionButton.setToolTipText(text);
    }


    // <editor-fold defaultstate="collapsed" desc="Automatisch generierte Methoden">
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        optionButton = new JButton();
        descriptionScroll = new JScrollPane();
        descriptionPane = new JTextPane();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();

        // A 20-pixel horizontal gap separates the button in WEST from the description in CENTER.
        setLayout(new BorderLayout(20, 0));

        optionButton.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        optionButton.setText("Option");
        // The caption is centred horizontally below the icon.
        optionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // The fixed preferred width of 150 gives the button the same width in every panel built by
        // this class.
        optionButton.setPreferredSize(new Dimension(150, 23));
        optionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        add(optionButton, BorderLayout.WEST);

        // No border and no opaque background, so the description scroll area blends into the
        // panel.
        descriptionScroll.setBorder(null);
        descriptionScroll.setOpaque(false);

        descriptionPane.setEditable(false);
        descriptionPane.setFocusable(false);
        descriptionPane.setOpaque(false);
        descriptionScroll.setViewportView(descriptionPane);

        add(descriptionScroll, BorderLayout.CENTER);
        // The separators above and below frame the row.
        add(topSeparator, BorderLayout.PAGE_START);
        add(bottomSeparator, BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents
    // </editor-fold>

}
