package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.dueDaysFieldKeyReleased of the stored owner.
 */
final class DueDaysFieldKeyAdapter extends KeyAdapter {
    
    private SkontoPanel owner;


	DueDaysFieldKeyAdapter(final SkontoPanel owner)
	{
		this.owner = owner;
	}


    @Override
	public final void keyReleased(final KeyEvent e)
	{
		// Every key release reaches the handler, including keys that type no text.
		this.owner.dueDaysFieldKeyReleased(e);
	}

}
