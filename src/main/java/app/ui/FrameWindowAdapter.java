/*
 * Relays window closing and opening events to the MainFrame given at construction by calling its
 * formWindowClosing and formWindowOpened handlers with the event unchanged.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards window closing and opening events to MainFrame.
 */
final class FrameWindowAdapter extends WindowAdapter {
	private MainFrame outerFrame;
	FrameWindowAdapter(MainFrame frame) {
		super();
		outerFrame = frame;
	}
	@Override
	public final void windowClosing(WindowEvent event) {
		outerFrame.formWindowClosing(event);
	}
	
	@Override
	public final void windowOpened(WindowEvent event) {
		outerFrame.formWindowOpened(event);
	}
}
