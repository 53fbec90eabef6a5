/*
 * Hands each action event unchanged to the owning ImageArchivePanel's altActionPerformed, giving
 * that panel a second, distinct action route.
 */
package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltActionForwarder implements ActionListener {
	private ImageArchivePanel owner;
	AltActionForwarder(ImageArchivePanel owner) {
		this.owner = owner; 
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.altActionPerformed(e);
	}		
}
