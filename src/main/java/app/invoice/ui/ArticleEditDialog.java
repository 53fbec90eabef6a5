package app.invoice.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import app.units.UnitAccess;
import app.article.model.Article;
import app.model.ComboItem;
import app.ui.MainFrame;

/**
 * Dialog for editing and creating article data.
 * <p>
 * This dialog displays a form for entering and editing article details, including
 * designation, short description, detailed description, article number, unit,
 * manufacturer information, and various options like activation status, labor share
 * and catalog synchronization.
 * </p>
 * <p>
 * The dialog supports both creation of new articles and editing of existing ones.
 * User selections within the dialog are returned via the {@link #getItem()} method
 * after the dialog closes.
 * </p>
 * 
 * @see Article
 * @see UnitAccess
 */
public final class ArticleEditDialog extends JDialog {
	private JButton manufacturerSearchButton;
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Unit selection combo box.
     * <p>
     * Contains available measurement units from the unit repository.
     * </p>
     */
	JComboBox unitComboBox;
    /**
     * Checkbox for marking the article as active.
     * <p>
     * Active articles are available for selection in future invoices.
     * </p>
     */
	JCheckBox activeCheckBox;
    /**
     * Checkbox for marking the article as labor share.
     * <p>
     * Counts towards labor costs or travel expenses.
     * </p>
     */
	JCheckBox taxableCheckBox;
    /**
     * Checkbox for synchronizing changes with the article catalog.
     * <p>
     * When checked, modifications are persisted to the master article catalog.
     * </p>
     */
	JCheckBox updateCatalogCheckBox;
    /**
     * Field for entering the article number.
     */
	JTextField articleNumberField;
    /**
     * Text area for entering the detailed article description.
     */
	JTextArea descriptionArea;
    /**
     * Field for entering the article designation/name.
     */
	JTextField designationField;
    /**
     * Field for entering the manufacturer name.
     */
	JTextField manufacturerField;
    /**
     * Field for entering the short article description.
     */
	JTextField shortDescField;
    /**
     * Label for the dialog header.
     */
	private JLabel headerLabel;
    /**
     * Label for the manufacturer field.
     */
	private JLabel manufacturerLabel;
    /**
     * Label for the article number field.
     */
	private JLabel articleNumberLabel;
    /**
     * Label for the description area.
     */
	private JLabel descriptionLabel;
    /**
     * Label for the unit combo box.
     */
	private JLabel unitLabel;
    /**
     * Label for the short description field.
     */
	private JLabel shortDescLabel;
    /**
     * Label for the designation field.
     */
	private JLabel designationLabel;
    /**
     * Main content panel containing all dialog elements.
     */
	private JPanel contentPanel;
    /**
     * Scroll pane for the description text area.
     */
	private JScrollPane descriptionScroll;
    /**
     * Panel containing all form elements.
     */
	private JPanel formPanel;

    /**
     * The article entity being edited.
     * <p>
     * Updated by this dialog when the user confirms changes via OK button,
     * set to null when the dialog is cancelled.
     * </p>
     */
	Article item;
    /**
     * Cache for the last selected unit ID.
     * <p>
     * Reused as default selection when a new article is entered.
     * </p>
     */
    static int lastUnitIndex = 0;

	/**
	 * Creates a new article edit dialog.
	 * <p>
	 * Initializes the dialog with the provided article and displays it modally
	 * relative to the main application frame. If no article is provided, a new
	 * empty article is created for entry.
	 * </p>
	 * 
	 * @param article the article to edit, or null to create a new article
	 */
    public ArticleEditDialog(Article article) {
            super(MainFrame.getInstance(), true);
            initComponents();
            // With no article given, an empty one is edited instead, so item is never null until
            // the dialog is cancelled.
            if (article==null) article = new Article();
            this.item = article;
            setLocationRelativeTo(null);
            // The unit list must be set before any selectById call below, otherwise there is
            // nothing to select.
            ComboItem.setComboModel(UnitAccess.listUnits(true), unitComboBox);

            Article item1 = article;
            this.articleNumberField.setText(item1.articleNumber);
            this.manufacturerField.setText(item1.manufacturer);
            this.descriptionArea.setText(item1.remarks);
            this.shortDescField.setText(item1.description);
            this.designationField.setText(item1.name);
            // taxableCheckBox carries the labor share flag, not a tax flag; it reads and writes
            // laborShare.
            this.taxableCheckBox.setSelected(this.item.laborShare);
            ComboItem.selectById(item1.unitId, this.unitComboBox);
            this.activeCheckBox.setSelected(item1.active);
            // An id of zero or less marks an unsaved article; for those the catalog option is
            // hidden since there is no catalog entry to update.
            if (article.itemId <= 0) {
                this.updateCatalogCheckBox.setVisible(false);

                // try to jump back to last selected unit
                ComboItem.selectById(lastUnitIndex,unitComboBox);
            }

            // The dialog is modal, so this call blocks until OK or cancel hides it, and the caller
            // reads getItem only afterwards.
            setVisible(true);
    }

	/**
	 * Returns the edited article.
	 * <p>
	 * Contains the updated data based on user input, or null if the dialog
	 * was cancelled.
	 * </p>
	 * 
	 * @return the edited article entity
	 */
	public final Article getItem() {
	    return this.item;
	}

	/**
	 * Initializes all components of the dialog.
	 * <p>
	 * This method is automatically called by the constructor to set up all
	 * GUI elements and their properties. It should not be called directly.
	 * </p>
	 */
private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        headerLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        designationField = new javax.swing.JTextField();
        descriptionLabel = new javax.swing.JLabel();
        manufacturerField = new javax.swing.JTextField();
        manufacturerLabel = new javax.swing.JLabel();
        manufacturerSearchButton = new javax.swing.JButton();
        articleNumberLabel = new javax.swing.JLabel();
        articleNumberField = new javax.swing.JTextField();
        unitLabel = new javax.swing.JLabel();
        unitComboBox = new javax.swing.JComboBox();
        shortDescLabel = new javax.swing.JLabel();
        shortDescField = new javax.swing.JTextField();
        designationLabel = new javax.swing.JLabel();
        descriptionScroll = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        updateCatalogCheckBox = new javax.swing.JCheckBox();
        taxableCheckBox = new javax.swing.JCheckBox();
        activeCheckBox = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        // The window is undecorated, so it has no title bar close button; the OK and cancel
        // buttons are the only ways out.
        setUndecorated(true);

        // The 3 pixel black border stands in for the missing window frame.
        contentPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 3));

        headerLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        headerLabel.setText("Artikel-/Leistungsdaten eingeben");

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        formPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        formPanel.add(designationField, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 10, 520, -1));

        descriptionLabel.setText("Beschreibung");
        formPanel.add(descriptionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, -1, 20));
        formPanel.add(manufacturerField, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 40, 490, -1));

        manufacturerLabel.setText("Hersteller");
        formPanel.add(manufacturerLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, 20));

        manufacturerSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smpk/suchen.png")));
        manufacturerSearchButton.setToolTipText("Öffnet eine Auswahlliste der bisher verwendeten Hersteller");
        manufacturerSearchButton.setFocusable(false);
        manufacturerSearchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        manufacturerSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manufacturerSearchButtonActionPerformed(evt);
            }
        });
        formPanel.add(manufacturerSearchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 40, -1, -1));

        articleNumberLabel.setText("Artikel-Nr.");
        formPanel.add(articleNumberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, 20));
        formPanel.add(articleNumberField, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 70, 176, -1));

        unitLabel.setText("Einheit");
        formPanel.add(unitLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 70, -1, 20));

        unitComboBox.setMaximumRowCount(14);
        formPanel.add(unitComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 70, 105, -1));

        shortDescLabel.setText("Kurzbeschr.");
        formPanel.add(shortDescLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, 20));
        formPanel.add(shortDescField, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 100, 520, -1));

        designationLabel.setText("Bezeichnung");
        formPanel.add(designationLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

        descriptionArea.setColumns(20);
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(1);
        descriptionArea.setWrapStyleWord(true);
        descriptionScroll.setViewportView(descriptionArea);

        formPanel.add(descriptionScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 140, 520, 90));

        updateCatalogCheckBox.setSelected(true);
        updateCatalogCheckBox.setText("Änderungen in Artikel-/Leistungskatalog übernehmen");

        taxableCheckBox.setText("zählt als Lohnanteil oder Fahrtkosten");

        activeCheckBox.setText("aktiv (Artikel / Leistung steht auch für weitere Rechnung zur Auswahl)");

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(headerLabel)))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addGap(118, 118, 118)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                        .addGap(111, 111, 111)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addGap(86, 86, 86)
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(updateCatalogCheckBox)
                            .addComponent(taxableCheckBox)
                            .addComponent(activeCheckBox))))
                .addContainerGap(26, Short.MAX_VALUE))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(activeCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, Short.MAX_VALUE)
                .addComponent(taxableCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(updateCatalogCheckBox)
                .addGap(18, 18, 18)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                .addGap(25, 25, 25))
        );

        contentPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {cancelButton, okButton});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 647, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 445, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Transfers the form values into the article and closes the dialog.
     * <p>
     * An existing article is saved to the catalog only if the catalog option is
     * checked; otherwise its id is reset so it is treated as a new entry.
     * </p>
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        boolean saveToCatalog = false;
        // Only a saved article can be written back to the catalog; when the option is unchecked
        // its id is set to 0 so the edited values stay a detached copy and the catalog entry keeps
        // its old data.
        if (this.item.itemId > 0) {
            if (this.updateCatalogCheckBox.isSelected()) {
                saveToCatalog = true;
            } else {
                this.item.itemId = 0;
            }
        }
        this.item.name = this.designationField.getText();
        this.item.manufacturer = this.manufacturerField.getText();
        this.item.articleNumber = this.articleNumberField.getText();
        this.item.unitId = ComboItem.getSelectedId(this.unitComboBox);
        this.item.description = this.shortDescField.getText();
        // Only the description is trimmed; the other text fields are stored exactly as typed.
        this.item.remarks = this.descriptionArea.getText().trim();
        this.item.laborShare = this.taxableCheckBox.isSelected();
        this.item.active = this.activeCheckBox.isSelected();
        // The shared static value remembers the unit across dialog instances, for the next new
        // article.
        lastUnitIndex = this.item.unitId;
        if (saveToCatalog) {
            // A new article, or one detached above, is never saved here; the caller decides what
            // to do with it.
            this.item.insert();
        }
        setVisible(false);
    }

    /**
     * Discards the article and closes the dialog.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        // A null item is the cancel signal read through getItem.
        this.item = null;
        setVisible(false);
    }

    /**
     * Lets the user pick one of the previously used manufacturers.
     */
    private void manufacturerSearchButtonActionPerformed(ActionEvent evt) {
        // The picker offers up to 1000 manufacturer values already stored in the article table,
        // sorted by name.
        Object choice = Tools.dialogs.SearchDialog.choose("Hersteller wählen...", Tools.NumberParser.queryRows(1000, "R_ARTIKEL", "ID", "HERSTELLER", null));
        String manufacturer = choice == null ? null : choice.toString();
        // A null result means no choice was made, and the field keeps its current text.
        if (manufacturer != null) {
            this.manufacturerField.setText(manufacturer);
        }
    }
}
