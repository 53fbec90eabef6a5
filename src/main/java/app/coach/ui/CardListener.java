package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/** Handles goal/card type selection changes, toggling icon and field visibility. */
final class CardListener implements ItemListener {

    private CardPanel panel;

    CardListener(CardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        JComboBox cb;
        // Case indices follow typeCombo order: 0 "Tore", 1 "Karten".
        switch ((cb = (JComboBox) e.getSource()).getSelectedIndex()) {
            case 0:
                panel.form.iconLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/ball.png")));
                panel.form.assistLabel.setVisible(true);
                panel.form.player2Combo.setVisible(true);
                panel.form.valueCombo.setVisible(true);
                panel.form.scorerLabel.setText("Schütze");
                panel.form.assistLabel.setText("Vorlage");
                panel.form.valueLabel.setText("Ergebnis");
                panel.form.valueCombo.setModel(new DefaultComboBoxModel<>(panel.scoreOptions));
                panel.form.valueCombo.setSelectedIndex(0);
                // Goal results may be typed freely, while card types are restricted to the fixed
                // list.
                panel.form.valueCombo.setEditable(true);
                break;
            case 1:
                panel.form.iconLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/gelberotekarte.png")));
                panel.form.assistLabel.setVisible(false);
                panel.form.player2Combo.setVisible(false);
                panel.form.valueLabel.setText("Art");
                panel.form.valueCombo.setModel(new DefaultComboBoxModel<>(panel.cardTypes));
                panel.form.valueCombo.setEditable(false);
                break;
        }
    }
}
