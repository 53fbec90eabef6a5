package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.firstKeyReleased for the stored owner.
 */
final class FirstKeyReleaseAdapter extends KeyAdapter {
    
    private SkontoPanel owner;
	
	
	FirstKeyReleaseAdapter(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
   	@Override
	public final void keyReleased(final KeyEvent e) {
		SkontoPanel.firstKeyReleased(this.owner, e);
	}

}
