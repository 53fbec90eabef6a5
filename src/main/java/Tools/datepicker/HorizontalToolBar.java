package Tools.datepicker;

import javax.swing.JToolBar;

/**
 * Fixed (not floatable) tool bar that lines its buttons up from left to right.
 */
public class HorizontalToolBar extends JToolBar {

	private static final long serialVersionUID = 1L;

	public HorizontalToolBar() {
		super(JToolBar.HORIZONTAL);
		// The bar cannot be dragged out into a window of its own.
		setFloatable(false);
	}
}
