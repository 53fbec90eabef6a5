/*
 * Focus listener that selects all of a text component's text each time it gains focus, so typing
 * replaces the old content.
 */
package Tools.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

final class SelectAllOnFocusListener extends FocusAdapter {

	private JTextComponent field; 
	
	SelectAllOnFocusListener(JTextComponent field) {
		this.field = field;
	}	
	
	@Override
	public final void focusGained(FocusEvent e) {
		field.selectAll();
	}
}
