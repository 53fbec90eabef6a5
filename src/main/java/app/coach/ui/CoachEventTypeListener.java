/*
 * Reconfigures the event dialog whenever the event type combo changes, based on its selected
 * index. Index 0 shows one player and the card kinds as a fixed list. Index 1 shows both players
 * and hides the score, and index 2 shows scorer, assist and the editable preset results. The
 * indices follow the order in which CoachEventBase.initForm adds the types.
 */
package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

final class CoachEventTypeListener
        implements ItemListener {
    private CoachEventBase owner;

    CoachEventTypeListener(CoachEventBase owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        // The listener reads the current selection rather than the event's item, so the deselect
        // and select events of one change produce the same setup.
        JComboBox source = (JComboBox) evt.getSource();
        //Karten
        if (source.getSelectedIndex() == 0) {
            owner.form.secondPlayer.setVisible(false);
            owner.form.awayCombo.setVisible(false);
            owner.form.resultLabel.setVisible(true);
            owner.form.scoreCombo.setVisible(true);
            owner.form.firstPlayer.setText("Spieler");
            owner.form.secondPlayer.setText("Spieler");
            owner.form.resultLabel.setText("Art");
            // Replacing the model drops any typed score, and selecting index 0 makes the first
            // card kind the default.
            owner.form.scoreCombo.setModel(new DefaultComboBoxModel<String>(owner.cardTypes));
            owner.form.scoreCombo.setSelectedIndex(0);
            owner.form.scoreCombo.setEditable(false);
            owner.form.scoreLabel.setIcon(new ImageIcon(this.owner.getClass().getResource("/modules/coach/gelberotekarte.png")));
        }
        //Wechsel
        if (source.getSelectedIndex() == 1) {
            owner.form.secondPlayer.setVisible(true);
            owner.form.awayCombo.setVisible(true);
            owner.form.resultLabel.setVisible(false);
            owner.form.scoreCombo.setVisible(false);
            owner.form.firstPlayer.setText("Eingewechselt");
            owner.form.secondPlayer.setText("Ausgewechselt");
            owner.form.scoreLabel.setIcon(new ImageIcon(this.owner.getClass().getResource("/modules/coach/wechsel.png")));
        }
        //Tore
        if (source.getSelectedIndex() == 2) {
            owner.form.secondPlayer.setVisible(true);
            owner.form.awayCombo.setVisible(true);
            owner.form.resultLabel.setVisible(true);
            owner.form.scoreCombo.setVisible(true);
            owner.form.firstPlayer.setText("Schütze");
            owner.form.secondPlayer.setText("Vorlage");
            owner.form.resultLabel.setText("Ergebnis");
            // Goals choose from scoreOptions, starting at the first entry, and stay editable so
            // other results can be typed.
            owner.form.scoreCombo.setModel(new DefaultComboBoxModel<String>(owner.scoreOptions));
            owner.form.scoreCombo.setSelectedIndex(0);
            owner.form.scoreCombo.setEditable(true);
            owner.form.scoreLabel.setIcon(new ImageIcon(this.owner.getClass().getResource("/modules/coach/ball.png")));
        }

    }
}
