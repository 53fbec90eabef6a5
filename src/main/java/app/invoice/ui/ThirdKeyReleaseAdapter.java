package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.thirdKeyReleased of the stored owner.
 */
final class ThirdKeyReleaseAdapter extends KeyAdapter {
    
    private SkontoPanel owner;
	
	
	ThirdKeyReleaseAdapter(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    @Override
	public final void keyReleased(final KeyEvent e)
	{
		this.owner.thirdKeyReleased(e);
	}

}
