package Tools.datepicker;

import java.awt.GridLayout;

import javax.swing.JToolBar;

/**
 * Fixed (not floatable) tool bar that stacks its components from top to bottom, each as wide as
 * the bar; {@link #setRows(int, int)} lays them out as a grid of equal cells.
 */
public class VerticalToolBar extends JToolBar {

	private static final long serialVersionUID = 1L;

	public VerticalToolBar() {
		super(JToolBar.VERTICAL);
		setFloatable(false);
		// With 0 rows and 1 column there is one component per row, as many rows as needed, each as
		// wide as the bar.
		setLayout(new GridLayout(0, 1));
	}

	/** Lays the components out in a grid of the given rows and columns (0: as many as needed). */
	public void setRows(int rows, int columns) {
		setLayout(new GridLayout(rows, columns));
		// Without revalidate, a bar that is already shown would keep its old layout.
		revalidate();
	}
}
