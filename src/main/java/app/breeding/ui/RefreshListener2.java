package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the refresh action to the owner panel's refresh method.
 */
final class RefreshListener2 implements ActionListener {
	private AnimalEditPanel panel;

	RefreshListener2( AnimalEditPanel owner )
	{
		panel = owner;
	}

	public void actionPerformed( ActionEvent e )
	{
		panel.refresh( e );

	}
}
