package app.breeding.ui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import app.animal2.Animal;

/**
 * Shows the animal of the selected tree node in the detail panel beside the offspring tree; no
 * selection clears it.
 */
final class TreeSelectionHandler implements TreeSelectionListener {
	private OffspringTreePanel panel;

	TreeSelectionHandler(OffspringTreePanel owner) {
		panel = owner;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Reads the tree's last selected node rather than the event's paths; with nothing selected
		// this is null.
		Object node = panel.animalTree.getLastSelectedPathComponent();
		Animal animal = null;
		// Nodes that are not DefaultMutableTreeNodes, or whose user object is not an Animal (root,
		// grouping nodes), also leave animal null, which clears the panel.
		if (node instanceof DefaultMutableTreeNode
				&& ((DefaultMutableTreeNode) node).getUserObject() instanceof Animal) {
			animal = (Animal) ((DefaultMutableTreeNode) node).getUserObject();
		}
		panel.detailPanel.showAnimal(animal);
	}
}
