/*
 * Modal list picker that shows items in a searchable list and stores the accepted one in selected.
 * Callers read selected after the constructor returns, because the final setVisible(true) blocks
 * until a listener hides the dialog. A null or empty list shows no window, optionally with an
 * error, and a single item is taken without asking. Typing re-runs filterItems through
 * ChoiceKeyListener. OK, Enter or a double click go through ChoiceOkListener, while Cancel and
 * 'Neu anlegen' hide the dialog with no selection. The listeners reach the package-private fields
 * directly.
 */
package Tools.dialogs;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app.ui.MainFrame;
import Tools.widget.Dialogs;

/**
 * The ChoiceDialog class.
 */
public final class ChoiceDialog extends javax.swing.JDialog {

    /**
     * Set to true only by the 'Neu anlegen' button; Cancel and closing the window leave it false.
     */
    boolean cancelled = false;
    /**
     * Full, unfiltered item list that filterItems rebuilds the visible model from on every search;
     * it stays null when no window was built.
     */
    private ArrayList items;
    /**
     * Result read through getSelection. It is written by the OK, Cancel and 'Neu anlegen'
     * listeners, or directly in setup when there is exactly one item.
     */
    Object selected;
    private JPanel contentPanel;
    private JButton newButton;
    /**
     * Package-private so the search field, mouse and OK handlers can trigger acceptance through
     * doClick.
     */
    JButton okButton;
    private JPanel buttonPanel;
    private JScrollPane listScroll;
    private JLabel searchLabel;
    private JLabel titleLabel;
    /**
     * Filtered view of items; its selected value is what the OK handler copies into selected.
     */
    JList choiceList;
    private JTextField searchField;
    private JButton cancelButton;

    /**
     * Creates new form ChoiceDialog
     *
     * @param title
     * @param items
     */
    public ChoiceDialog(String title, ArrayList items) {
        // The owner is the main frame. The constructor returns only after the modal dialog is
        // hidden, or at once for zero or one item.
        super(MainFrame.getInstance());
        setup(title, items, null, false, false);
    }

    /**
     * Reports an empty or null list with an error message before returning.
     */
    public ChoiceDialog(String title, ArrayList items, boolean showError) {
        super(MainFrame.getInstance());
        setup(title, items, null, true, false);
    }

    /**
     * Also shows the 'Neu anlegen' button, and reports an empty or null list with an error.
     */
    public ChoiceDialog(String title, ArrayList items, boolean showError, boolean showNewDialog) {
        super(MainFrame.getInstance());
        setup(title, items, null, true, true);
    }

    /**
     * Centres the dialog over parent instead of on the screen; an empty list is not reported.
     */
    public ChoiceDialog(String title, ArrayList items, JComponent parent) {
        super(MainFrame.getInstance());
        setup(title, items, parent, false, false);
    }

    /**
     * Order matters here: components and listeners are built first, then pack, then items and
     * filterItems, and setVisible comes last because it blocks until the dialog is hidden.
     */
    private void setup(String title, ArrayList items, JComponent parent, boolean showError, boolean showNewDialog) {
        // Returns before any component exists, so selected stays null and getSelection returns
        // null.
        if (items == null || items.isEmpty()) {
            if (showError) {
                Dialogs.showError("Keine Daten zur Auswahl vorhanden.");
            }
            return;
        }
        // A single item is accepted without showing a window, and cancelled stays false.
        if (items.size() == 1) {
            selected = items.get(0);
            return;
        }
        contentPanel = new javax.swing.JPanel();
        listScroll = new javax.swing.JScrollPane();
        choiceList = new javax.swing.JList<>();
        searchField = new javax.swing.JTextField();
        titleLabel = new javax.swing.JLabel();
        searchLabel = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        newButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so setVisible(true) at the end of setup blocks the calling thread until a
        // listener hides the dialog.
        setModal(true);

        choiceList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        choiceList.addMouseListener(new ChoiceMouseListener(this));
        listScroll.setViewportView(choiceList);

        // Action events are Enter presses, which click OK; key releases re-filter the list.
        searchField.addActionListener(new ChoiceFieldActionListener(this));
        searchField.addKeyListener(new ChoiceKeyListener(this));

        titleLabel.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 14)); // NOI18N
        titleLabel.setText("Titel");

        searchLabel.setText("Suche");

        buttonPanel.setLayout(new java.awt.GridLayout(1, 0, 5, 0));

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        okButton.setText("Übernehmen");
        okButton.addActionListener(new ChoiceOkListener(this));
        buttonPanel.add(okButton);

        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        newButton.setText("Neu anlegen");
        newButton.addActionListener(new ChoiceNewListener(this));
        buttonPanel.add(newButton);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
        // If the bundle or its key is missing, getBundle or getString throws
        // MissingResourceException and the dialog is never shown.
        ResourceBundle bundle = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings"); // NOI18N
        cancelButton.setText(bundle.getString("Abbrechen")); // NOI18N
        cancelButton.addActionListener(new ChoiceCancelListener(this));
        buttonPanel.add(cancelButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(listScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 467, Short.MAX_VALUE)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 467, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(searchLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE))
                    .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(searchLabel)
                    .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(listScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        pack();

        // The 'Neu anlegen' button stays hidden unless the four-argument constructor is used.
        newButton.setVisible(showNewDialog);

        this.items = items;
        titleLabel.setText(title);
        setTitle(title);
        // The title appears only in the window title bar; the label is kept but hidden.
        titleLabel.setVisible(false);
        // Fills the list before the dialog is shown; with an empty search field every non-null
        // item is listed.
        filterItems();

        // setze relativ zu Vaterkomponente (oder in Bildschirmmitte)
        setLocationRelativeTo(parent);

        setVisible(true);
    }

    /**
     * Keeps, in their original order, the items whose lowercased toString contains every
     * space-separated token of the lowercased search text. Example: 'max mü' splits into 'max' and
     * 'mü' and keeps 'Müller, Max'.
     */
    final void filterItems() {
        if (items == null) {
            return;
        }
        String query = searchField.getText().toLowerCase();
        // split drops trailing empty strings, so a query of only spaces yields no tokens and every
        // item matches. Doubled spaces give an empty token, which every string contains.
        String[] queryTokens = query.split(" ");
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            // Null entries are never listed, whatever the query.
            if (o == null) {
                continue;
            }
            if (!query.isEmpty()) {
                boolean matched = true;
                String s = o.toString().toLowerCase();
                // fuer jeden Token
                for (String token : queryTokens) {
                    if (!s.contains(token)) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    model.addElement(o);
                }
            } else {
                model.addElement(o);
            }
        }
        choiceList.setModel(model);
        // A single match is preselected, so Enter in the search field accepts it at once.
        if (model.size() == 1) {
            choiceList.setSelectedIndex(0);
        }
    }

    /**
     * Null after Cancel, 'Neu anlegen', closing the window, or an empty item list.
     */
    public final Object getSelection() {
        return selected;
    }

    public final Object getSelectedItem() {
        return selected == null ? null : selected;
    }

    /**
     * True only after 'Neu anlegen'; every other dismissal returns false with a null selection.
     */
    public final boolean isCancelled() {
        return cancelled;
    }
}
