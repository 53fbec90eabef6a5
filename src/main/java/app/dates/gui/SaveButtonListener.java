/*
 * Saves the colors shown in the settings frame. Each button's background is paired with the
 * appellation key at the same index, put into ParamCache, and written to the database for the
 * frame's user.
 */
package app.dates.gui;

import app.dates.colors.DateColorUtils;
import app.dates.model.ParamCache;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import org.jdesktop.swingx.JXColorSelectionButton;

final class SaveButtonListener implements ActionListener {

	private ColorSettingsFrame frame;

	SaveButtonListener(ColorSettingsFrame colorSettingsFrame) {
		frame = colorSettingsFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Iterator buttonIt = frame.colorButtons
				.iterator();
		Iterator keyIt = frame.appellationKeys.iterator();
		ParamCache.getCache().clear();
		// The loop is driven by the buttons, so keyIt.next() throws NoSuchElementException if
		// there are fewer keys than buttons. Before the frame opens, both lists are empty and
		// nothing is saved.
		while (buttonIt.hasNext()) {
			String key = (String) keyIt.next();
			JXColorSelectionButton button = (JXColorSelectionButton) buttonIt.next();
			Color color = button.getBackground();
			ParamCache.getCache().put(key, color);
			DateColorUtils.saveColorSetting(key, color, frame.userId);
		}
	}
}
