/*
 * Mouse handling for the ChoiceDialog list: a double click accepts the row through the OK button,
 * and a right click is followed by a synthetic left click.
 */
package Tools.dialogs;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class ChoiceMouseListener extends MouseAdapter {

    private ChoiceDialog dialog;

    ChoiceMouseListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            dialog.okButton.doClick();
        }
        // Robot presses and releases the left button at the current pointer position, so the row
        // under a right click also becomes selected.
        if (SwingUtilities.isRightMouseButton(e)) {
            // Simuliere Linksklick
            try {
                Robot r = new Robot();
                r.mousePress(InputEvent.BUTTON1_MASK);
                r.mouseRelease(InputEvent.BUTTON1_MASK);
            } catch (AWTException e1) {
                System.out.println(e1);
            }
        }
    }

}
