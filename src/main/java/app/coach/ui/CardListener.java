/*
 * Reconfigures a CardPanel's form whenever its event-type combo changes. Index 0 (goals) shows the
 * assist fields and an editable result list taken from the panel's scoreOptions. Index 1 (cards)
 * hides the assist fields and offers only the panel's card names.
 */
package app.coach.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/** Handles goal/card type selection changes, toggling icon and field visibility. */
final class CardListener implements ItemListener {

    /**
     * The panel whose form widgets and option arrays each branch reads. Only the constructor
     * assigns it.
     */
    private CardPanel panel;

    CardListener(CardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        JComboBox cb;
        // Works from the combo's current index rather than the event's item or its select/deselect
        // state. The indices follow the order in which CardPanel.initForm adds the types.
        switch ((cb = (JComboBox) e.getSource()).getSelectedIndex()) {
            case 0:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/ball.png")));
                panel.form.secondPlayer.setVisible(true);
                panel.form.awayCombo.setVisible(true);
                panel.form.scoreCombo.setVisible(true);
                panel.form.firstPlayer.setText("Schütze");
                panel.form.secondPlayer.setText("Vorlage");
                panel.form.resultLabel.setText("Ergebnis");
                panel.form.scoreCombo.setModel(new DefaultComboBoxModel<>(panel.scoreOptions));
                // Needs scoreOptions to hold at least one entry, because selecting index 0 of an
                // empty model throws IllegalArgumentException.
                panel.form.scoreCombo.setSelectedIndex(0);
                panel.form.scoreCombo.setEditable(true);
                break;
            case 1:
                panel.form.scoreLabel.setIcon(
                        new ImageIcon(panel.getClass().getResource("/trainer/modules/coach/gelberotekarte.png")));
                panel.form.secondPlayer.setVisible(false);
                panel.form.awayCombo.setVisible(false);
                panel.form.resultLabel.setText("Art");
                panel.form.scoreCombo.setModel(new DefaultComboBoxModel<>(panel.cardTypes));
                // Not editable, so only one of the listed card names can be chosen;
                // CardPanel.createEventLabel matches on these names to pick the icon.
                panel.form.scoreCombo.setEditable(false);
                break;
        }
    }
}
