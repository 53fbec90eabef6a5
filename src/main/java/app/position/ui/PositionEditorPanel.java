/*
 * Shows the positions of one document as a vertical list of row panels inside a tab, and lets the
 * user select, delete, discount or move them into a credit note, add new ones, and pick the
 * vehicle or asset that new positions are assigned to. Most data paths end in reloadPositions,
 * which rebuilds every row from DocumentPosition.findByDocument, settles the target selection
 * while needsSelection is set, recalculates the document and refreshes the net and gross totals.
 * The handlers share currentDocument, rows, the selected vehicle or asset, and needsSelection. Any
 * action that saves positions and wants to keep the checkbox state must call saveSelection before
 * reloadPositions and restoreSelection after it.
 */
package app.position.ui;

import Layouts.VerticalLayout;

import Tools.dialogs.FormDialog;
import Tools.dialogs.SelectionDialog;
import Tools.dialogs2.TabPanel;
import Tools.dialogs2.EditDialog;
import Tools.dialogs.SearchDialog;
import Tools.util.SwingUtils;
import Tools.util.NumberFormats;
import Tools.datepicker.HorizontalToolBar;

import app.article.model.Article;
import billing.invoice.InvoiceConfig;
import app.billing.documents.Document;
import app.billing.DocumentPosition;
import app.invoice.ui.InvoiceDocumentEditor;
import app.invoice.ui.BasicDataPanel;
import app.invoice.ui.PositionEditor;
import app.invoice.ui.SkontoPanel;
import app.contacts.AppUtils;
import estate.maintenance.Property;
import app.jobs.ObjectForm;
import app.vehicle2.Vehicle;
import app.model.ComboItem;
import app.vehicle.VehicleActions;
import app.vehicle.VehicleForm;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * The PositionEditorPanel lets the user add, edit and remove the positions of a
 * document.
 */
public class PositionEditorPanel extends TabPanel {

    private javax.swing.JButton newArticleButton;
    /**
     * Package-visible because editSelectedActionPerformed uses it as the anchor for the context
     * menu.
     */
    javax.swing.JButton editSelectedButton;
    private javax.swing.JButton chooseButton;
    private javax.swing.JButton addPositionButton;
    private javax.swing.JButton updateButton;
    /**
     * The selected index is stored directly in currentDocument.netInvoice, so the item order set
     * in the constructor is what the document stores.
     */
    javax.swing.JComboBox invoiceTypeBox;
    private javax.swing.JPanel positionsPanel;
    /**
     * Read by quickInputActionPerformed and cleared there only when an article number is found.
     */
    javax.swing.JTextField quickInputField;
    private javax.swing.JLabel invoiceTypeLabel;
    private javax.swing.JPanel invoiceTypePanel;
    private javax.swing.JPopupMenu.Separator deleteSeparator;
    private javax.swing.JPopupMenu.Separator selectSeparator;
    private javax.swing.JLabel quickInputLabel;
    private javax.swing.JLabel grossTotalLabel;
    private javax.swing.JLabel netTotalLabel;
    private javax.swing.JLabel selectedObjectLabel;
    private javax.swing.JMenuItem selectAllItem;
    private javax.swing.JMenuItem invertSelectionItem;
    private javax.swing.JMenuItem creditNoteItem;
    private javax.swing.JMenuItem deleteUnselectedItem;
    private javax.swing.JMenuItem deleteSelectedItem;
    private javax.swing.JMenuItem deselectAllItem;
    private javax.swing.JMenuItem discountItem;
    private javax.swing.JPanel quickInputPanel;
    private javax.swing.JPanel addPositionPanel;
    private javax.swing.JPanel bottomPanel;
    /**
     * Holds every selection, deletion, discount and credit note action. Within this class it is
     * opened from editSelectedButton.
     */
    javax.swing.JPopupMenu contextMenu;
    private javax.swing.JScrollPane scrollPane;
    private HorizontalToolBar toolBar;

    /**
     * Cast from getData() in loadData and again in reloadPositions. The static handlers read and
     * change it through the panel parameter.
     */
    Document currentDocument;
    /**
     * The vehicle that new positions get as vehicleId. Null maps to id 0 in getSelectedArticleId.
     */
    private Vehicle selectedArticle;
    /**
     * The asset that new positions get as objectId. Null maps to id 0 in getSelectedAssetId.
     */
    private Property selectedAsset;
    /**
     * While true, reloadPositions takes the target from the first position that carries a vehicle
     * or asset id, or else from the contact's default. loadData and requestReload set it, and the
     * first position-based match or the "nothing" choice clears it.
     */
    boolean needsSelection;
    /**
     * One PositionRowPanel per loaded position, in query order. It is replaced on every reload and
     * is null until the first reload.
     */
    ArrayList rows;

    /**
     * Item ids of the checked positions, kept between saveSelection and restoreSelection, and null
     * at any other time.
     */
    private ArrayList savedSelectionIds;

    /**
     * Only creates and lays out the widgets and wires each action to a relay object built with
     * this panel. No document data is read here, so the totals and the target label start as "-".
     */
    public PositionEditorPanel() {
        contextMenu = new javax.swing.JPopupMenu();
        selectAllItem = new javax.swing.JMenuItem();
        deselectAllItem = new javax.swing.JMenuItem();
        invertSelectionItem = new javax.swing.JMenuItem();
        selectSeparator = new javax.swing.JPopupMenu.Separator();
        deleteSelectedItem = new javax.swing.JMenuItem();
        deleteUnselectedItem = new javax.swing.JMenuItem();
        deleteSeparator = new javax.swing.JPopupMenu.Separator();
        creditNoteItem = new javax.swing.JMenuItem();
        discountItem = new javax.swing.JMenuItem();
        toolBar = new HorizontalToolBar();
        newArticleButton = new javax.swing.JButton();
        updateButton = new javax.swing.JButton();
        addPositionPanel = new javax.swing.JPanel();
        addPositionButton = new javax.swing.JButton();
        selectedObjectLabel = new javax.swing.JLabel();
        chooseButton = new javax.swing.JButton();
        quickInputPanel = new javax.swing.JPanel();
        quickInputLabel = new javax.swing.JLabel();
        quickInputField = new javax.swing.JTextField();
        scrollPane = new javax.swing.JScrollPane();
        positionsPanel = new javax.swing.JPanel();
        bottomPanel = new javax.swing.JPanel();
        editSelectedButton = new javax.swing.JButton();
        invoiceTypePanel = new javax.swing.JPanel();
        invoiceTypeLabel = new javax.swing.JLabel();
        invoiceTypeBox = new javax.swing.JComboBox<>();
        netTotalLabel = new javax.swing.JLabel();
        grossTotalLabel = new javax.swing.JLabel();

        selectAllItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        selectAllItem.setText("Alle auswählen");
        selectAllItem.addActionListener(new SelectAllActionRelay(this));
        contextMenu.add(selectAllItem);

        deselectAllItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        deselectAllItem.setText("Keine auswählen");
        deselectAllItem.addActionListener(new SelectNoneActionRelay(this));
        contextMenu.add(deselectAllItem);

        invertSelectionItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        invertSelectionItem.setText("Auswahl umkehren");
        invertSelectionItem.addActionListener(new InvertSelectionActionRelay(this));
        contextMenu.add(invertSelectionItem);
        // The separators split the context menu into selection, deletion and document actions.
        contextMenu.add(selectSeparator);

        deleteSelectedItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteSelectedItem.setText("Ausgewählte Positionen löschen");
        deleteSelectedItem.addActionListener(new DeleteSelectedActionRelay(this));
        contextMenu.add(deleteSelectedItem);

        deleteUnselectedItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        deleteUnselectedItem.setText("Nicht ausgewählte Positionen löschen");
        deleteUnselectedItem.addActionListener(new DeleteUnselectedActionRelay(this));
        contextMenu.add(deleteUnselectedItem);
        contextMenu.add(deleteSeparator);

        discountItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        discountItem.setText("Rabatt auf die ausgewählten Positionen");
        discountItem.addActionListener(new DiscountActionRelay(this));
        contextMenu.add(discountItem);

        creditNoteItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        creditNoteItem.setText("Gutschrift erstellen");
        creditNoteItem.addActionListener(new CreditNoteActionRelay(this));
        contextMenu.add(creditNoteItem);

        toolBar.setRollover(true);

        newArticleButton.setText("<html>Artikel- / Leistung<br>neu anlegen</html>");
        newArticleButton.setFocusable(false);
        newArticleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newArticleButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

        toolBar.add(newArticleButton);

        updateButton.setText("Update");
        updateButton.addActionListener(new UpdateActionRelay(this));
        toolBar.add(updateButton);

        // A vertical gap of 10 pixels between the regions: the totals bar goes NORTH, the
        // scrolling position list CENTER, and the new-position area SOUTH.
        setLayout(new java.awt.BorderLayout(0, 10));

        addPositionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Neue Position hinzufügen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12))); // NOI18N
        addPositionPanel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        addPositionPanel.setPreferredSize(new java.awt.Dimension(192, 100));
        addPositionPanel.setLayout(new java.awt.BorderLayout(10, 0));

        addPositionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        addPositionButton.setText("<html>Position<br>hinzufügen</html>");
        addPositionButton.setFocusable(false);
        addPositionButton.setIconTextGap(15);
        addPositionButton.setPreferredSize(new java.awt.Dimension(180, 65));
        addPositionButton.addActionListener(new AddPositionActionRelay(this));
        addPositionPanel.add(addPositionButton, java.awt.BorderLayout.EAST);

        selectedObjectLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        selectedObjectLabel.setText("-");
        addPositionPanel.add(selectedObjectLabel, java.awt.BorderLayout.CENTER);

        chooseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        chooseButton.setText("wählen");
        chooseButton.setIconTextGap(15);
        chooseButton.setPreferredSize(new java.awt.Dimension(180, 33));
        chooseButton.addActionListener(new ChooseActionRelay(this));
        addPositionPanel.add(chooseButton, java.awt.BorderLayout.WEST);

        quickInputPanel.setPreferredSize(new java.awt.Dimension(851, 30));
        quickInputPanel.setLayout(new java.awt.BorderLayout(10, 0));

        quickInputLabel.setText("Schnelleingabe Artikel-Nr. / EAN / Barcode-Scan");
        quickInputPanel.add(quickInputLabel, java.awt.BorderLayout.WEST);

        quickInputField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        quickInputField.addActionListener(new QuickInputActionRelay(this));
        quickInputPanel.add(quickInputField, java.awt.BorderLayout.CENTER);

        // The quick input line sits under the choose and add controls inside the same titled area.
        addPositionPanel.add(quickInputPanel, java.awt.BorderLayout.SOUTH);

        add(addPositionPanel, java.awt.BorderLayout.SOUTH);

        // VerticalLayout stacks the optional detail panel, the row and the separator for each
        // position in insertion order.
        positionsPanel.setLayout(new VerticalLayout());
        scrollPane.setViewportView(positionsPanel);

        add(scrollPane, java.awt.BorderLayout.CENTER);

        // GridLayout(1, 0) puts everything on one row with as many equal columns as components,
        // here four.
        bottomPanel.setLayout(new java.awt.GridLayout(1, 0));

        editSelectedButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/auswahlliste.png"))); // NOI18N
        editSelectedButton.setText("<html>Ausgewählte Positionen<br>bearbeiten</html>");
        editSelectedButton.addActionListener(new EditSelectedActionRelay(this));
        bottomPanel.add(editSelectedButton);

        invoiceTypePanel.setLayout(new java.awt.GridLayout(2, 1));

        invoiceTypeLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11)); // NOI18N
        invoiceTypeLabel.setText("Rechnungstyp");
        invoiceTypePanel.add(invoiceTypeLabel);

        // The index order is stored as netInvoice (0, 1 or 2), so reordering these entries changes
        // how stored documents are read.
        invoiceTypeBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Standard", "Netto-Rechnung", "Brutto-Rechnung" }));
        invoiceTypeBox.setToolTipText("Rechenweg für die Summen-Berechnung");
        invoiceTypeBox.addActionListener(new InvoiceTypeActionRelay(this));
        invoiceTypePanel.add(invoiceTypeBox);

        bottomPanel.add(invoiceTypePanel);

        netTotalLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        netTotalLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        netTotalLabel.setText("-");
        bottomPanel.add(netTotalLabel);

        grossTotalLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        grossTotalLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        grossTotalLabel.setText("-");
        bottomPanel.add(grossTotalLabel);

        add(bottomPanel, java.awt.BorderLayout.NORTH);
    }

    /**
     * Adjusts the view to the configuration and to editability: a faster scroll step, the
     * configured object label on the choose button, and the add and edit buttons disabled for
     * documents that cannot be edited.
     */
    @Override
    protected final void buildView() {
        // 20 pixels per scroll-arrow click or wheel step instead of the default small step.
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        chooseButton.setText("<html>" + InvoiceConfig.getObjectLabel() + "<br>auswählen");
        // In this configuration chooseActionPerformed returns without choices as well, so the
        // label and button would have no purpose.
        if (!InvoiceConfig.isInvoicingAllowed() && !InvoiceConfig.isRoleFourToNine()) {
            // no object selection is needed in this case
            selectedObjectLabel.setVisible(false);
            chooseButton.setVisible(false);
        }
        addPositionButton.setEnabled(isEditable());
        // The context menu is opened from this button, so disabling it also keeps its actions out
        // of reach from here.
        editSelectedButton.setEnabled(isEditable());
    }

    @Override
    protected final void clear() {
    }

    /**
     * Entry point when the tab gets its document. It resets target detection, shows the stored
     * invoice type and then rebuilds the list.
     */
    @Override
    protected final void loadData() {
        currentDocument = (Document) getData();
        // deactivate position detail editor if shown
        PositionEditor editor;
        // Any open position detail editor is turned off before the list is rebuilt, because its
        // rows are about to be replaced.
        if ((editor = (PositionEditor) findPanel(PositionEditor.class)) != null) {
            editor.deactivate();
        }
        // Makes the coming reload pick the target again from this document's positions instead of
        // keeping one from an earlier document.
        needsSelection = true;
        // display net invoice settings
        invoiceTypeBox.setSelectedIndex(currentDocument.netInvoice);
        // populate positions panel
        reloadPositions();
    }

    /** Retrieves the title */
    @Override
    protected final String getTitle() {
        return "Positions-\nEditor";
    }

    /** 
     * Tells if this panel is available for the current document (not for documents of type 2)
     */
    @Override
    protected final boolean isAvailable() {
        Document document = (Document) getData();
        if (document.type == 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reloads and renders the DetailPanels for all positions of this document
     */
    final void reloadPositions() {
        // Old panels and the detail panel cache are discarded first, so nothing from the previous
        // list stays on screen or in the cache.
        positionsPanel.removeAll();
        PositionDetailPanel.clearCache();
        currentDocument = (Document) getData();
        // The same two configuration flags both filter the query and decide whether a default
        // target is looked up at the end.
        boolean invoicing = InvoiceConfig.isInvoicingAllowed();
        boolean objects = InvoiceConfig.isRoleFourToNine();
        rows = new ArrayList();
        // For each position the order is: optional detail panel, then row, then separator. Only
        // the row goes into rows, so rows and the panel's children do not line up one to one.
        for (Iterator iterator = DocumentPosition.findByDocument(currentDocument.itemId, invoicing, objects).iterator(); iterator.hasNext();) {
            DocumentPosition position = (DocumentPosition) iterator.next();
            PositionDetailPanel detailPanel;
            // createForPosition may return null, and then only the row and separator are added for
            // that position.
            if ((detailPanel = PositionDetailPanel.createForPosition(position)) != null) {
                positionsPanel.add(detailPanel);
            }
            PositionRowPanel row = new PositionRowPanel(this, isEditable());
            // Only the first position with a vehicle or asset id sets the target. For positions
            // [no target, vehicle 7, asset 3] the result is selectTarget(7, 0), and asset 3 is
            // ignored because needsSelection is already false.
            if (needsSelection) {
                // update selection
                if (position.vehicleId > 0 || position.objectId > 0) {
                    selectTarget(position.vehicleId, position.objectId);
                    needsSelection = false;
                }
            }
            row.bindPosition(position, currentDocument);
            positionsPanel.add(row);
            positionsPanel.add(new javax.swing.JSeparator());
            rows.add(row);
        }
        // Reached when no position carried a target. needsSelection stays true here, so each later
        // reload repeats this fallback until a position has a target or the user picks "nothing".
        if (needsSelection && (invoicing || objects)) {
            // no position names a target: fall back to the contact's default
            selectTarget(0, 0);
        }
        // force GUI update
        positionsPanel.updateUI();
        // update total
        currentDocument.calculate();
        netTotalLabel.setText("Gesamt Netto: " + NumberFormats.formatFraction((Object) currentDocument.getNetWithFee(), 2));
        grossTotalLabel.setText("Gesamt Brutto: " + NumberFormats.formatFraction((Object) currentDocument.getTotalWithFee(), 2));
        // deactivate the Skonto panel
        SkontoPanel skonto;
        // The Skonto panel is turned off after every rebuild, because the totals it works from may
        // have changed.
        if ((skonto = (SkontoPanel) findPanel(SkontoPanel.class)) != null) {
            skonto.deactivate();
        }
    }
    
    /**
     * true deletes the checked rows and false deletes the unchecked ones. Nothing is deleted
     * without confirmation, and an empty target list only shows an error.
     */
    private void deletePositions(boolean useSelection) {
        String title = "Positionen löschen";
        ArrayList targetPositions;
        if ((targetPositions = getRowsWithSelection(useSelection)).isEmpty()) {
            AppUtils.showErrorMessage(title, "Es wurden keine Positionen ausgewählt.");
            return;
        } else {
            String msg = new String();
            // Only the text changes between the two modes. The count in front is always the number
            // of positions that will be deleted.
            if (!useSelection) {
                msg = " nicht ";
            }
            boolean ok = AppUtils.askConfirmation(title, targetPositions.size() + msg + " ausgewählte Positionen löschen?");
            if (ok) {
                // Each position is deleted on its own and the list is rebuilt once at the end. If
                // a delete fails partway, the rows already handled stay deleted.
                for (Iterator iter = targetPositions.iterator(); iter.hasNext();) {
                     DocumentPosition pos = (DocumentPosition)iter.next();
                     pos.delete();
                }
                reloadPositions();
            }
        }
    }

    /**
     * Updates the display of the current selection and the corresponding internal variable.
     */
    private void setSelectedArticle(Vehicle vehicle) {
        // selectedAsset is left as it is, so a new position can carry both ids if both were set
        // earlier.
        selectedArticle = vehicle;
        if (vehicle == null) {
            // The label names the configured object kind when nothing is chosen.
            selectedObjectLabel.setText("kein " + InvoiceConfig.getObjectLabel() + " ausgewählt");
        } else {
            selectedObjectLabel.setText(vehicle.toString());
        }
    }

    /**
     * Selects a new asset and updates its display.
     * @param asset the asset that the user has selected
     */
    private void setSelectedAsset(Property asset) {
        // Mirrors setSelectedArticle for assets and leaves selectedArticle unchanged.
        selectedAsset = asset;
        if (asset == null) {
            selectedObjectLabel.setText("kein Objekt ausgewählt");
        } else {
        	selectedObjectLabel.setText(asset.toString());
        }
    }

    /**
     * Makes the next reload determine the selected vehicle or asset again.
     */
    public final void requestReload() {
        // Only sets the flag. The target is settled on the next loadData or reloadPositions, not
        // here.
        needsSelection = true;
    }

    /**
     * Selects the given vehicle or asset, depending on which one is non-zero,
     * else the default one of the document's contact.
     */
    private void selectTarget(int vehicleId, int assetId) {
        // Also hides the credit note action for documents that are not type 1, as a side effect of
        // every target lookup.
        if (currentDocument.type != 1) {
            // credit notes can only be created from documents of type 1
            creditNoteItem.setVisible(false);
        }
        // A vehicle id wins over an asset id: selectTarget(5, 9) selects vehicle 5. Both zero
        // falls back to the contact's default.
        if (vehicleId > 0) {
            setSelectedArticle(Vehicle.findById(vehicleId));
        } else if (assetId > 0) {
            setSelectedAsset(Property.findById(assetId));
        } else {
            Document doc = (Document) getData();
            // Invoicing is checked before the role flag, so a vehicle default wins when both are
            // set. If neither is set, the current target stays unchanged.
            if (InvoiceConfig.isInvoicingAllowed()) {
                // default to current vehicle of contact
                setSelectedArticle(Vehicle.findCurrentByContact(doc.contactId));
            } else if (InvoiceConfig.isRoleFourToNine()) {
                // select the first of the owner's assets
                setSelectedAsset(Property.findFirstByOwner(doc.contactId));
            }
        }
    }

    /**
     * Determines all position rows that currently have the given selection state (i.e. either
     * all selected rows or all the ones that have not been explicitly selected).
     * @param selectedOnly <code>true</code> to get selected rows, <code>false</code> for the rest
     * @return the corresponding DocumentPosition objects
     */
    final ArrayList getRowsWithSelection(boolean selectedOnly) {
        // Returns positions, not row panels. Before the first reload rows is null and the result
        // is empty.
        ArrayList targetObjects = new ArrayList();
        if (rows == null) {
            return targetObjects;
        }
        for (Iterator it = rows.iterator(); it.hasNext();) {
            PositionRowPanel row = (PositionRowPanel) it.next();
            // Compares the checkbox state to the flag, so false collects the unchecked rows rather
            // than all rows.
            if (row.isSelectBoxChecked() == selectedOnly) {
                targetObjects.add(row.getPosition());
            }
        }
        return targetObjects;
    }

    /**
     * Saves the current row selection, to be used with <code>restoreSelection()</code> later.
     */
    final void saveSelection() {
        // Ids are stored instead of row objects because reloadPositions builds new rows and
        // positions, which can only be matched by itemId.
        savedSelectionIds = new ArrayList();
        ArrayList positionsToSave = getRowsWithSelection(true);
        for (Iterator it = positionsToSave.iterator(); it.hasNext();) {
            DocumentPosition position = (DocumentPosition) it.next();
            savedSelectionIds.add(position.itemId);
        }
    }

    /**
     * Restores the saved row selection, if any.
     */
    final void restoreSelection() {
        // Does nothing unless saveSelection ran and rows exist.
        if (savedSelectionIds == null || rows == null) {
            return;
        }
        for (Iterator it = rows.iterator(); it.hasNext();) {
            PositionRowPanel row = (PositionRowPanel) it.next();
            DocumentPosition position = row.getPosition();
            // Rows whose position ids were not saved are left as built. Nothing is unchecked here.
            if (savedSelectionIds.contains(position.itemId)) {
                row.setSelectBoxChecked(true);
            }
        }
        // Clearing the ids makes a second restore do nothing until the next save.
        savedSelectionIds = null;
    }
    
    /**
     * Tells which article is currently selected in the new-position area.
     */
    final int getSelectedArticleId() {
        // 0 means no vehicle, the same meaning the > 0 tests in reloadPositions rely on.
        if (selectedArticle == null) {
            return 0;
        } else {
            return selectedArticle.itemId;
        }
    }
    
    /**
     * Tells which asset is currently selected in the new-position area.
     */
    final int getSelectedAssetId() {
        if (selectedAsset == null) {
            return 0;
        } else {
            return selectedAsset.itemId;
        }
    }

    /**
     * Changes only the checkboxes. No position is saved.
     */
    static void selectAllActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        for (Iterator it = panel.rows.iterator(); it.hasNext();) {
            PositionRowPanel row = (PositionRowPanel) it.next();
            row.setSelectBoxChecked(true);
        }
    }

    static void selectNoneActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        for (Iterator it = panel.rows.iterator(); it.hasNext();) {
            PositionRowPanel row = (PositionRowPanel) it.next();
            row.setSelectBoxChecked(false);
        }
    }

    /**
     * Flips each row on its own: rows 1 and 3 checked out of 3 become row 2 checked.
     */
    static void invertSelectionActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        for (Iterator it = panel.rows.iterator(); it.hasNext();) {
            PositionRowPanel row = (PositionRowPanel) it.next();
            row.setSelectBoxChecked(!row.isSelectBoxChecked());
        }
    }

    /**
     * Deletes the checked positions after confirmation.
     */
    static void deleteSelectedActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        panel.deletePositions(true);
    }

    /**
     * Deletes the unchecked positions after confirmation.
     */
    static void deleteUnselectedActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        panel.deletePositions(false);
    }

    /**
     * Applies a percentage discount to the list prices of all selected positions.
     */
    static void discountActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        // Works on the checked rows only. An empty selection or an invalid input stops before
        // anything is saved.
        ArrayList positions = panel.getRowsWithSelection(true);
        String title = "Globaler Rabatt";
        if (positions.isEmpty()) {
            AppUtils.showErrorMessage(title, "Es sind keine Positionen ausgewählt");
            return;
        }
        String input;
        // A null answer from the input dialog ends the action without a message.
        if ((input = AppUtils.askInput(title, "Rabatt auf " + positions.size() + " ausgewählte Positionen eingeben (in Prozent)", null)) != null) {
            BigDecimal discount;
            // A null result marks input that could not be parsed.
            if ((discount = NumberFormats.toBigDecimal(input, 5, true)) == null) {
                AppUtils.showErrorMessage(title, "Rabatt-Eingabe ist ungültig");
                return;
            }
            for (Iterator it = positions.iterator(); it.hasNext();) {
                DocumentPosition position = (DocumentPosition) it.next();
                // Positions with no list price in either form keep their prices unchanged.
                if (position.listPriceGross.signum() == 0 && position.listPriceNet.signum() == 0) {
                    continue;
                }
                // The discount is applied to list price times quantity, not to the current price,
                // so running it twice does not compound. For example, list net 10.00 at quantity 3
                // passes 30.00 to applyDiscount both times.
                position.totalGrossPrice = AppUtils.applyDiscount(position.listPriceGross.multiply(position.quantity), discount);
                position.totalNetPrice = AppUtils.applyDiscount(position.listPriceNet.multiply(position.quantity), discount);
                // Unit prices are derived back from the discounted totals with scale 2 and
                // rounding mode 4 (half up): a total of 10.00 over quantity 3 gives a unit price
                // of 3.33.
                position.unitNetPrice = position.totalNetPrice.divide(position.quantity, 2, 4);
                position.unitGrossPrice = position.totalGrossPrice.divide(position.quantity, 2, 4);
                position.save();
            }
            // The selection is saved before the reload recreates the rows and restored after it,
            // so the discounted rows stay checked.
            panel.saveSelection();
            panel.reloadPositions();
            panel.restoreSelection();
        }
    }

    /**
     * Moves the selected positions into a new credit note and opens it.
     */
    static void creditNoteActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        // Moves the checked positions to a new document that refers back to this one, then opens
        // it for editing.
        String title = "Gutschrift erstellen";
        ArrayList positions;
        if (AppUtils.isNullOrEmpty(positions = panel.getRowsWithSelection(true))) {
            AppUtils.showErrorMessage(title, "Keine Positionen ausgewählt");
            return;
        }
        if (AppUtils.askConfirmation("Gutschrift erstellen", "Diese Rechnung speichern und eine Gutschrift mit den ausgewählten " + positions.size() + " Positionen generieren?")) {
            Document creditNote = new Document(6, true);
            // The credit note copies person, contact, address and payment type, takes the current
            // date, and stores this document's id as referenceId.
            creditNote.personId = panel.currentDocument.personId;
            creditNote.referenceId = panel.currentDocument.itemId;
            creditNote.date = Calendar.getInstance();
            creditNote.contactId = panel.currentDocument.contactId;
            creditNote.addressId = panel.currentDocument.addressId;
            creditNote.paymentTypeId = panel.currentDocument.paymentTypeId;
            // A save result above zero is taken as success. Positions are only moved after the
            // credit note exists, so they get a valid documentId.
            if (creditNote.save() > 0) {
                for (Iterator it = positions.iterator(); it.hasNext();) {
                    DocumentPosition position = (DocumentPosition) it.next();
                    // Changing documentId and saving moves the position rather than copying it, so
                    // it disappears from this document on the reload.
                    position.documentId = creditNote.itemId;
                    position.save();
                }
                // Totals are calculated after the positions have moved and are saved a second
                // time, since the first save ran before any positions belonged to the credit note.
                creditNote.calculate();
                creditNote.save();
                // The source list is rebuilt before the credit note editor opens, so this tab no
                // longer shows the moved positions.
                panel.reloadPositions();
                EditDialog.showDialog(null, title, InvoiceDocumentEditor.class, creditNote, true, BasicDataPanel.class, true, true, panel.isEditable());
            }
        }
    }

    /**
     * Rebuilds the list from stored data. Checked rows are not restored.
     */
    static void updateActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        panel.reloadPositions();
    }

    /**
     * The new position starts with the current vehicle and asset ids. The list is reloaded only if
     * the form reports success.
     */
    static void addPositionActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        DocumentPosition position = new DocumentPosition();
        position.vehicleId = panel.getSelectedArticleId();
        position.objectId = panel.getSelectedAssetId();
        if (FormDialog.showForm(new PositionEditDialog(panel.currentDocument, position))) {
            panel.reloadPositions();
        }
    }

    /**
     * Lets the user choose the vehicle or asset that new positions are assigned to.
     */
    static void chooseActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        // A contact is needed because every choice list below is built from the document's
        // contact.
        if (panel.currentDocument.contactId <= 0) {
            AppUtils.showErrorMessage((String) null, "Wählen Sie zuerst einen Kontakt aus (Basis-Daten).");
            return;
        }
        String title = InvoiceConfig.getObjectLabel();
        ArrayList choices;
        // Invoicing is checked before the role flag, so the vehicle list wins when both are set.
        // With neither set there is nothing to choose from.
        if (InvoiceConfig.isInvoicingAllowed()) {
            choices = Vehicle.listByContact(panel.currentDocument.contactId, true);
        } else if (InvoiceConfig.isRoleFourToNine()) {
            choices = Property.findByOwner(panel.currentDocument.contactId);
        } else {
            return;
        }
        // The option items go after the records and are told apart by itemId: 0 clears the target,
        // 1 creates a new one, and 2, 3 or 4 open wider searches. The stock check comes first, so
        // option 4 is offered only without vehicle stock.
        choices.add(new ComboItem(0, "Nichts auswählen"));
        choices.add(new ComboItem(1, "Neu anlegen"));
        if (InvoiceConfig.hasVehicleStock()) {
            choices.add(new ComboItem(2, "Aus eigenem Bestand wählen..."));
            choices.add(new ComboItem(3, "Von anderem Halter wählen..."));
        } else if (InvoiceConfig.isRoleFourToNine()) {
            choices.add(new ComboItem(4, "Aus allen Objekten wählen..."));
        }
        // A record picks the target directly. A cancelled or null result matches no branch and
        // changes nothing.
        Object selection = SearchDialog.choose(title, choices);
        if (selection instanceof Vehicle) {
            panel.setSelectedArticle((Vehicle) selection);
            return;
        }
        if (selection instanceof Property) {
            panel.setSelectedAsset((Property) selection);
            return;
        }
        if (selection instanceof ComboItem) {
            int option = ((ComboItem) selection).itemId;
            if (option == 0) {
                // Clearing needsSelection keeps the next reload from choosing a target again from
                // the positions.
                panel.needsSelection = false;
                if (InvoiceConfig.isInvoicingAllowed()) {
                    panel.setSelectedArticle(null);
                } else if (InvoiceConfig.isRoleFourToNine()) {
                    panel.setSelectedAsset(null);
                }
            } else if (option == 1) {
                if (InvoiceConfig.isInvoicingAllowed()) {
                    Vehicle vehicle = new Vehicle();
                    vehicle.contactId = panel.currentDocument.contactId;
                    // Thanks to the && short-circuit, the second dialog opens only if the vehicle
                    // form succeeds, and both must succeed before the new vehicle is selected.
                    if (FormDialog.showForm(new VehicleForm(vehicle))
                            && EditDialog.showDialog(null, VehicleActions.class, vehicle, true, null, panel.isEditable())) {
                        panel.setSelectedArticle(vehicle);
                    }
                } else if (InvoiceConfig.isRoleFourToNine()) {
                    Property property = new Property();
                    property.ownerId = panel.currentDocument.contactId;
                    // The new property belongs to the document's contact before the dialog opens.
                    if (EditDialog.showDialog(null, ObjectForm.class, property, true, null, panel.isEditable())) {
                        panel.setSelectedAsset(property);
                    }
                }
            } else if (option == 2) {
                // Options 2 and 3 differ only in the contact argument passed to listByContact. A
                // cancelled search keeps the current target.
                Object vehicle = SearchDialog.choose(title, Vehicle.listByContact(0, true));
                if (vehicle instanceof Vehicle) {
                    panel.setSelectedArticle((Vehicle) vehicle);
                }
            } else if (option == 3) {
                Object vehicle = SearchDialog.choose(title, Vehicle.listByContact(-1, true));
                if (vehicle instanceof Vehicle) {
                    panel.setSelectedArticle((Vehicle) vehicle);
                }
            } else if (option == 4) {
                // Searches every property regardless of owner.
                Object asset = SearchDialog.choose(title, Property.findAll());
                if (asset instanceof Property) {
                    panel.setSelectedAsset((Property) asset);
                }
            }
        }
    }

    /**
     * Adds the article entered in the quick input field, or increases the quantity of an
     * existing position for the same article and target.
     */
    static void quickInputActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        // The field text is the lookup key. A miss flashes the field red and leaves the text in
        // place, and a hit flashes it green.
        Article article = Article.findByNumber(panel.quickInputField.getText());
        Color color = Color.RED;
        if (article != null) {
            color = Color.GREEN;
            Document document = panel.currentDocument;
            int vehicleId = panel.getSelectedArticleId();
            int objectId = panel.getSelectedAssetId();
            if (article != null) {
                // A position is reused only when article, vehicle and asset all match, so the same
                // article for two vehicles gives two lines.
                ArrayList existing = DocumentPosition.findByDocumentAndArticle(article.itemId, document.itemId);
                DocumentPosition position = null;
                for (Iterator it = existing.iterator(); it.hasNext();) {
                    DocumentPosition candidate = (DocumentPosition) it.next();
                    if (candidate.articleId == article.itemId && candidate.vehicleId == vehicleId && candidate.objectId == objectId) {
                        position = candidate;
                        break;
                    }
                }
                if (position == null) {
                    position = new DocumentPosition();
                    // A new position takes its tax rate from the article. The sell price counts as
                    // net or gross depending on article.gross, and the other price is derived
                    // through the tax rate.
                    position.taxRate = AppUtils.getTaxRate(article.taxRateId);
                    position.articleId = article.itemId;
                    position.documentId = document.itemId;
                    document.isNetBilling();
                    if (article != null) {
                        if (!article.gross) {
                            position.unitNetPrice = article.sellPrice;
                            position.unitGrossPrice = AppUtils.addTax(position.unitNetPrice, position.taxRate);
                        } else if (article.gross) {
                            position.unitGrossPrice = article.sellPrice;
                            position.unitNetPrice = AppUtils.removeTax(position.unitGrossPrice, position.taxRate);
                        }
                        // The list prices copy the starting unit prices and later serve as the
                        // base for discountActionPerformed.
                        position.listPriceGross = position.unitGrossPrice;
                        position.listPriceNet = position.unitNetPrice;
                    }
                    position.vehicleId = vehicleId;
                    position.objectId = objectId;
                } else {
                    // A repeated scan of the same article and target raises the quantity by one
                    // instead of adding a line.
                    position.quantity = position.quantity.add(new BigDecimal(1));
                }
                // stock is booked for a single piece per input
                BigDecimal quantity = position.quantity;
                position.quantity = new BigDecimal(1);
                position.updateStock(true);
                position.quantity = quantity;
                // Net billing multiplies the net unit price and adds tax to the total, and the
                // other branch starts from gross and removes tax. For example, unit net 10.00 at
                // quantity 4 gives 40.00 net before tax is added.
                if (document.isNetBilling()) {
                    position.totalNetPrice = position.unitNetPrice.multiply(position.quantity);
                    position.totalGrossPrice = AppUtils.addTax(position.totalNetPrice, position.taxRate);
                } else {
                    position.totalGrossPrice = position.unitGrossPrice.multiply(position.quantity);
                    position.totalNetPrice = AppUtils.removeTax(position.totalGrossPrice, position.taxRate);
                }
                position.save();
            }
            // The field is cleared only after a hit, ready for the next scan.
            panel.quickInputField.setText(null);
            panel.reloadPositions();
        }
        SwingUtils.flashBackground(panel.quickInputField, color);
    }

    static void editSelectedActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        // Opens the context menu as a drop-down under this button.
        panel.contextMenu.show(panel.editSelectedButton, panel.editSelectedButton.getX(), panel.editSelectedButton.getY() + panel.editSelectedButton.getHeight());
    }

    /**
     * Stores the chosen calculation mode on the document and rebuilds the list so that the totals
     * follow it. The document itself is not saved here.
     */
    static void invoiceTypeActionPerformed(PositionEditorPanel panel, ActionEvent event) {
        int selectedIndex = panel.invoiceTypeBox.getSelectedIndex();
        panel.currentDocument.netInvoice = selectedIndex;
        panel.reloadPositions();
    }
    
}
