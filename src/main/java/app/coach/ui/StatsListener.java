/*
 * Updates only the value icon of a StatsPanel's form when its type combo changes. Indices 0 to 4
 * follow initForm's order (Punkte, Passes, Interceptions, Sacks, Fouls). Each icon is the one
 * createEventLabel shows for that type.
 */
package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/** Handles stats type selection changes, updating the displayed icon only. */
final class StatsListener implements ItemListener {

    private StatsPanel panel;

    StatsListener(StatsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        JComboBox cb;
        // Any index outside 0 to 4 leaves the icon as it was.
        switch ((cb = (JComboBox) e.getSource()).getSelectedIndex()) {
            case 0:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/football.png")));
                break;
            case 1:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/pass.png")));
                break;
            case 2:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/intercept.png")));
                break;
            case 3:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/steal.png")));
                break;
            case 4:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/foul.png")));
                break;
        }
    }
}
