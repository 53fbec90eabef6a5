package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.firstKeyReleased of the stored owner.
 */
final class FirstKeyReleaseAdapter extends KeyAdapter {
    
    private SkontoPanel owner;
	
	
	FirstKeyReleaseAdapter(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
   	@Override
	public final void keyReleased(final KeyEvent e) {
		this.owner.firstKeyReleased(e);
	}

}
