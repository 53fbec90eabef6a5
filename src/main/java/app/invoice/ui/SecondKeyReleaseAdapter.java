package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.secondKeyReleased of the stored owner.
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
		this.owner.secondKeyReleased(e);
	}

}
