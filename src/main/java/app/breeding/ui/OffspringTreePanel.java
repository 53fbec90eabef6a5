/*
 * Tab that shows the descendants of the form's animal as a tree, with that animal as the visible
 * root. Each node's children come from listOffspring, and the tree is cut off at the depth chosen
 * in the generation combo. Every load builds a new tree model and a new map from itemId to node.
 * The search button uses this map to select, expand and scroll to the animal it finds. Changing
 * the combo reloads the tree, the other buttons expand or collapse rows, and selection events go
 * to the handler that buildView registers.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import Tools.dialogs.FormDialog;
import Tools.dialogs2.TabPanel;
import Tools.util.NumberFormats;
import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.contacts.AppUtils;

public final class OffspringTreePanel extends TabPanel
{
	private JButton expandAllButton;
	private JButton collapseAllButton;
	private JButton searchButton;
	private JComboBox generationCombo;
	BreedingValuesPanel detailPanel;
	private JPanel centerPanel;
	private JPanel buttonPanel;
	private JScrollPane treeScroll;
	JTree animalTree;
	/**
	 * Refilled on each load by addNodeWithChildren; an animal reached through several paths keeps
	 * only the node put last.
	 */
	HashMap nodeByAnimalId;

	public OffspringTreePanel()
	{
		treeScroll = new JScrollPane();
		animalTree = new JTree();
		centerPanel = new JPanel();
		detailPanel = new BreedingValuesPanel();
		buttonPanel = new JPanel();
		expandAllButton = new JButton();
		searchButton = new JButton();
		collapseAllButton = new JButton();
		generationCombo = new JComboBox<>();
		init();
	}

	private void init()
	{
		setLayout(new BorderLayout());
		treeScroll.setPreferredSize(new Dimension(400, 322));
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("root");
		animalTree.setModel(new DefaultTreeModel(rootNode));
		treeScroll.setViewportView(animalTree);
		add(treeScroll, BorderLayout.WEST);

		centerPanel.setLayout(new BorderLayout(0, 10));
		centerPanel.add(detailPanel, BorderLayout.CENTER);
		buttonPanel.setLayout(new GridLayout(2, 2, 10, 10));
		expandAllButton.setText("Alles ausklappen");
		expandAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// getRowCount is read again on each pass, so rows exposed by an expansion are
				// visited too and the whole tree opens.
				for (int i = 0; i < animalTree.getRowCount(); i++)
				{
					animalTree.expandRow(i);
				}
			}
		});
		buttonPanel.add(expandAllButton);
		searchButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
		searchButton.setText("Tier suchen");
		searchButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				TierSearchPanel panel = new TierSearchPanel(false, false, false);
				boolean okay = FormDialog.showForm(panel);
				if (okay)
				{
					// The lookup finds nothing when the chosen animal is not in the current tree,
					// for example when it lies beyond the selected depth.
					int id = panel.getPickResult();
					javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode)nodeByAnimalId.get(id);
					if (node != null)
					{
						javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(node.getPath());
						animalTree.setSelectionPath(path);
						animalTree.expandPath(path);
						animalTree.scrollPathToVisible(path);
					}
					else
					{
						AppUtils.showInfoMessage(null, "Gesuchtes Tier ist nicht enthalten.");
					}
				}
			}
		});
		buttonPanel.add(searchButton);
		collapseAllButton.setText("Alles einklappen");
		collapseAllButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The loop runs bottom up, so collapsing a row does not shift the indices of rows
				// still to be visited; row 0, the root, stays expanded.
				for (int i = animalTree.getRowCount() - 1; i >= 0 && i != 0; i--)
				{
					animalTree.collapseRow(i);
				}
			}
		});
		buttonPanel.add(collapseAllButton);
		generationCombo.setModel(new DefaultComboBoxModel<>(new String[]{"2 Generationen", "3 Generationen", "4 Generationen", "5 Generationen", "6 Generationen", "7 Generationen", "8 Generationen"}));
		// Index 2 preselects "4 Generationen".
		generationCombo.setSelectedIndex(2);
		generationCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				loadData();
			}
		});
		buttonPanel.add(generationCombo);
		centerPanel.add(buttonPanel, BorderLayout.PAGE_START);
		add(centerPanel, BorderLayout.CENTER);
	}

	@Override
	protected String getTitle()
	{
		return "Nachkommen (Baum)";
	}

	@Override
	protected void buildView()
	{
		animalTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		animalTree.addTreeSelectionListener(new TreeSelectionHandler(this));
	}

	@Override
	protected void clear()
	{
	}

	@Override
	protected void loadData()
	{
		final Animal animal = (Animal)getData();
		// Without an animal, the previous tree is left as it is.
		if (animal == null) return;
		detailPanel.showAnimal(null);

		expandTractionAnimal(animal);
	}

	private void expandTractionAnimal(Animal animal)
	{
		ArrayList<Animal> list = AnimalRecords.listOffspring(animal);

		animalTree.setRootVisible(true);
		// die neuen Tier-Knoten mit den Unter-Knoten werden dem Hauptknoten angehaengt
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(animal);
		DefaultTreeModel effectiveModel = new DefaultTreeModel(root);
		nodeByAnimalId = new HashMap<Integer,DefaultMutableTreeNode>();
		if (!AppUtils.isNullOrEmpty(list))
		{
			// max is taken from the selected label; with a value of 4, nodes at levels 0 to 3 are
			// added, which gives four generations below the root.
			int max = NumberFormats.toInt(generationCombo.getSelectedItem());
			for (Animal offspring : list)
			{
				// 0. Level sind die direkten Kinder der Wurzel
				addNodeWithChildren(root, offspring, 0, max);
			}
		}
		// Setting a new model drops the previous expansion and selection state.
		animalTree.setModel(effectiveModel);
	}

	/**
	 * Adds the animal and its descendants recursively; direct children get level 0, and nodes are
	 * added while level is below max.
	 */
	private void addNodeWithChildren(DefaultMutableTreeNode parentNode, Animal animal, int level, int max)
	{
		// The depth is checked first, so an animal at level max is neither added nor put in the
		// map.
		if (level >= max)
		{
			return;
		}
		if (animal == null)
			return;
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(animal);
		parentNode.add(node);
		nodeByAnimalId.put(animal.itemId, node);

		// Children are added one level deeper than this node.
		level += 1;
		ArrayList<Animal> list = AnimalRecords.listOffspring(animal);
		// Recursion ends at max or where listOffspring returns nothing.
		if (AppUtils.isNullOrEmpty(list))
			return;
		for (Animal offspring : list)
		{
			addNodeWithChildren(node, offspring, level, max);
		}
	}
}
