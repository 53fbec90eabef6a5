/*
 * Tab that lists the direct offspring of the animal shown in the surrounding form and lets the
 * user link offspring to it. loadData fills the list in the order listOffspring returns. It
 * inserts text rows for the age at the first offspring and for the gaps between births. Selecting
 * an animal row shows that animal in the breeding-values panel. Both toolbar buttons first check
 * that the parent has a category. assignParent then writes the parent's itemId into the
 * offspring's mother or father field and reloads the list.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import Tools.calendarui.CalendarPicker;
import Tools.datepicker.HorizontalToolBar;
import Tools.dialogs.SearchDialog;
import Tools.dialogs2.EditDialog;
import Tools.dialogs2.TabPanel;
import Tools.util.NumberFormats;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.contacts.AppUtils;

public class DirectOffspringPanel extends TabPanel
{
	private JButton stockButton;
	private JButton newButton;
	BreedingValuesPanel animalPanel;
	JList offspringList;
	private JScrollPane listScroll;
	private JPanel listPanel;
	private HorizontalToolBar toolBar;

	public DirectOffspringPanel()
	{
		animalPanel = new BreedingValuesPanel();
		listPanel = new JPanel();
		listScroll = new JScrollPane();
		offspringList = new JList<>();
		toolBar = new HorizontalToolBar();
		stockButton = new JButton();
		newButton = new JButton();
		init();
	}

	private void init()
	{
		setLayout(new BorderLayout());
		add(animalPanel, BorderLayout.CENTER);

		// Liste
		listPanel.setPreferredSize(new Dimension(350, 516));
		listPanel.setLayout(new BorderLayout());
		offspringList.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// The list holds Animal rows and String text rows; selecting a text row leaves the
				// detail panel unchanged.
				Object obj = offspringList.getSelectedValue();
				if (obj instanceof Animal)
				{
					Animal animal = (Animal)obj;
					animalPanel.showAnimal(animal);
				}
			}
		});
		listScroll.setViewportView(offspringList);
		listPanel.add(listScroll, BorderLayout.CENTER);

		// toolbar
		toolBar.setRollover(true);

		stockButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		stockButton.setText("Aus Bestand");
		stockButton.setHorizontalTextPosition(SwingConstants.CENTER);
		stockButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		stockButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (!checkSexSpecified()) return;
				// das in der Maske angezeige Tier
				Animal parent = (Animal)getData();

				// Liste von Tieren die bisher noch kein Elternteil zugewiesen bekommen haben
				ArrayList<Animal> candidates = AnimalRecords.findOffspring(parent);
				// With no candidates, the user gets an error message and no dialog opens.
				if (candidates.isEmpty())
				{
					AppUtils.showErrorMessage(null, "Es existiert kein Tier im Bestand, dem noch kein Elternteil zugewiesen wurde.");
					return;
				}

				// Nachkommen wählen
				Animal offspring = (Animal)SearchDialog.choose("Nachkomme wählen", candidates);

				// Cancelling the choice yields null and nothing is linked; on success assignParent
				// has already reloaded the list.
				if (offspring == null) return;

				if (!assignParent(offspring))
				{
					return;
				}
			}
		});
		toolBar.add(stockButton);

		newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
		newButton.setText("Neu Anlegen");
		newButton.setFocusable(false);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (!checkSexSpecified()) return;
				// das in der Maske angezeigte Tier
				Animal parent = (Animal)getData();

				// neues Tier anlegen
				Animal clone = new Animal();

				// The parent link is set before breed and ownership flags are copied; if the
				// parent's category is none of 1, 2 or 3, the new animal is dropped and no dialog
				// opens.
				boolean succ = assignParent(clone);

				if (succ)
				{
					// manche Eigenschaften vom Elternteil uebernehmen
					clone.breed = parent.breed;
					clone.bredByUs = parent.bredByUs;
					clone.ownedByUs = parent.ownedByUs;

					clone.getId();
					String title = "Nachkomme von " + parent.getDisplayName();
					// Tier-Detailmaske anzeigen
					EditDialog.showDialog(null, title, AnimalEditPage.class, clone, true, null, true, true, isEditable());
					EditDialog.showDialog(DirectOffspringPanel.this, AnimalEditPage.class, parent, false, DirectOffspringPanel.class, isEditable());
				}
			}
		});
		toolBar.add(newButton);

		listPanel.add(toolBar, BorderLayout.PAGE_START);
		add(listPanel, BorderLayout.WEST);
	}

	final boolean checkSexSpecified()
	{
		clearPanel(AnimalEditPanel.class);

		// das in der Maske angezeigte Tier
		Animal parent = (Animal)getData();
		// Only a positive category passes; categories above 3 pass here but are rejected later by
		// assignParent.
		if (parent.category <= 0)
		{
			AppUtils.showErrorMessage(null, "Das Geschlecht dieses Tieres muss angegeben sein, um Nachkommen zuweisen zu können.");
			return false;
		}
		return true;
	}

	private boolean assignParent(Animal offspring)
	{
		if (offspring == null) return false;

		// das in der Maske angezeigte Tier
		Animal parent = (Animal)getData();

		// Category 2 links the parent as mother, 1 or 3 as father; any other category leaves the
		// offspring untouched and returns false.
		if (parent.category==2)
			offspring.motherId = parent.itemId;
		else if (parent.category==1 || parent.category==3)
			offspring.fatherId = parent.itemId;
		else
			return false;
		offspring.getId();
		// The list is rebuilt from AnimalRecords so the new link shows at once.
		loadData();
		return true;
	}

	@Override
	protected String getTitle()
	{
		return "Direkte Nachkommen";
	}

	@Override
	protected void buildView()
	{
		// Both buttons follow the form's editable state, so a read-only form cannot link
		// offspring.
		stockButton.setEnabled(isEditable());
		newButton.setEnabled(isEditable());
	}

	@Override
	protected void clear()
	{
	}

	@Override
	protected void loadData()
	{
		Animal animal = (Animal)getData();
		// The detail panel is cleared because the old selection is gone once the model is
		// replaced.
		animalPanel.showAnimal(null);
		ArrayList<Animal> list = AnimalRecords.listOffspring(animal);
		DefaultListModel<Object> model = new DefaultListModel<>();

		if (list != null)
		{
			Calendar last = null;
			boolean eka = false;
			for (Animal item : list)
			{
				if (last != null)
				{
					// Zwischenkalbezeit und danach das Wurfdatum ausgeben
					int tage = CalendarPicker.countDays(last, item.birthDate);
					// A gap row appears only when the count between two consecutive offspring
					// exceeds one day, so same-day births add no row; for species "Rind" the text
					// gets the ZKZ prefix.
					if (tage > 1) // wenn Tage dazwischen liegen
					{
						String text = tage + " Tage";
						if ("Rind".equals(AnimalRecords.species))
						{
							text = "ZKZ: " + text; 
						}
						model.addElement(text);
					}
				}
				else
				{
					// last is null only for the first offspring, so the age row is tried just
					// once; if that first gap is one day or less, no age row is shown at all.
					if (!eka)
					{
						// von der Geburt bis zum ersten Nachkommen ausgeben
						int tage = CalendarPicker.countDays(animal.birthDate, item.birthDate);
						if (tage > 1)
						{
							// Days become months by dividing by the mean month length
							// (365*3+366)/4/12 = 30.4375 days; for example, 730 days give about
							// 23.98, shown with one decimal.
							double monate = tage / ((365 * 3 + 366) / 4. / 12.);
							String text = NumberFormats.formatFraction(monate, 1) + " Monate";
							if ("Rind".equals(AnimalRecords.species))
							{
								text = "EKA: " + text; 
							}
							model.addElement(text);
							eka = true;
						}
					}
				}
				last = item.birthDate;
				model.addElement(item);
			}
		}
		offspringList.setModel(model);
	}
}
