package app.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.billing.documents.Document;

/**
 * Copies the due date from the owner's date field into the document whenever the action fires.
 */
final class SettingsActionListener implements ActionListener {
    
    private SkontoPanel owner;
	
	
	SettingsActionListener(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void actionPerformed(final ActionEvent e)
	{
		// The cast assumes the owner's data is always a Document; anything else throws
		// ClassCastException.
		final Document document = (Document)this.owner.getData();
		document.dueDate = this.owner.dueDateField.getDate();
	}

}
