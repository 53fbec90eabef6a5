/*
 * Records on each press where in a TimelineBlock the pointer went down, which BlockDragListener
 * uses to choose between moving and resizing; on release it lets the popup hide and opens the edit
 * dialog on a double click.
 */
package app.schedule;

import app.dialog.ServiceEditDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BlockPressListener extends MouseAdapter {

    private TimelineBlock block;

    BlockPressListener(TimelineBlock block) {
        this.block = block;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        final TimelineBlock blk = block;
        blk.pressX = e.getX();
        blk.widthAtPress = blk.getWidth();
        // a press within 20 px of either edge resizes instead of moving
        if (blk.pressX < 20 || blk.pressX > (blk.getWidth() - 20)) {
            blk.edgeDrag = true;
        } else {
            blk.edgeDrag = false;
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        final TimelineBlock blk = block;
        InfoPopup.scheduleHide();
        if (e.getClickCount() == 2) {
            ServiceEditDialog.show(blk.period, blk);
        }
    }
}
