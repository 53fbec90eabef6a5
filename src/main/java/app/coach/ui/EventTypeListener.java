/*
 * Sets the score label's icon to match the event type chosen in the combo box that
 * EventEditorPanel.initForm fills.
 */
package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

final class EventTypeListener implements ItemListener {
	private EventEditorPanel panel;
	
	EventTypeListener(EventEditorPanel panel) {
		this.panel = panel;
	}

	public final void itemStateChanged(ItemEvent itemevent) {
		JComboBox combobox = (JComboBox) itemevent.getSource();
		// Indexes 0 to 3 follow the order of the list built in initForm; any other index, such as
		// -1 for an empty combo, leaves the icon unchanged.
		switch (combobox.getSelectedIndex()) {
		default:
			break;

		case 0:
			panel.form.scoreLabel.setIcon(new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/bball_klein.png")));
			break;

		case 1:
			panel.form.scoreLabel.setIcon(new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/rebound.png")));
			break;

		case 2:
			panel.form.scoreLabel.setIcon(new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/steal.png")));
			break;

		case 3:
			panel.form.scoreLabel.setIcon(new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/foul.png")));
			break;
		}
	}
}
