/*
 * Timer callback that sets a component's background back to the color SwingUtils.flashBackground
 * stored for it in the shared originalBackgrounds map.
 */
package Tools.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

 final class BackgroundRestorer implements ActionListener {
	private JComponent component;
	
	BackgroundRestorer(JComponent component) {
		this.component = component;
		
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {

		component.setBackground(SwingUtils.originalBackgrounds.get(component));
	}
}
