/*
 * Modal, undecorated editor for one cash-book entry: amount with income or expense sign, remarks,
 * category, date and optionally one animal or several animals to split the cost across. One
 * instance is shared: show builds it on the first call and later swaps in another CashEntry,
 * refills the widgets and shows it again. fillFields copies the entry into the widgets, and
 * saveEntry copies them back, validates, and saves either the entry or one copy per selected
 * animal. The listener classes of this package reach into the package-private fields to do their
 * work. Because the dialog is modal, both the constructor and show block until it is hidden.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTitledPanel;

import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.CashEntry;
import app.ui.MainFrame;
import app.ui.database.LookupPanel;
import Tools.NumberParser;
import Tools.calendarui.CalendarPicker;
import Tools.datepicker.DatePickerField;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;

public final class BookingEntryDialog extends JDialog {

    private JButton splitButton;
    private JButton archiveButton;
    private JButton cancelButton;
    private JButton editButton;
    /**
     * Package-private so AnimalPickListener and SplitCostListener can relabel it with the chosen
     * animal or with the number of animals picked.
     */
    JButton animalButton;
    private JButton saveButton;
    private JButton saveAndNewButton;
    private ButtonGroup buttonGroup;
    private JComboBox categoryCombo;
    private DatePickerField dateField;
    private JTextArea remarksArea;
    private JTextField amountField;
    private JLabel categoryLabel;
    private JLabel dateLabel;
    private JLabel amountLabel;
    private JPanel contentPanel;
    private JScrollPane remarksScroll;
    private JLabel animalLabel;
    private JXTitledPanel entryPanel;
    private JXTitledPanel remarksPanel;
    private JXTitledPanel amountPanel;
    /**
     * After construction one of the two radios is always selected through buttonGroup, and that
     * selection, not the typed text, decides the sign saveEntry stores.
     */
    JRadioButton expenseRadio;
    JRadioButton incomeRadio;
    /**
     * The entry being edited; show and SaveAndNewListener replace it, and saveEntry writes the
     * widget values back into this object before saving.
     */
    CashEntry entry;
    /**
     * Binds categoryCombo to the Finanzkategorie lookup; fillFields selects by entry.categoryId
     * and saveEntry reads the chosen id back.
     */
    LookupPanel categoryBinding;
    /**
     * The shared dialog, assigned only after the constructor returns, which for this modal dialog
     * is after its first showing has been closed.
     */
    private static BookingEntryDialog dialogInstance;
    /**
     * Save-button state for the first opening, read by the constructor before it blocks.
     */
    private static boolean initialSaveEnabled = true;
    /**
     * Animals to split the cost across; null means a single plain save. SplitCostListener fills
     * it, while AnimalPickListener and show reset it to null.
     */
    ArrayList selectedAnimals;
    /**
     * Selection state returned by the SelectionDialog and handed back to it on the next split so
     * earlier choices reappear; cleared together with selectedAnimals.
     */
    ArrayList selectedAnimalsState;

    /**
     * Builds the widgets, wires every button to its listener, loads the entry and then shows
     * itself, so the constructor returns only once the dialog is hidden.
     */
    private BookingEntryDialog(CashEntry cashEntry) {
        // Owned by the main frame and modal, so the main window takes no input while the dialog is
        // open.
        super(MainFrame.getInstance(), true);

        buttonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        amountPanel = new JXTitledPanel();
        amountLabel = new JLabel();
        amountField = new JTextField();
        incomeRadio = new JRadioButton();
        expenseRadio = new JRadioButton();
        remarksPanel = new JXTitledPanel();
        remarksScroll = new JScrollPane();
        remarksArea = new JTextArea();
        entryPanel = new JXTitledPanel();
        categoryCombo = new JComboBox();
        categoryLabel = new JLabel();
        dateLabel = new JLabel();
        dateField = new DatePickerField();
        editButton = new JButton();
        animalButton = new JButton();
        animalLabel = new JLabel();
        splitButton = new JButton();
        cancelButton = new JButton();
        saveAndNewButton = new JButton();
        saveButton = new JButton();
        archiveButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        // With no title bar the dialog is left through its own buttons; the 3-pixel black border
        // set next outlines it instead.
        setUndecorated(true);

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

        amountPanel.setTitle("Betrag");

        amountLabel.setText("Betrag");

        // Typing '-' or '+' in the amount field flips the radios below instead of entering a sign.
        amountField.addKeyListener(new AmountKeyListener(this));

        buttonGroup.add(incomeRadio);
        incomeRadio.setText("Einnahme");

        buttonGroup.add(expenseRadio);
        // Expense is the default until fillFields looks at the entry's amount.
        expenseRadio.setSelected(true);
        expenseRadio.setText("Ausgabe");

        GroupLayout amountPanelLayout = new GroupLayout(amountPanel.getContentContainer());
        amountPanel.getContentContainer().setLayout(amountPanelLayout);
        amountPanelLayout.setHorizontalGroup(
                amountPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(amountPanelLayout.createSequentialGroup().addGap(15, 15, 15).addGroup(amountPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(amountPanelLayout.createSequentialGroup().addComponent(amountLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(amountField, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)).addComponent(expenseRadio).addComponent(incomeRadio)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        amountPanelLayout.setVerticalGroup(
                amountPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(amountPanelLayout.createSequentialGroup().addContainerGap().addComponent(incomeRadio).addPreferredGap(ComponentPlacement.RELATED).addComponent(expenseRadio).addGap(3, 3, 3).addGroup(amountPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(amountLabel).addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(66, Short.MAX_VALUE)));

        remarksPanel.setTitle("Bemerkungen");

        remarksArea.setColumns(20);
        remarksArea.setLineWrap(true);
        remarksArea.setRows(1);
        remarksArea.setWrapStyleWord(true);
        remarksScroll.setViewportView(remarksArea);

        GroupLayout remarksPanelLayout = new GroupLayout(remarksPanel.getContentContainer());
        remarksPanel.getContentContainer().setLayout(remarksPanelLayout);
        remarksPanelLayout.setHorizontalGroup(
                remarksPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, remarksPanelLayout.createSequentialGroup().addContainerGap().addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE).addContainerGap()));
        remarksPanelLayout.setVerticalGroup(
                remarksPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(remarksPanelLayout.createSequentialGroup().addContainerGap().addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE).addContainerGap()));

        entryPanel.setTitle("Angaben");

        categoryLabel.setText("Kategorie");

        dateLabel.setText("Datum");

        editButton.setText("Bearbeiten");
        editButton.addActionListener(new ResetCategoryListener(this));

        animalButton.setText("w\u00e4hlen");
        animalButton.addActionListener(new AnimalPickListener(this));

        animalLabel.setText("f\u00fcr Tier");

        splitButton.setText("Kosten auf mehrere Tiere aufteilen");
        splitButton.addActionListener(new SplitCostListener(this));

        GroupLayout entryPanelLayout = new GroupLayout(entryPanel.getContentContainer());
        entryPanel.getContentContainer().setLayout(entryPanelLayout);
        entryPanelLayout.setHorizontalGroup(
                entryPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(entryPanelLayout.createSequentialGroup().addContainerGap().addGroup(entryPanelLayout.createParallelGroup(Alignment.TRAILING).addComponent(dateLabel).addComponent(categoryLabel).addComponent(animalLabel)).addPreferredGap(ComponentPlacement.RELATED).addGroup(entryPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(entryPanelLayout.createSequentialGroup().addGroup(entryPanelLayout.createParallelGroup(Alignment.LEADING, false).addComponent(dateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(editButton)).addComponent(animalButton, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE).addComponent(splitButton, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)).addContainerGap()));
        entryPanelLayout.setVerticalGroup(
                entryPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(entryPanelLayout.createSequentialGroup().addContainerGap().addGroup(entryPanelLayout.createParallelGroup(Alignment.CENTER).addComponent(categoryLabel).addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(editButton)).addPreferredGap(ComponentPlacement.RELATED).addGroup(entryPanelLayout.createParallelGroup(Alignment.CENTER).addComponent(dateLabel).addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(entryPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(animalLabel).addComponent(animalButton)).addPreferredGap(ComponentPlacement.RELATED).addComponent(splitButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Icons are loaded from the classpath; if a resource is missing, getResource returns null
        // and the ImageIcon constructor fails, so the dialog cannot be built.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        cancelButton.addActionListener(new CancelEntryListener(this));

        saveAndNewButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        saveAndNewButton.setText("<html>Speichern und<br>weiteren Eintrag anlegen</html>");
        saveAndNewButton.setFocusable(false);
        saveAndNewButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveAndNewButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        saveAndNewButton.addActionListener(new SaveAndNewListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        saveButton.setText("Speichern");
        saveButton.setFocusable(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        saveButton.addActionListener(new SaveEntryListener(this));

        archiveButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/edit_notes.png")));
        archiveButton.setText("Belege archivieren");
        archiveButton.setToolTipText("Archivieren eingescannter Rechnungen o.\u00e4.");
        archiveButton.setFocusable(false);
        archiveButton.setHorizontalAlignment(SwingConstants.LEFT);
        archiveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        archiveButton.addActionListener(new GalleryListener(this));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(entryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(contentPanelLayout.createSequentialGroup().addComponent(amountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(remarksPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(contentPanelLayout.createSequentialGroup().addGap(10, 10, 10).addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING).addComponent(archiveButton, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING, false).addComponent(saveAndNewButton, Alignment.TRAILING, 0, 0, Short.MAX_VALUE).addComponent(saveButton, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)))).addContainerGap()));
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addComponent(entryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING, false).addComponent(amountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(remarksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(27, 27, 27).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING, false).addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup().addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(archiveButton, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)).addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup().addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(saveAndNewButton, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))).addContainerGap()));

        // Gives all four bottom buttons the same height.
        contentPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{archiveButton, cancelButton, saveButton, saveAndNewButton});

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // Sizes the window from the layout's preferred sizes before any entry data is loaded.
        pack();

        // entry and categoryBinding must both exist before fillFields runs, because it reads the
        // one and calls selectById on the other.
        this.entry = cashEntry;

        categoryBinding = new LookupPanel(categoryCombo, "TIER_COMBOS", null, "val", "Finanzkategorie");

        fillFields();

        setLocationRelativeTo(null);
        // Without a species loaded, the animal label, the picker and the split button are hidden,
        // so nothing can set selectedAnimals and every save stores a single entry.
        if (AnimalRecords.species == null) {
            animalLabel.setVisible(false);
            animalButton.setVisible(false);
            splitButton.setVisible(false);
        }
        // show stores its saveEntry flag in initialSaveEnabled before constructing, and it is
        // applied here just before the blocking setVisible.
        saveButton.setEnabled(initialSaveEnabled);
        saveAndNewButton.setEnabled(initialSaveEnabled);
        // The dialog is modal, so this call blocks until Cancel or a successful Save hides it;
        // only then does show receive the instance.
        setVisible(true);
    }

    /**
     * Copies entry into the widgets. It leaves selectedAnimals untouched, so a caller that needs a
     * fresh split clears it itself, as show does.
     */
    final void fillFields() {
        animalButton.setEnabled(true);
        // Splitting is offered only for entries with id <= 0, the not-yet-saved ones; a saved
        // entry can only be reassigned to a single animal.
        if (entry.id <= 0) {
            splitButton.setEnabled(true);
        }
        else {
            splitButton.setEnabled(false);
        }
        // The field always shows the absolute value with two decimals and the sign moves into the
        // radios, so an amount of -12.5 appears as 12.5 with Ausgabe selected.
        amountField.setText(NumberParser.format(Math.abs(entry.amount), 2));
        remarksArea.setText(entry.remarks);
        dateField.setDate(entry.date);
        categoryBinding.selectById(entry.categoryId);
        // Zero and negative amounts select expense, and positive ones select income.
        if (entry.amount <= 0.0) {
            expenseRadio.setSelected(true);
        }
        else {
            incomeRadio.setSelected(true);
        }
        Animal animal;
        // When AnimalRecords.findById finds nothing for entry.animalId, the button falls back to
        // its default label.
        if ((animal = AnimalRecords.findById(entry.animalId)) != null) {
            animalButton.setText(animal.toString());
        }
        else {
            animalButton.setText("w\u00e4hlen");
        }
    }

    /**
     * Writes the widgets back into entry, validates, then saves either entry itself or one copy
     * per animal in selectedAnimals. Returns true only when something was saved; on false the
     * dialog stays open, though entry already holds the edited values.
     */
    final boolean saveEntry() {
        entry.amount = NumberParser.parse(amountField.getText());
        // The parsed sign is discarded: income stores +|x| and expense -|x|, so typing -40 with
        // Einnahme selected saves 40.
        if (incomeRadio.isSelected()) {
            entry.amount = Math.abs(entry.amount);
        }
        else if (expenseRadio.isSelected()) {
            entry.amount = -Math.abs(entry.amount);
        }
        // These fields are copied before validation, so a rejected save still leaves them in
        // entry.
        entry.remarks = remarksArea.getText();
        entry.date = dateField.getDate();
        entry.categoryId = categoryBinding.getSelectedId();
        // Checks run in the order amount, missing date, then future date; the first one that fails
        // ends the save with false and nothing stored.
        if (entry.amount == 0.0) {
            Dialogs.showError(this, "Es wurde kein g\u00fcltiger Betrag angegeben.");
            return false;
        }
        if (entry.date == null) {
            Dialogs.showError(this, "Kein g\u00fcltiges Datum eingegeben.");
            return false;
        }
        // A date for which CalendarPicker.isNotPast is true needs the user's yes; answering no
        // abandons the save.
        if (CalendarPicker.isNotPast(entry.date) && !Dialogs.askYesNo("Das eingegebene Datum liegt in der Zukunft.\nTrotzdem fortfahren?")) {
            return false;
        }
        // A non-null selectedAnimals, set through SplitCostListener, switches to splitting; a null
        // value means one plain save.
        final boolean split = selectedAnimals != null;
        boolean proceed = true;
        if (split) {
            // the amount is divided evenly and one entry is saved per selected animal
            final CashEntry current = entry;
            ArrayList arrayList;
            if ((arrayList = selectedAnimals) == null) {
                arrayList = AnimalRecords.listOwnBreeding(true);
            }
            final CashEntry cashEntry = current;
            // An empty selection stops the save with an info message before the size is used as
            // the divisor.
            if (arrayList == null || arrayList.isEmpty()) {
                Dialogs.showInfo("Es wurden keine Tiere ausgew\u00e4hlt.");
                proceed = false;
            }
            else {
                final int size = arrayList.size();
                // The share is not rounded: 100.00 over 3 animals stores 33.333… in each entry
                // while the prompt shows two decimals. An expense keeps its sign, so -90 over 3
                // gives -30 each.
                final double share = cashEntry.amount / size;
                if (!Dialogs.confirm("Der Gesamtbetrag wird gleichm\u00e4\u00dfig auf " + arrayList.size() + " Tiere aufgeteilt.\nEntspricht " + size + " Kassenbuch-Eintr\u00e4gen zu je " + NumberFormats.formatFraction(share, 2) + "\n\nFortfahren?")) {
                    proceed = false;
                }
                else {
                    // The same entry object is reused for every animal: only animalId and id
                    // change, while remarks, date, category and the share stay the same.
                    cashEntry.amount = share;
                    final Iterator<Animal> iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        cashEntry.animalId = iterator.next().itemId;
                        // Each copy goes to save with id 0, the value fillFields and
                        // GalleryListener treat as not yet saved; after the loop entry keeps the
                        // share, the last animal and whatever id the last save left.
                        cashEntry.id = 0;
                        cashEntry.save();
                    }
                }
            }
            if (!proceed) {
                return false;
            }
        }
        else {
            entry.save();
        }
        // Any successful save, single or split, sets CashBookFrame.reloadNeeded; rejected saves
        // leave it unchanged.
        CashBookFrame.reloadNeeded = true;
        return true;
    }

    /**
     * Opens the shared dialog for the given entry. saveEnabled toggles both save buttons on every
     * opening.
     */
    public static void show(final CashEntry cashEntry, final boolean saveEnabled) {
        // On the first call the flag goes into the static field, because the constructor reads it
        // there and then blocks until the dialog is hidden.
        if (BookingEntryDialog.dialogInstance == null) {
            BookingEntryDialog.initialSaveEnabled = saveEnabled;
            BookingEntryDialog.dialogInstance = new BookingEntryDialog(cashEntry);
        }
        else {
            final BookingEntryDialog dialogInstance = BookingEntryDialog.dialogInstance;
            final CashEntry entry = cashEntry;
            // entry must be replaced before fillFields reads it; the split selection is cleared
            // afterwards so a new entry never inherits the previous entry's animals.
            dialogInstance.entry = entry;
            dialogInstance.fillFields();
            BookingEntryDialog.dialogInstance.selectedAnimals = null;
            BookingEntryDialog.dialogInstance.selectedAnimalsState = null;
            BookingEntryDialog.dialogInstance.saveButton.setEnabled(saveEnabled);
            BookingEntryDialog.dialogInstance.saveAndNewButton.setEnabled(saveEnabled);
            // Blocks again until the modal dialog is hidden.
            BookingEntryDialog.dialogInstance.setVisible(true);
        }
    }
}
