package Tools.validation;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Verbindet Änderungen im Text mit der Methode {@link FormValidator#validateComponent(javax.swing.JComponent)}
 * 
 *
 */
public final class KeyValidationListener extends KeyAdapter {
	private FormValidator owner;
	
	/**
	 * Konstruiert ein neuen Eingabelistener.
	 * @param owner Form Validator
	 */
	public KeyValidationListener(FormValidator owner) {
		this.owner = owner;
	}
	
	public final void keyReleased(KeyEvent e) {
		try {
			JTextField source = (JTextField) e.getSource();
			// Validates on every key release; this has no effect unless the field is currently
			// armed by validateContainer.
			owner.validateComponent(source);
		} catch (ClassCastException cce) {
						
		}
	}
}
