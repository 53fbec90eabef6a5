package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards window closing and opening events to MainFrame through its static access methods.
 */
final class FrameWindowAdapter extends WindowAdapter {
	private MainFrame outerFrame;
	FrameWindowAdapter(MainFrame frame) {
		super();
		outerFrame = frame;
	}
	@Override
	public final void windowClosing(WindowEvent event) {
		MainFrame.access$300(outerFrame, event);
	}
	
	@Override
	public final void windowOpened(WindowEvent event) {
		MainFrame.access$400(outerFrame, event);
	}
}
