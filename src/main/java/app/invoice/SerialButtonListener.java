/*
 * Copies the serial shown in the details form into the search field and runs the search;
 * performSearch strips the dashes that the form adds.
 */
package app.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SerialButtonListener implements ActionListener
{
	private UniversalSearchPanel owner;

	SerialButtonListener(UniversalSearchPanel parent)
	{
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.searchField.setText(owner.serialField.getText());
		owner.performSearch();
	}
}
