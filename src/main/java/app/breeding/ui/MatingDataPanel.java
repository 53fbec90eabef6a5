/*
 * A form tab for one Mating. The two parent buttons open an animal picker and show the chosen
 * animal. loadData copies the Mating into the fields and the parent ids, and showParents turns the
 * ids into button labels. clear writes the fields and ids back into the same Mating. buildView
 * sets whether the parent buttons and the two text fields can be changed.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import Tools.datepicker.DatePickerField;
import Tools.dialogs.FormDialog;
import Tools.dialogs2.TabPanel;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.Mating;

/**
 * Reiter mit den Stammdaten einer Paarung: Vater, Mutter, Deck- und Wurfdatum, Gelege, Zuchtort.
 */
public final class MatingDataPanel extends TabPanel {

    private JLabel maleLabel, femaleLabel;
    private JButton maleButton, femaleButton;
    private DatePickerField mateDateField, birthDateField;
    private JTextField clutchField, siteField;
    /**
     * The parent ids are kept here, not in a widget. Only a successful pick or loadData changes
     * them, and clear writes them back.
     */
    private int maleId, femaleId;

    public MatingDataPanel() {
        setLayout(new BorderLayout());
        // Six rows of two columns, filled row by row. The add calls below must stay in label,
        // field order so each label sits beside its field.
        JPanel form = new JPanel(new GridLayout(6, 2, 5, 5));
        maleLabel = new JLabel();
        femaleLabel = new JLabel();
        maleButton = new JButton();
        femaleButton = new JButton();
        mateDateField = new DatePickerField();
        birthDateField = new DatePickerField();
        clutchField = new JTextField();
        siteField = new JTextField();

        maleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A cancelled pick returns 0. Any id not above 0 leaves the current father
                // unchanged.
                int id = pickAnimal();
                if (id > 0) {
                    maleId = id;
                    showParents();
                }
            }
        });
        femaleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same rule for the mother: an id not above 0 keeps the previous choice.
                int id = pickAnimal();
                if (id > 0) {
                    femaleId = id;
                    showParents();
                }
            }
        });

        form.add(rightLabel("Vater"));
        form.add(maleButton);
        form.add(rightLabel("Mutter"));
        form.add(femaleButton);
        form.add(rightLabel("Deckdatum"));
        form.add(mateDateField);
        // The label text comes from AnimalRecords.getBirthDateLabel, so it can differ by species.
        form.add(rightLabel(AnimalRecords.getBirthDateLabel()));
        form.add(birthDateField);
        form.add(rightLabel("Gelege / Wurf"));
        form.add(clutchField);
        form.add(rightLabel("Zuchtort"));
        form.add(siteField);
        add(form, BorderLayout.NORTH);
    }

    private static JLabel rightLabel(String text) {
        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    private static int pickAnimal() {
        TierSearchPanel picker = new TierSearchPanel(false, false, false);
        // The pick result is read only when the form dialog returns true. Otherwise 0 is returned,
        // which the button handlers treat as no choice.
        return FormDialog.showForm(picker) ? picker.getPickResult() : 0;
    }

    private void showParents() {
        // Both parents are looked up again on every call, so one pick re-reads the other parent
        // too. A lookup that finds nothing shows "wählen" on that button.
        Animal male = AnimalRecords.findById(maleId);
        Animal female = AnimalRecords.findById(femaleId);
        maleButton.setText(male == null ? "wählen" : male.toString());
        femaleButton.setText(female == null ? "wählen" : female.toString());
    }

    @Override
    protected final String getTitle() {
        return "Paarung";
    }

    @Override
    protected final void buildView() {
        // isEditable comes from TabPanel. The date fields are not switched here.
        boolean editable = isEditable();
        maleButton.setEnabled(editable);
        femaleButton.setEnabled(editable);
        clutchField.setEditable(editable);
        siteField.setEditable(editable);
    }

    /** Schreibt die Eingaben in die Paarung zurück. */
    @Override
    protected final void clear() {
        // getData is cast to Mating, so this panel works only with a Mating as its data. Text is
        // stored as typed, without trimming.
        Mating mating = (Mating) getData();
        mating.maleId = maleId;
        mating.femaleId = femaleId;
        mating.mateDate = mateDateField.getDate();
        mating.birthDate = birthDateField.getDate();
        mating.clutch = clutchField.getText();
        mating.breedingSite = siteField.getText();
    }

    @Override
    protected final void loadData() {
        Mating mating = (Mating) getData();
        // The ids must be set before showParents, which reads them to label the buttons.
        maleId = mating.maleId;
        femaleId = mating.femaleId;
        showParents();
        mateDateField.setDate(mating.mateDate);
        birthDateField.setDate(mating.birthDate);
        clutchField.setText(mating.clutch);
        siteField.setText(mating.breedingSite);
    }
}
