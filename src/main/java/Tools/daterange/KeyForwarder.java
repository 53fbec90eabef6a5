/*
 * Hands each key-press event unchanged to the owning ImageArchivePanel's keyPressed method.
 */
package Tools.daterange;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyForwarder extends KeyAdapter {
	private ImageArchivePanel owner;
	KeyForwarder(ImageArchivePanel owner) {
		this.owner = owner; 
	}
	@Override
	public final void keyPressed(KeyEvent e) {
		owner.keyPressed(e);
	}		
}
