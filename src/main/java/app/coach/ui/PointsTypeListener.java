/*
 * Switches the score label's icon when the points event type changes: index 0 shows the ball, and
 * indices 1 and 2 show the foul icon. Any other index, such as -1 for an empty combo, leaves the
 * icon unchanged.
 */
package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

final class PointsTypeListener
        implements ItemListener {
    private PointsEventEditor owner;

    PointsTypeListener(PointsEventEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        JComboBox source = (JComboBox) evt.getSource();
        // The current selection is used, so both item events of one change set the same icon.
        switch (source.getSelectedIndex()) {
            case 0: {
                owner.form.scoreLabel.setIcon(new ImageIcon(this.owner.getClass().getResource("/trainer/modules/coach/ball.png")));
                break;
            }
            case 1: {
                owner.form.scoreLabel.setIcon(new ImageIcon(this.owner.getClass().getResource("/trainer/modules/coach/Events/foul.png")));
                break;
            }
            case 2: {
                owner.form.scoreLabel.setIcon(new ImageIcon(this.owner.getClass().getResource("/trainer/modules/coach/Events/foul.png")));

            }
        }
    }
}
