/*
 * Handles clicks on the preview labels after the first one in each type group. It removes the
 * borders from all labels inside the preview's group panels and outlines the clicked label in red.
 * It then makes the event with the stored eventId the one being edited and calls loadEvent, so the
 * next save changes that event in place.
 */
package app.coach.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class EventLabelClickListener
        extends MouseAdapter {
    private JLabel label;
    private int index;
    private CoachEventBase owner;

    EventLabelClickListener(CoachEventBase owner, JLabel label, int index) {
        this.owner = owner;
        this.label = label;
        this.index = index;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        for (Component component : owner.form.previewHostPanel.getComponents()) {
            // Only components of the exact JPanel and JLabel classes are visited, which covers the
            // group headers and the event labels.
            if (component.getClass() != JPanel.class) continue;
            Object obj = component;
            for (Component child : ((JPanel) obj).getComponents()) {
                obj = child;
                if (((Component) obj).getClass() != JLabel.class) continue;
                ((JLabel) obj).setBorder(BorderFactory.createEmptyBorder());
            }
        }
        this.label.setBorder(BorderFactory.createEtchedBorder(new Color(255, 0, 0), new Color(255, 0, 0)));
        this.owner.form.teams = this.owner.form.currentMatch.findEvent(this.index);
        this.owner.loadEvent();
    }
}
