/*
 * Collects a source animal and conditions for possible mating partners, then turns them into an
 * SQL select over TIER_HAUPT. The top button sets the source animal through a search dialog, and
 * isComplete refuses to continue until one is chosen. relayout reloads the trait list that the
 * three trait dialogs receive when they are first created. Each selection dialog is created on its
 * first click and reused after that, and buildQuery only reads dialogs that exist. The age fields
 * become birth-date bounds counted back from the current date.
 */
package app.breeding.ui;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import Tools.QueryBuilder;
import Tools.calendarui.CalendarPicker;
import Tools.datepicker.ContactPanel;
import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.dialogs.SelectionDialog;
import Tools.util.NumberFormats;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.animal2.Trait;
import app.contacts.AppUtils;
import app.model.ComboItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class FilterSettingsPanel extends FormPanel {
	/**
	 * Set only by a confirmed pick in the search dialog; while it is null, buildQuery returns null
	 * and isComplete fails.
	 */
	Animal sourceAnimal;
	/**
	 * Replaced on each relayout, but a trait dialog that already exists keeps the list reference
	 * it was given when it was built.
	 */
	ArrayList traits;
	/**
	 * Each of these dialogs stays null until its button is first clicked, and a null dialog adds
	 * no condition in buildQuery.
	 */
	SelectionDialog requiredTraitsDialog;
	SelectionDialog excludedTraitsDialog;
	SelectionDialog anyTraitDialog;
	SelectionDialog colorDialog;
	SelectionDialog breedDialog;
	private JPanel sourcePanel = new JPanel();
	private JButton sourceAnimalButton = new JButton();
	AnimalInfoPanel sourceAnimalPreview = new AnimalInfoPanel();
	private JPanel conditionsPanel = new JPanel();
	private JPanel centerPanel = new JPanel();
	JLabel breedLabel = new JLabel();
	JButton breedButton = new JButton();
	JLabel requiredTraitsLabel = new JLabel();
	JButton requiredTraitsButton = new JButton();
	JLabel excludedTraitsLabel = new JLabel();
	JButton excludedTraitsButton = new JButton();
	JLabel anyTraitLabel = new JLabel();
	JButton anyTraitButton = new JButton();
	JLabel colorLabel = new JLabel();
	JButton colorButton = new JButton();
	private JLabel minAgeLabel = new JLabel();
	private JTextField minAgeField = new JTextField();
	private JLabel maxAgeLabel = new JLabel();
	private JTextField maxAgeField = new JTextField();
	private JLabel ageHintLabel = new JLabel();
	private JCheckBox unknownAgeCheckBox = new JCheckBox();
	private JPanel optionsPanel = new JPanel();
	private JCheckBox activeOnlyCheckBox = new JCheckBox();
	JCheckBox ownStockCheckBox = new JCheckBox();
	ContactPanel ownerPicker = new ContactPanel();
	private JCheckBox calcIkCheckBox = new JCheckBox();

	public FilterSettingsPanel() {
		jbInit();
	}

	private void jbInit() {
		this.setLayout(new BorderLayout());
		sourcePanel.setBorder(BorderFactory.createTitledBorder("Ausgangstier"));
		sourcePanel.setLayout(new BorderLayout());
		sourceAnimalButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		sourceAnimalButton.setText("Ausgangs-Tier wählen");
		sourceAnimalButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				TierSearchPanel picker = new TierSearchPanel(true, false, true);
				boolean confirmed = FormDialog.showForm(picker);
				if (confirmed) {
					// Cancelling the picker leaves the earlier source animal and its preview as
					// they were.
					sourceAnimal = AnimalRecords.findById(picker.getPickResult());
					sourceAnimalPreview.showAnimal(sourceAnimal);
				}
			}
		});
		
		sourcePanel.add(sourceAnimalButton, BorderLayout.NORTH);
		sourcePanel.add(sourceAnimalPreview, BorderLayout.CENTER);
		
		this.add(sourcePanel, BorderLayout.NORTH);
		conditionsPanel.setBorder(BorderFactory.createTitledBorder("Bedingungen für mögliche Paarungs-Partner"));
		conditionsPanel.setLayout(new BorderLayout());
		FormularLayout layout = new FormularLayout();
		layout.setLabelWidth(300);
		centerPanel.setLayout(layout);
		breedLabel.setText("<html>zulässige <b>Rassen / Typen</b></html>");
		centerPanel.add(breedLabel);
		breedButton.setText("wählen");
		breedButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				// The first click builds the dialog with the label text as its title; later clicks
				// reopen the same instance, so its earlier selection is still there.
				if (breedDialog == null) {
					// The breed choices are loaded from TIER_COMBOS under the breed key of
					// AnimalRecords.
					breedDialog = new SelectionDialog(breedLabel.getText(), ComboItem.queryItems("TIER_COMBOS", AnimalRecords.getBreedKey(), null));
				} else {
					breedDialog.setVisible(true);
				}
				// The caption shows the count of selected items, for example "3 ausgewählt", but
				// only after a confirmed dialog; otherwise it stays as it was.
				if (breedDialog.isConfirmed()) {
					breedButton.setText(breedDialog.getResult().size() + " ausgewählt");
				}
			}
		});
		
		centerPanel.add(breedButton);
		colorLabel.setText("<html>zulässige <b>Farben</b></html>");
		centerPanel.add(colorLabel);
		colorButton.setText("wählen");
		colorButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				if (colorDialog == null) {
					// Same pattern as the breed button, with the choices loaded under the color
					// key.
					colorDialog = new SelectionDialog(colorLabel.getText(), ComboItem.queryItems("TIER_COMBOS",	AnimalRecords.getColorKey(), null));
				} else {
					colorDialog.setVisible(true);
				}
				if (colorDialog.isConfirmed()) {
					colorButton.setText(colorDialog.getResult().size() + " ausgewählt");
				}
			}
		});
		
		centerPanel.add(colorButton);
		requiredTraitsLabel.setText("<html>Merkmale, die <b>alle</b> vorhanden sein müssen</html>");
		centerPanel.add(requiredTraitsLabel);
		requiredTraitsButton.setText("wählen");
		requiredTraitsButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				if (requiredTraitsDialog == null) {
					// All three trait dialogs are built from the traits field, so they offer
					// whatever list the last relayout loaded.
					requiredTraitsDialog = new SelectionDialog(requiredTraitsLabel.getText(), traits);
				} else {
					requiredTraitsDialog.setVisible(true);
				}
				if (requiredTraitsDialog.isConfirmed()) {
					requiredTraitsButton.setText(requiredTraitsDialog.getResult().size() + " ausgewählt");
				}
			}
		});
		
		centerPanel.add(requiredTraitsButton);
		excludedTraitsLabel.setText("<html>Merkmale, die <b>nicht</b> vorhanden sein dürfen</html>");
		centerPanel.add(excludedTraitsLabel);
		excludedTraitsButton.setText("wählen");
		excludedTraitsButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				if (excludedTraitsDialog == null) {
					excludedTraitsDialog = new SelectionDialog(excludedTraitsLabel.getText(), traits);
				} else {
					excludedTraitsDialog.setVisible(true);
				}
				if (excludedTraitsDialog.isConfirmed()) {
					excludedTraitsButton.setText(excludedTraitsDialog.getResult().size() + " ausgewählt");
				}
			}
		});
		
		centerPanel.add(excludedTraitsButton);
		anyTraitLabel.setText("<html><b>Mindestens eines</b> der Merkmale muss vorhanden sein</html>");
		centerPanel.add(anyTraitLabel);
		anyTraitButton.setText("wählen");
		anyTraitButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				if (anyTraitDialog == null) {
					anyTraitDialog = new SelectionDialog(anyTraitLabel.getText(), traits);
				} else {
					anyTraitDialog.setVisible(true);
				}
				if (anyTraitDialog.isConfirmed()) {
					anyTraitButton.setText(anyTraitDialog.getResult().size() + " ausgewählt");
				}
			}
		});
		
		centerPanel.add(anyTraitButton);
		this.minAgeLabel.setText("<html><b>Mindest</b>alter (Jahre)</html>");
		centerPanel.add(minAgeLabel);
		centerPanel.add(minAgeField);
		this.maxAgeLabel.setText("<html><b>Höchst</b>alter (Jahre)</html>");
		centerPanel.add(maxAgeLabel);
		centerPanel.add(maxAgeField);
		this.ageHintLabel.setText("bei aktiver Alteseinschränkung");
		centerPanel.add(ageHintLabel);
		this.unknownAgeCheckBox.setText("Tiere mit unbekanntem Alter einbeziehen");
		this.unknownAgeCheckBox.setFocusable(false);
		centerPanel.add(unknownAgeCheckBox);
		conditionsPanel.add(centerPanel, BorderLayout.CENTER);
		this.optionsPanel.setPreferredSize(new Dimension(200, 355));
		VerticalLayout layout2 = new VerticalLayout();
		layout2.setGap(10);
		optionsPanel.setLayout(layout2);
		// Starts checked, so by default buildQuery adds AKTIV = 1.
		this.activeOnlyCheckBox.setSelected(true);
		this.activeOnlyCheckBox.setText("nur aktive Tiere");
		this.activeOnlyCheckBox.setFocusable(false);
		optionsPanel.add(activeOnlyCheckBox);
		this.ownStockCheckBox.setText("Nur eigener Bestand");
		this.ownStockCheckBox.setFocusable(false);
		ownStockCheckBox.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent e) {
				// The owner picker is hidden while own stock is checked, because buildQuery then
				// ignores the chosen owner.
				ownerPicker.setVisible(!ownStockCheckBox.isSelected());
			}
		});
		
		optionsPanel.add(ownStockCheckBox);
		ownerPicker.setPreferredSize(new Dimension(157, 140));
		optionsPanel.add(ownerPicker);
		this.calcIkCheckBox.setText("<html>IK / AVK der Nachkommen<br>berechnen</html>");
		calcIkCheckBox.setToolTipText("<html>Kann die Auswertung deutlich verlangsamen<br>\n(abhängig von der Komplexität der Abstammung)</html>");
		calcIkCheckBox.setFocusable(false);
		calcIkCheckBox.setPreferredSize(new Dimension(201, 35));
		optionsPanel.add(calcIkCheckBox);
		conditionsPanel.add(optionsPanel, BorderLayout.WEST);
		this.add(conditionsPanel, BorderLayout.CENTER);
	}

	@Override
	protected final String getTitle() {
		return "Zuchtassistent Filtereinstellungen";
	}

	@Override
	protected final void relayout() {
		// Reloads the traits each time the form is laid out, which is before any trait dialog is
		// built from them.
		traits = Trait.listForAnimal(0);
		// For non-mammals the unknown-age option is worded in terms of the hatch date instead.
		if (!AnimalRecords.isMammal()) {
			unknownAgeCheckBox.setText("Tiere ohne Schlupfdatum einbeziehen");
		}
		ownerPicker.setValues("Besitzer wählen", false, false, false, -1, false);
	}

	@Override
	protected final boolean isComplete() {
		// Without a source animal, an error message is shown and the form cannot be completed.
		if (sourceAnimal == null) {
			AppUtils.showErrorMessage((String) null, "Kein Ausgangstier gewählt.");
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected final int getSizeCode() {
		return 6;
	}

	/**
	 * Returns the full select built by QueryBuilder.selectAll, or null when no source animal has
	 * been chosen.
	 */
	public final String buildQuery() {
		if (sourceAnimal != null) {
			// partners must have the opposite sex of the source animal
			int i = 0;
			if (sourceAnimal.category == 1) {
				i = 2;
			} else if (sourceAnimal.category == 2) {
				i = 1;
			}
			Calendar from = null;
			Calendar to = null;
			// A value of 0 or less leaves that age bound inactive.
			int a1 = NumberFormats.toInt(this.minAgeField.getText());
			int a2 = NumberFormats.toInt(this.maxAgeField.getText());
			if (a1 > 0 || a2 > 0) {
				if (a1 > 0) {
					// A minimum age sets the latest allowed birth date. For example, a minimum of
					// 3 gives the date three years ago as the upper bound on GEBOREN, and a
					// maximum of 10 gives the date ten years ago as the lower bound.
					to = CalendarPicker.addField(Calendar.getInstance(), -a1, Calendar.YEAR);
				}
				if (a2 > 0) {
					from = CalendarPicker.addField(Calendar.getInstance(), -a2, Calendar.YEAR);
				}
			}
			// Base conditions: same species as the current records, opposite sex, not dead, and
			// not the source animal itself.
			QueryBuilder builder = new QueryBuilder("TIER_HAUPT");
			builder.addComparison("TIERART", "=", AnimalRecords.species);
			builder.addComparison("GESCHLECHT", "=", i);
			builder.addCondition("GESTORBEN IS NULL", false);
			builder.addComparison("ID", "<>", sourceAnimal.itemId);
			if (activeOnlyCheckBox.isSelected()) {
				builder.addComparison("AKTIV", "=", 1);
			}
			// Own stock takes precedence, and the owner picker is read only when it is unchecked.
			if (ownStockCheckBox.isSelected()) {
				builder.addComparison("EIGENES_TIER", "=", 1);
			} else {
				int ownerId = ownerPicker.getContactId();
				// An owner id of 0 or less means no owner was picked, so no owner filter is added.
				if (ownerId > 0) {
					builder.addComparison("ID_BESITZER", "=", ownerId);
				}
			}
			if (a1 > 0 || a2 > 0) {
				QueryBuilder ageFilter = new QueryBuilder();
				// When only a maximum age is given, to is still null here, and when only a minimum
				// age is given, from is still null.
				ageFilter.addComparison("GEBOREN", ">=", from);
				ageFilter.addComparison("GEBOREN", "<=", to);
				// The age range and GEBOREN IS NULL are joined with OR in their own builder, and
				// that group is then added to the main builder as a single condition.
				if (unknownAgeCheckBox.isSelected()) {
					QueryBuilder querybuilder2 = new QueryBuilder();
					querybuilder2.addCondition(ageFilter.getConditionText(), true);
					querybuilder2.addCondition("GEBOREN IS NULL", false);
					querybuilder2.setConjunction("OR");
					builder.addCondition(querybuilder2.getConditionText(), true);
				} else {
					builder.addCondition(ageFilter.getConditionText(), true);
				}
			}
			if (colorDialog != null) {
				// Restricts FARBE to the ids of the confirmed color selection.
				builder.addInList("FARBE", ComboItem.extractIds(colorDialog.getResult()), true);
			}
			if (breedDialog != null) {
				builder.addInList("RASSE", ComboItem.extractIds(breedDialog.getResult()), true);
			}
			if (requiredTraitsDialog != null) {
				ArrayList traits = requiredTraitsDialog.getResult();
				// Each required trait gets its own IN subquery. For example, traits 4 and 7 give
				// ID IN (SELECT ID_TIER FROM TIER_MERKMAL WHERE ID_MERKMAL=4) and a second one
				// with 7.
				for (Object o : traits) {
					Trait trait = (Trait) o;
					StringBuilder sbRequireTrait = new StringBuilder("SELECT ID_TIER");
					sbRequireTrait.append(" FROM TIER_MERKMAL WHERE ID_MERKMAL=").append(trait.id);
					builder.addInSubquery("ID", sbRequireTrait.toString(), true);
				}
			}
			if (excludedTraitsDialog != null) {
				ArrayList traits2 = excludedTraitsDialog.getResult();
				// Each excluded trait adds its own NOT IN subquery, so an animal that carries any
				// of them drops out.
				for (Object o2 : traits2) {
					Trait trait2 = (Trait) o2;
					StringBuilder sbExcludeTrait = new StringBuilder("SELECT ID_TIER");
					sbExcludeTrait.append(" FROM TIER_MERKMAL WHERE ID_MERKMAL=").append(trait2.id);
					builder.addNotInSubquery("ID", sbExcludeTrait.toString(), true);
				}
			}
			if (anyTraitDialog != null) {
				ArrayList traits3 = anyTraitDialog.getResult();
				// An empty selection adds nothing. Otherwise all ids go into one IN list inside a
				// single subquery, so carrying one of the traits is enough.
				if (!traits3.isEmpty()) {
					ArrayList ids = new ArrayList();
					for (Object o3 : traits3) {
						Trait trait3 = (Trait) o3;
						ids.add(trait3.id);
					}

					QueryBuilder subQueryBuilder = new QueryBuilder("TIER_MERKMAL");
					subQueryBuilder.addInList("ID_MERKMAL", ids, true);
					String subQuery = subQueryBuilder.buildSelect("ID_TIER");
					builder.addInSubquery("ID", subQuery, true);
				}
			}
			return builder.selectAll();
		} else {
			return null;
		}
	}

	/**
	 * May return null when the form was not completed.
	 */
	public final Animal getSourceAnimal() {
		return sourceAnimal;
	}

	/**
	 * The tooltip warns that this calculation can make the evaluation much slower.
	 */
	public final boolean isCalcIk() {
		return calcIkCheckBox.isSelected();
	}
}
