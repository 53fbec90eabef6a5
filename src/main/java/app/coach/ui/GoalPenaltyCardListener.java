/*
 * Reconfigures a GoalPenaltyCardPanel's form when its type combo moves between goals (0), time
 * penalties (1) and cards (2). Goals show a count field. Penalties hide the value field entirely.
 * Cards swap in the panel's card names. countModel remembers the value model that was active
 * before cards were first chosen, so switching back to goals reinstalls it.
 */
package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/** Handles goal/penalty/card type selection changes, toggling icon and field visibility. */
final class GoalPenaltyCardListener implements ItemListener {

    private GoalPenaltyCardPanel panel;

    /**
     * Null until the card branch first runs. After that it is not reassigned, so it keeps the
     * first model seen there.
     */
    private ComboBoxModel countModel;

    GoalPenaltyCardListener(GoalPenaltyCardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        JComboBox cb;
        switch ((cb = (JComboBox) e.getSource()).getSelectedIndex()) {
            case 0:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/ball.png")));
                panel.form.resultLabel.setVisible(true);
                panel.form.scoreCombo.setVisible(true);
                // Until cards have been chosen once, the combo's current model is left in place.
                if (countModel != null) {
                    panel.form.scoreCombo.setModel(countModel);
                }
                panel.form.resultLabel.setText("Anzahl");
                break;
            case 1:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/2minStrafe.png")));
                panel.form.resultLabel.setVisible(false);
                // The value field is only hidden here; its model stays as the previous branch left
                // it.
                panel.form.scoreCombo.setVisible(false);
                break;
            case 2:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/gelberotekarte.png")));
                panel.form.resultLabel.setVisible(true);
                panel.form.scoreCombo.setVisible(true);
                // Card types are loaded only here; the count model is kept so the goal case can
                // restore it.
                if (countModel == null) {
                    // initForm opens on index 2, so the empty editable model it installs is the
                    // one stored here and later restored for goals.
                    countModel = panel.form.scoreCombo.getModel();
                }
                panel.form.scoreCombo.setModel(new DefaultComboBoxModel<>(panel.cardTypes));
                panel.form.resultLabel.setText("Art");
                break;
        }
    }
}
