/*
 * Modal, undecorated, always-on-top dialog that asks for the species to work with, whether to
 * always start with it, and optional replacement words for male, female and unknown sex. The
 * constructor creates and lays out all components, but the species list is filled only when the
 * window opens, by WindowOpenedListener. OkListener reads the combo box, the check box and the
 * three alias fields, which is why they are package-private. ExitListener, on the cancel button,
 * ends the program. Most texts come from the TiereStrings bundle; the check box and alias labels
 * use fixed German strings.
 */
package app.breeding.ui;

import Layouts.FormularLayout;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import app.ui.MainFrame;

public final class AnimalTypeDialog
extends JDialog {
    private JButton cancelButton;
    private JButton okButton;
    /**
     * When selected, OkListener also stores the chosen species as the default.
     */
    JCheckBox alwaysStartCheckBox;
    /**
     * Empty until the window opens; OkListener casts its selected item to String, so the model
     * must hold strings.
     */
    JComboBox animalTypeComboBox;
    /**
     * Like the two alias fields below, an empty field leaves the current label unchanged; only
     * non-empty text is applied and stored.
     */
    JTextField unknownSexField;
    JTextField maleAliasField;
    JTextField femaleAliasField;
    private JSeparator separator;
    private JLabel maleAliasLabel;
    private JLabel unknownAliasLabel;
    private JLabel femaleAliasLabel;
    private JLabel animalTypeLabel;
    private JLabel titleLabel;
    private JPanel aliasPanel;
    private JPanel mainPanel;

    public AnimalTypeDialog() {
        // Modal with the main frame as owner, so showing the dialog blocks the caller until OK
        // hides it or cancel exits.
        super(MainFrame.getInstance(), true);
        ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        this.mainPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.separator = new JSeparator();
        this.animalTypeComboBox = new JComboBox();
        this.animalTypeLabel = new JLabel();
        this.cancelButton = new JButton();
        this.okButton = new JButton();
        this.alwaysStartCheckBox = new JCheckBox();
        this.aliasPanel = new JPanel();
        this.maleAliasLabel = new JLabel();
        this.maleAliasField = new JTextField();
        this.femaleAliasLabel = new JLabel();
        this.femaleAliasField = new JTextField();
        this.unknownAliasLabel = new JLabel();
        this.unknownSexField = new JTextField();
        // With no title bar the dialog can only be left through its two
        // buttons.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setAlwaysOnTop(true);
        this.setUndecorated(true);
        // The species list is loaded when the window opens, not while the dialog is being built.
        this.addWindowListener(new WindowOpenedListener(this));
        // A 3-pixel black line border marks the dialog's edge in place of the missing window
        // frame.
        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));
        this.titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        this.titleLabel.setText(bundle.getString("Tierartauswahl"));
        // Up to 20 rows are shown at once; WindowOpenedListener adds 23 names, so the last three
        // need scrolling.
        this.animalTypeComboBox.setMaximumRowCount(20);
        this.animalTypeLabel.setText(bundle.getString("Tierart"));
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/abbrechen.png")));
        // Cancelling does not just close the dialog: ExitListener ends the application.
        this.cancelButton.setText(bundle.getString("Programm_beenden"));
        this.cancelButton.addActionListener(new ExitListener(this));
        this.okButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
        this.okButton.setText(bundle.getString("OK"));
        this.okButton.addActionListener(new OkListener(this));
        this.alwaysStartCheckBox.setText("Immer mit dieser Tierart starten");
        this.alwaysStartCheckBox.setFocusable(false);
        this.aliasPanel.setBorder(BorderFactory.createTitledBorder("alternative Bezeichnungen f\u00fcr das Geschlecht bei dieser Tierart (optional)"));
        // Labels get 190 pixels; each label is added directly before its field.
        FormularLayout aliasLayout = new FormularLayout();
        aliasLayout.setLabelWidth(190);
        this.aliasPanel.setLayout(aliasLayout);
        // Labels sit right-aligned against their fields.
        this.maleAliasLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.maleAliasLabel.setText("statt \"m\u00e4nnlich\"");
        this.aliasPanel.add(this.maleAliasLabel);
        this.aliasPanel.add(this.maleAliasField);
        this.femaleAliasLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.femaleAliasLabel.setText("statt \"weiblich\"");
        this.aliasPanel.add(this.femaleAliasLabel);
        this.aliasPanel.add(this.femaleAliasField);
        this.unknownAliasLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.unknownAliasLabel.setText("statt \"unbekannt\"");
        this.aliasPanel.add(this.unknownAliasLabel);
        this.aliasPanel.add(this.unknownSexField);
        // In the groups below, -1 and -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE, and
        // 32767 (Short.MAX_VALUE) lets a component stretch; every component must appear in both
        // the horizontal and the vertical group.
        GroupLayout groupLayout = new GroupLayout(this.mainPanel);
        this.mainPanel.setLayout(groupLayout);
        // Horizontally: the title, a full-width separator, the alias panel, then two columns, with
        // the OK button and species label on the left and cancel, check box and combo box on the
        // right.
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addComponent(this.titleLabel).addContainerGap(320, 32767)).addComponent(this.separator, -1, 465, 32767).addGroup(groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING, groupLayout.createSequentialGroup().addContainerGap().addComponent(this.aliasPanel, -1, 445, 32767)).addGroup(GroupLayout.Alignment.LEADING, groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addComponent(this.okButton, -2, 203, -2)).addGroup(GroupLayout.Alignment.LEADING, groupLayout.createSequentialGroup().addGap(181, 181, 181).addComponent(this.animalTypeLabel))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.cancelButton, GroupLayout.Alignment.TRAILING, -1, -1, 32767).addComponent(this.alwaysStartCheckBox).addComponent(this.animalTypeComboBox, 0, 201, 32767)))).addContainerGap()));
        // Vertically, top to bottom: the title, an 18-pixel gap, a 10-pixel separator, the label
        // and combo box centred on one row, the check box, an 18-pixel gap, the alias panel at a
        // fixed 165 pixels, a gap of at least 31 pixels that can stretch, and the two buttons on a
        // shared baseline.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addComponent(this.titleLabel).addGap(18, 18, 18).addComponent(this.separator, -2, 10, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.animalTypeLabel).addComponent(this.animalTypeComboBox, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.alwaysStartCheckBox).addGap(18, 18, 18).addComponent(this.aliasPanel, -2, 165, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 31, 32767).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.okButton)).addContainerGap()));
        this.getContentPane().add(this.mainPanel, "Center");
        // pack must come first so the size is known; a null reference then centres the dialog on
        // the screen.
        this.pack();
        this.setLocationRelativeTo(null);
    }
}
