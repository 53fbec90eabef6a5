package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.secondKeyReleased for the stored owner.
 */
final class SecondKeyReleaseAdapter extends KeyAdapter {
    
    private SkontoPanel owner;


	SecondKeyReleaseAdapter(final SkontoPanel owner)
	{
		this.owner = owner;
	}


    @Override
	public final void keyReleased(final KeyEvent e)
	{
		SkontoPanel.secondKeyReleased(this.owner, e);
	}

}
