package app.invoice.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key releases to SkontoPanel.paidAmountFieldKeyReleased of the stored owner.
 */
final class PaidAmountFieldKeyAdapter extends KeyAdapter {
    
    private SkontoPanel owner;
	
	
	PaidAmountFieldKeyAdapter(final SkontoPanel owner)
	{
		this.owner = owner;
	}

	
    /**
     * Only key releases are overridden; presses and typed keys fall back to KeyAdapter's empty
     * defaults.
     */
    @Override
	public final void keyReleased(final KeyEvent e)
	{
		this.owner.paidAmountFieldKeyReleased(e);
	}

}
