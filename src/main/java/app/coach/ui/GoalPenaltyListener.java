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
        // Cases follow the order of typeCombo filled in initForm: 0 is "Tore", 1 is "Zeitstrafen".
        switch ((cb = (JComboBox) e.getSource()).getSelectedIndex()) {
            case 0:
                panel.form.iconLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/puck.png")));
                panel.form.assistLabel.setVisible(true);
                panel.form.player2Combo.setVisible(true);
                panel.form.valueCombo.setVisible(true);
                panel.form.scorerLabel.setText("Schütze");
                panel.form.assistLabel.setText("Vorlage");
                panel.form.valueLabel.setText("Ergebnis");
                // Goals offer scoreOptions and preselect the first one.
                panel.form.valueCombo.setModel(new DefaultComboBoxModel<>(panel.scoreOptions));
                panel.form.valueCombo.setSelectedIndex(0);
                break;
            case 1:
                panel.form.iconLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/2minStrafe.png")));
                panel.form.assistLabel.setVisible(false);
                panel.form.player2Combo.setVisible(false);
                panel.form.valueLabel.setText("Minuten");
                // Penalties offer a single 2-minute choice; the combo stays editable from initForm
                // so other values can be typed.
                panel.form.valueCombo.setModel(new DefaultComboBoxModel<>(new Integer[]{2}));
                break;
        }
    }
}
