/*
 * Hands each action event unchanged to the owning ImageArchivePanel's actionPerformed through a
 * separate listener object.
 */
package Tools.daterange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder implements ActionListener {
	private ImageArchivePanel owner;
	ActionForwarder(ImageArchivePanel owner) {
		this.owner = owner; 
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.actionPerformed(e);
	}		
}
