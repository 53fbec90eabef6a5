package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/** Handles goal/penalty/card type selection changes, toggling icon and field visibility. */
final class GoalPenaltyCardListener implements ItemListener {

    private GoalPenaltyCardPanel panel;

    GoalPenaltyCardListener(GoalPenaltyCardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        JComboBox cb;
        // Cases follow the typeCombo order: 0 "Tore", 1 "Zeitstrafen", 2 "Karten".
        switch ((cb = (JComboBox) e.getSource()).getSelectedIndex()) {
            case 0:
                panel.form.iconLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/ball.png")));
                panel.form.valueLabel.setVisible(true);
                panel.form.valueCombo.setVisible(true);
                // For goals the value is a count, e.g. "Meier (2)".
                panel.form.valueLabel.setText("Anzahl");
                break;
            case 1:
                panel.form.iconLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/Events/2minStrafe.png")));
                // Penalties take no value, so the value inputs are hidden.
                panel.form.valueLabel.setVisible(false);
                panel.form.valueCombo.setVisible(false);
                break;
            case 2:
                panel.form.iconLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/gelberotekarte.png")));
                panel.form.valueLabel.setVisible(true);
                panel.form.valueCombo.setVisible(true);
                // Card types are loaded only here; the goal case keeps whatever model is already
                // loaded.
                panel.form.valueCombo.setModel(new DefaultComboBoxModel<>(panel.cardTypes));
                panel.form.valueLabel.setText("Art");
                break;
        }
    }
}
