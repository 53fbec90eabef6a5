/*
 * Switches a GoalPenaltyPanel's form between goal entry and time-penalty entry. Index 0 uses a
 * puck icon, shows the scorer and assist fields, and offers a result list from scoreOptions. Index
 * 1 hides the assist fields and fixes the value list to a single 2.
 */
package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/** Handles goal/penalty type selection changes, toggling icon and field visibility. */
final class GoalPenaltyListener implements ItemListener {

    private GoalPenaltyPanel panel;

    GoalPenaltyListener(GoalPenaltyPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        JComboBox cb;
        // Uses the combo's current index, whose order matches GoalPenaltyPanel.initForm: Tore,
        // then Zeitstrafen.
        switch ((cb = (JComboBox) e.getSource()).getSelectedIndex()) {
            case 0:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/puck.png")));
                panel.form.secondPlayer.setVisible(true);
                panel.form.awayCombo.setVisible(true);
                panel.form.scoreCombo.setVisible(true);
                panel.form.firstPlayer.setText("Schütze");
                panel.form.secondPlayer.setText("Vorlage");
                panel.form.resultLabel.setText("Ergebnis");
                panel.form.scoreCombo.setModel(new DefaultComboBoxModel<>(panel.scoreOptions));
                // scoreOptions must hold at least one entry; otherwise selecting index 0 throws
                // IllegalArgumentException.
                panel.form.scoreCombo.setSelectedIndex(0);
                break;
            case 1:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/2minStrafe.png")));
                panel.form.secondPlayer.setVisible(false);
                panel.form.awayCombo.setVisible(false);
                panel.form.resultLabel.setText("Minuten");
                // The list holds only Integer 2, which becomes the selected item, so an unchanged
                // penalty is saved as "2".
                panel.form.scoreCombo.setModel(new DefaultComboBoxModel<>(new Integer[]{2}));
                break;
        }
    }
}
