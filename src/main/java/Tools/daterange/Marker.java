package Tools.daterange;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.TransferHandler;

/**
 * Label that moves with the mouse inside a JLayeredPane. In other containers a press starts a copy
 * drag through the transfer handler.
 */
public class Marker extends JLabel {
	
	private int layer;
	private Point dragOrigin = null;
	
	public Marker() {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public Marker(String text) {
		super(text);
	}

	@Override
	protected void  processMouseMotionEvent(MouseEvent e) {
		if(dragOrigin!=null) {
			int x = getX();
			int y = getY();
			// Event coordinates are relative to the label, which has already moved. The offset
			// from the press point is therefore the step for this event only.
			int dx = e.getX()-dragOrigin.x;
			int dy = e.getY()-dragOrigin.y;
			setLocation(x+dx,y+dy);
		}
		super.processMouseMotionEvent(e);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			// Bring the label to the DRAG_LAYER and memorize the press point
			if (getParent() instanceof javax.swing.JLayeredPane) {
				// The current layer is kept so the release can put the label back beneath the drag
				// layer.
				layer = javax.swing.JLayeredPane.getLayer(this);
				((javax.swing.JLayeredPane)getParent()).setLayer(this, javax.swing.JLayeredPane.DRAG_LAYER.intValue());
				dragOrigin = new Point(e.getPoint().x,e.getPoint().y);
			} else {  // Other containers: start a drag through the component's transfer handler
				JComponent c = (JComponent)e.getSource();
				TransferHandler handler = c.getTransferHandler();
				if (handler != null) {
					handler.exportAsDrag(c, e, TransferHandler.COPY);
				}
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			// Restore the original layer and end the drag
			if (getParent() instanceof javax.swing.JLayeredPane) {
				((javax.swing.JLayeredPane)getParent()).setLayer(this, layer);
				dragOrigin = null;
			}
		}
		if (e.getID() == MouseEvent.MOUSE_CLICKED) {
			// Presses, releases and all other events stop here, so mouse listeners on the label
			// see only clicks.
			super.processMouseEvent(e); // Only click events reach the superclass
		}
	}
}
