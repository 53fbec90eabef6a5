/*
 * Builds a module frame for recording ancestry whose content panel starts with a BorderLayout and
 * is switched to a GridLayout in initContent. refreshContent then sizes that grid to two rows and
 * two columns, so it relies on initContent having run first. Write access changes have no effect.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;

import app.animal.AnimalRecords;
import app.animal2.Animal;
import app.ui.ModuleFrame;

/**
 * Frame zum Erfassen der Abstammung
 *
 */
public class AncestryFrame extends ModuleFrame
{
	private JPanel contentPanel=new JPanel();
	private GridLayout  gridLayout;

	public AncestryFrame() {
		super();
		// Closing this frame disposes only the frame, not the whole application.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		contentPanel.setLayout(new BorderLayout());
		getContentPane().add(contentPanel,BorderLayout.CENTER);
		pack();
	}

	@Override
	protected final String getFrameTitle() {
		return "Abstammung erfassen";
	}

	@Override
	protected final void initContent() {
		new HashMap<>();

		// Kept in a field so refreshContent can resize this same layout later.
		gridLayout=new GridLayout();
		contentPanel.setLayout(gridLayout);
	}

	@Override
	protected final void refreshContent() {
		Animal animal=AnimalRecords.findById(120);
		System.out.println(animal);
		gridLayout.setColumns(2);
		gridLayout.setRows(2);
	}

	@Override
	protected final void setWriteAccess(boolean pAllowed) {
		// empty
	}

}
