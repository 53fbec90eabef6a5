/*
 * The constructor loads a fixed animal list once. applyFilter rebuilds the visible list model from
 * it after every key release in the search field, every sex-button action and every setter call.
 * The filters run in order: sex, excluded id, birth-date cutoff, then search text. Listener relays
 * route events into the static handle methods, and a double click goes through pickButton.doClick,
 * so it takes the same path as the button. getTitle, isComplete and getSizeCode answer the
 * FormPanel base.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import Tools.dialogs.FormPanel;
import app.animal.AnimalRecords;
import app.animal2.Animal;

/**
 * Formular zur Suche und Auswahl eines Tieres aus dem Bestand: Suchtext und Geschlecht filtern die
 * Liste, Doppelklick oder "Übernehmen" wählt das markierte Tier.
 */
public final class TierSearchPanel extends FormPanel {

    private JTextField searchField;
    private JRadioButton allButton, maleButton, femaleButton, unknownButton;
    private JButton pickButton;
    private JList animalList;
    private DefaultListModel listModel;
    /**
     * Never null after construction, because a null load result is replaced by an empty list; it
     * is not reloaded here.
     */
    private ArrayList animals;
    /**
     * Chooses both the list selection mode and the title.
     */
    private boolean multiSelect;
    // Elterntier-Auswahl: anderer Titel, nur vor bornBefore geborene Tiere, excludedId ausgenommen
    private boolean parentSelection;
    private Calendar bornBefore;
    /**
     * 0, the default, or a negative value means no exclusion, because applyFilter checks
     * excludedId > 0.
     */
    private int excludedId;

    /**
     * @param activeOnly nur aktive Tiere (nicht storniert) anbieten
     * @param multiSelect mehrere Tiere markierbar
     * @param ownOnly nur eigene Tiere anbieten (gilt mit activeOnly)
     */
    public TierSearchPanel(boolean activeOnly, boolean multiSelect, boolean ownOnly) {
        this.multiSelect = multiSelect;
        // With activeOnly false, ownOnly is ignored and every animal of AnimalRecords.species is
        // loaded.
        animals = activeOnly ? AnimalRecords.listActive(ownOnly)
                : AnimalRecords.queryAnimals("SELECT * FROM TIER_HAUPT WHERE TIERART=?", AnimalRecords.species);
        if (animals == null) {
            animals = new ArrayList();
        }

        setLayout(new BorderLayout(5, 5));
        JPanel top = new JPanel(new BorderLayout(5, 5));
        searchField = new JTextField();
        searchField.setToolTipText("Name oder Ring-/Register-Nr. eingeben");
        // Listening on key release means the typed character is already in the field when
        // applyFilter reads it.
        searchField.addKeyListener(new KeyReleaseRelay(this));
        top.add(searchField, BorderLayout.NORTH);

        JPanel sexPanel = new JPanel(new GridLayout(1, 4));
        // The group makes the four buttons exclusive, so exactly one sex choice is active;
        // allButton starts selected.
        ButtonGroup group = new ButtonGroup();
        allButton = new JRadioButton("alle", true);
        maleButton = new JRadioButton(AnimalRecords.maleLabel);
        femaleButton = new JRadioButton(AnimalRecords.femaleLabel);
        unknownButton = new JRadioButton(AnimalRecords.unknownLabel);
        allButton.addActionListener(new AllButtonActionRelay(this));
        maleButton.addActionListener(new MaleButtonActionRelay(this));
        femaleButton.addActionListener(new FemaleButtonActionRelay(this));
        unknownButton.addActionListener(new UnknownButtonActionRelay(this));
        for (JRadioButton b : new JRadioButton[] { allButton, maleButton, femaleButton, unknownButton }) {
            group.add(b);
            sexPanel.add(b);
        }
        top.add(sexPanel, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);

        listModel = new DefaultListModel();
        animalList = new JList(listModel);
        animalList.setSelectionMode(multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                : ListSelectionModel.SINGLE_SELECTION);
        animalList.addMouseListener(new AnimalRowClickListener(this));
        add(new JScrollPane(animalList), BorderLayout.CENTER);

        pickButton = new JButton("Übernehmen");
        pickButton.addActionListener(new PickActionRelay(this));
        add(pickButton, BorderLayout.SOUTH);

        // On first fill the search text is empty, "alle" is selected and neither cutoff nor
        // exclusion is set yet, so every loaded animal is listed.
        applyFilter();
    }

    /** Füllt die Liste mit den Tieren, die Suchtext und Geschlechtsfilter entsprechen. */
    private void applyFilter() {
        // Trimmed and lowercased so matching ignores case and surrounding blanks; for example "
        // Max " matches an animal whose toString contains "max".
        String text = searchField.getText().trim().toLowerCase();
        // -1 means no sex filter; the other values match Animal.category: 1 male, 2 female, 0
        // unknown.
        int category = -1;
        if (maleButton.isSelected()) {
            category = 1;
        } else if (femaleButton.isSelected()) {
            category = 2;
        } else if (unknownButton.isSelected()) {
            category = 0;
        }
        listModel.clear();
        for (Object o : animals) {
            Animal a = (Animal) o;
            if (category >= 0 && a.category != category) {
                continue;
            }
            // The excludedId > 0 test keeps animals with itemId 0 in the list while no exclusion
            // is set.
            if (a.itemId == excludedId && excludedId > 0) {
                continue;
            }
            // An animal without a birth date always passes; one born at or after the cutoff is
            // dropped, since before is strict.
            if (bornBefore != null && a.birthDate != null && !a.birthDate.before(bornBefore)) {
                continue;
            }
            // The text must be a case-insensitive substring of toString or of the registration
            // number; a null registration number leaves only the toString match.
            if (!text.isEmpty() && !a.toString().toLowerCase().contains(text)
                    && (a.registrationNumber == null || !a.registrationNumber.toLowerCase().contains(text))) {
                continue;
            }
            listModel.addElement(a);
        }
        // A single remaining match is preselected, so Übernehmen works without clicking the row
        // first.
        if (listModel.size() == 1) {
            animalList.setSelectedIndex(0);
        }
    }

    /** Geschlechtsfilter geändert */
    static void handleFilterChange(TierSearchPanel panel, ActionEvent e) {
        panel.applyFilter();
    }

    /** Übernehmen des markierten Tiers */
    static void handlePick(TierSearchPanel panel, ActionEvent e) {
        // With nothing selected the action does nothing, so finish only runs when
        // getSelectedAnimal and getPickResult have a value to return.
        if (panel.animalList.getSelectedValue() == null) {
            return;
        }
        panel.finish();
    }

    /** Doppelklick auf ein Tier der Liste übernimmt es */
    static void handleRowClick(TierSearchPanel panel, MouseEvent e) {
        // Only the second click of a double click acts, and through doClick the empty-selection
        // guard in handlePick applies here too.
        if (e.getClickCount() == 2) {
            panel.pickButton.doClick();
        }
    }

    /** Suchtext geändert */

    static void handleKeyReleased(TierSearchPanel panel, KeyEvent e) {
        panel.applyFilter();
    }

    /** Auswahl eines Elterntiers (Vater/Mutter) statt eines beliebigen Tiers */
    public final void setParentSelection(boolean parentSelection) {
        // Only the title changes; filtering for parents comes from setBornBefore and
        // setExcludedId.
        this.parentSelection = parentSelection;
    }

    /** Nur Tiere anbieten, die vor diesem Datum geboren sind (null: keine Einschränkung) */
    public final void setBornBefore(Calendar date) {
        this.bornBefore = date;
        // Refilters at once, so a cutoff set after construction takes effect immediately.
        applyFilter();
    }

    /** Dieses Tier nicht anbieten (z.B. das Tier selbst bei der Elternwahl) */
    public final void setExcludedId(int id) {
        this.excludedId = id;
        applyFilter();
    }

    /** Geschlechtsfilter vorwählen: 0 unbekannt, 1 männlich, 2 weiblich, sonst alle */
    public final void setSex(int category) {
        // setSelected fires no ActionEvent, so the relay listeners do not run and applyFilter is
        // called directly below.
        if (category == 1) {
            maleButton.setSelected(true);
        } else if (category == 2) {
            femaleButton.setSelected(true);
        } else if (category == 0) {
            unknownButton.setSelected(true);
        } else {
            allButton.setSelected(true);
        }
        applyFilter();
    }

    /** @return das gewählte Tier oder null */
    public final Animal getSelectedAnimal() {
        // In multi-select mode this returns only the first marked animal.
        return (Animal) animalList.getSelectedValue();
    }



    /** @return id des gewählten Tiers, 0 ohne Auswahl */
    public final int getPickResult() {
        Animal a = (Animal) animalList.getSelectedValue();
        // Returns 0 when nothing is selected; with several animals marked, it returns the id of
        // the first one.
        return a == null ? 0 : a.itemId;
    }

    @Override
    protected final String getTitle() {
        // Parent selection wins over the single/multi title.
        if (parentSelection) {
            return "Elterntier auswählen";
        }
        return multiSelect ? "Tiere auswählen" : "Tier auswählen";

    }

    @Override
    protected final boolean isComplete() {
        // Complete once any animal is marked, the same condition that handlePick checks.
        return animalList.getSelectedValue() != null;
    }

    @Override
    protected final int getSizeCode() {
        return 3;
    }
}
