/*
 * Forwards each action event unchanged to selectObjectButtonActionPerformed on the PositionEditor
 * passed to the constructor.
 */
package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener implements ActionListener {

	private PositionEditor owner;


	DialogActionListener(final PositionEditor owner)
	{
		this.owner = owner;
	}


    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		this.owner.selectObjectButtonActionPerformed(e);
	}

}
