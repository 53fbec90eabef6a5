/*
 * Swing module frame for editing the own master data, meant to appear as the sender on invoices
 * and similar documents: name, name addon, street, zip, city, country, an address block and a
 * contact text. The constructor builds a tab holding a label-and-field form next to a titled panel
 * with the two text areas and the save button, plus a bank accounts tab that initContent removes
 * again. initContent fills every field from AppUtils and hides the print template notice unless
 * the Faktura module is active. SaveListener reads the package-private fields directly and writes
 * them back; setWriteAccess only toggles the save button.
 */
package app.masterdata;

import Control.Main;

import Layouts.FormularLayout;

import app.contacts.AppUtils;
import app.contacts.ui.BankAccountPanel;
import app.ui.ModuleFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

/**
 * Frame for editing the own master data
 */
public class OwnDataPanel extends ModuleFrame {

    /**
     * These nine component fields are package-private, unlike the labels and containers below,
     * because SaveListener reads them directly; making them private or renaming them breaks
     * saving.
     */
    JButton saveButton;
    JTextField countryField;
    JTextField nameField;
    JTextField nameAddonField;
    JTextField cityField;
    JTextField zipField;
    JTextField streetField;
    JTextArea addressArea;
    JTextArea contactArea;
    private JLabel addressBlockLabel;
    private JLabel contactLabel;
    private JLabel hintLabel;
    private JPanel tabPanel;
    private JScrollPane addressScroll;
    private JScrollPane contactScroll;
    private JXTitledPanel titledPanel;
    private JLabel nameLabel;
    private JLabel nameAddonLabel;
    private JLabel streetLabel;
    private JLabel zipLabel;
    private JLabel cityLabel;
    private JLabel countryLabel;
    private JLabel noticeLabel;
    private JPanel formPanel;
    /**
     * Added as the second tab in the constructor, but initContent removes it again, so only the
     * own data tab stays visible after initialization.
     */
    private BankAccountPanel bankAccountsPanel;
    private JTabbedPane tabbedPane;

    /**
     * Creates new form OwnDataPanel
     */
    public OwnDataPanel() {
        tabbedPane = new JTabbedPane();
        tabPanel = new JPanel();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        nameAddonLabel = new JLabel();
        nameAddonField = new JTextField();
        streetLabel = new JLabel();
        streetField = new JTextField();
        zipLabel = new JLabel();
        zipField = new JTextField();
        cityLabel = new JLabel();
        cityField = new JTextField();
        countryLabel = new JLabel();
        countryField = new JTextField();
        titledPanel = new JXTitledPanel();
        addressBlockLabel = new JLabel();
        addressScroll = new JScrollPane();
        addressArea = new JTextArea();
        contactLabel = new JLabel();
        contactScroll = new JScrollPane();
        contactArea = new JTextArea();
        saveButton = new JButton();
        hintLabel = new JLabel();
        noticeLabel = new JLabel();
        bankAccountsPanel = new BankAccountPanel();

        setTitle("Stammdaten");

        // Centered flow with 5 px horizontal and 50 px vertical gaps, so the form and the titled
        // panel sit side by side 50 px below the top edge when the width allows, and wrap
        // otherwise.
        tabPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 50));

        // A fixed preferred size of 400 x 500 keeps the form from collapsing in the flow layout,
        // which sizes children by their preferred size.
        formPanel.setPreferredSize(new Dimension(400, 500));
        formPanel.setLayout(new FormularLayout());

        // Each label is added directly before its field, so FormularLayout receives the components
        // as alternating label, field pairs in this row order.
        nameLabel.setText("Name");
        formPanel.add(nameLabel);
        formPanel.add(nameField);

        nameAddonLabel.setText("Name (Zusatz)");
        formPanel.add(nameAddonLabel);
        formPanel.add(nameAddonField);

        streetLabel.setText("Straße");
        formPanel.add(streetLabel);
        formPanel.add(streetField);

        zipLabel.setText("PLZ");
        formPanel.add(zipLabel);
        formPanel.add(zipField);

        cityLabel.setText("Ort");
        formPanel.add(cityLabel);
        formPanel.add(cityField);

        countryLabel.setText("Land");
        formPanel.add(countryLabel);
        formPanel.add(countryField);

        // The form is added before the titled panel, so in the flow layout it appears on the left.
        tabPanel.add(formPanel);

        titledPanel.setTitle("eigene Daten");
        titledPanel.setPreferredSize(new Dimension(465, 480));

        addressBlockLabel.setText("Adressblock");

        // 20 columns and 5 rows set the preferred height of each text area; the vertical group
        // below uses that preferred height for its scroll pane.
        addressArea.setColumns(20);
        addressArea.setRows(5);
        addressScroll.setViewportView(addressArea);

        contactLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The HTML line breaks make the label three lines tall, which sets the height of the
        // contact row next to its scroll pane.
        contactLabel.setText("<html>Kontaktdaten<br>(z.B. Tel, Fax,<br>Mail usw.)</html>");
        contactLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

        contactArea.setColumns(20);
        contactArea.setRows(5);
        contactScroll.setViewportView(contactArea);

        // The icon is looked up on the classpath; if the image is missing, getResource yields null
        // and the ImageIcon constructor fails, aborting construction of the frame.
        saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        saveButton.setText("Speichern");
        // The listener keeps this frame so it can read the field values when the button is
        // pressed.
        saveButton.addActionListener(new SaveListener(this));

        hintLabel.setText("<html>Tragen Sie hier die Daten in der Form ein,"
                + "<br>wie sie z.B. auf einer Rechnung als Absender "
                + "erscheinen sollen</html>");

        noticeLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        noticeLabel.setText("<html>Logo, Steuer-Nr. und Bankverbindung müssen "
                + "bei Bedarf direkt auf"
                + "<br>der Druckvorlage eingebunden werden.</html>");

        // The group layout is installed on the content container of the titled panel, where
        // components are placed beneath its title.
        GroupLayout layout = new GroupLayout(titledPanel.getContentContainer());
        titledPanel.getContentContainer().setLayout(layout);
        // Horizontally, the save button is right-aligned at 194 px; the labels form a
        // right-aligned column, followed by a column of notice, hint and both scroll panes with a
        // preferred width of 366 px that stretch with the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(saveButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE,
                                        194, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(contactLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(addressBlockLabel, GroupLayout.Alignment.TRAILING))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(noticeLabel, GroupLayout.DEFAULT_SIZE,
                                                        366, Short.MAX_VALUE)
                                                .addComponent(hintLabel, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(addressScroll, GroupLayout.DEFAULT_SIZE,
                                                        366, Short.MAX_VALUE)
                                                .addComponent(contactScroll, GroupLayout.DEFAULT_SIZE,
                                                        366, Short.MAX_VALUE))))
                        .addContainerGap())
        );
        // Vertically: hint, a fixed 37 px gap, the address row, the contact row and the notice;
        // then a gap of preferred 104 px that grows without bound pushes the 42 px tall save
        // button to the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(37, 37, 37)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(addressBlockLabel)
                                .addComponent(addressScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(contactLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(contactScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(noticeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 104, Short.MAX_VALUE)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        tabPanel.add(titledPanel);

        tabbedPane.addTab("Eigene Daten", tabPanel);
        tabbedPane.addTab("Bankverbindungen", bankAccountsPanel);

        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes of its components; initContent later changes
        // field contents and visibility but not this size.
        pack();
    }

    /**
     * Loads the stored values into the fields, overwriting any unsaved edits; the five single-line
     * fields use the same keys that SaveListener writes, while name, address and contact come from
     * dedicated getters.
     */
    @Override
    protected final void initContent() {
        // the print template notice is only shown with Faktura
        if (!Main.getRuntimeMode().hasModule("Faktura")) {
            // GroupLayout honors visibility by default, so the hidden notice takes no vertical
            // space and the save button moves up.
            noticeLabel.setVisible(false);
        }
        addressArea.setText(AppUtils.getAddress());
        contactArea.setText(AppUtils.getContact());
        nameField.setText(AppUtils.getCompanyName());
        nameAddonField.setText(AppUtils.getMasterField("nameZusatz"));
        streetField.setText(AppUtils.getMasterField("strasse"));
        zipField.setText(AppUtils.getMasterField("plz"));
        cityField.setText(AppUtils.getMasterField("ort"));
        countryField.setText(AppUtils.getMasterField("land"));
        // Removes the bank accounts tab again, leaving only the own data tab in the pane.
        tabbedPane.remove(bankAccountsPanel);
    }

    /**
     * Empty: the fields are filled only in initContent.
     */
    @Override
    protected final void refreshContent() {
        
    }
    
    /**
     * Only the save button is toggled; the fields stay editable, but without write access their
     * edits cannot be saved.
     */
    @Override
    public final void setWriteAccess(boolean enabled) {
        saveButton.setEnabled(enabled);
    }
    
    @Override
    protected final String getFrameTitle() {
        return "Eigene Daten";
    }
}
