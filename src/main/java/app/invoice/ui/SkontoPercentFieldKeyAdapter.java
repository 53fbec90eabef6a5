package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.skontoPercentFieldKeyReleased of the stored owner.
 */
final class SkontoPercentFieldKeyAdapter extends KeyAdapter {
    
    private SkontoPanel owner;
	
	
	SkontoPercentFieldKeyAdapter(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
   	/**
   	 * Only key releases are forwarded; presses and typed events use KeyAdapter's empty defaults.
   	 */
   	@Override
	public final void keyReleased(final KeyEvent e) {
		this.owner.skontoPercentFieldKeyReleased(e);
	}

}
