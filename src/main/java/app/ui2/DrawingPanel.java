/*
 * Records mouse presses, drags and releases as points of a Polyline and paints that polyline
 * straight onto the panel's graphics after each one, but only while mode is not ViewMode.NONE.
 * Normal Swing painting also goes through the same polyline, so repaints show the same strokes.
 */
package app.ui2;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import app.coach.ui.Polyline;

public final class DrawingPanel extends JPanel implements MouseListener, MouseMotionListener {

    /**
     * Package-private and starts as NONE, so the panel ignores all mouse input until another class
     * sets a mode.
     */
    int mode;

    Polyline canvas;

    public DrawingPanel() {

        mode = ViewMode.NONE;

        canvas = new Polyline();

        addMouseListener(this);
        addMouseMotionListener(this);
    }

    @Override
    public final void paint(Graphics g) {
        canvas.paint(g);
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    }

    @Override
    public final void mousePressed(MouseEvent e) {

        if (mode != ViewMode.NONE) {
            // A press passes 1 as the third addPoint argument, a drag passes 0 and a release
            // passes -1.
            canvas.addPoint(e.getX(), e.getY(), 1);

            // Painting through getGraphics shows the change during the event instead of waiting
            // for a repaint.
            canvas.paint(getGraphics());
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {

        if (mode != ViewMode.NONE) {
            canvas.addPoint(e.getX(), e.getY(), -1);
            canvas.paint(getGraphics());
        }
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }

    @Override
    public final void mouseDragged(MouseEvent e) {

        if (mode != ViewMode.NONE) {
            // In ERASE, or any mode other than NONE and DRAW, a drag adds no point but still
            // repaints.
            if (mode == ViewMode.DRAW) {
                canvas.addPoint(e.getX(), e.getY(), 0);
            }

            canvas.paint(getGraphics());
        }
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
    }
}
