package app.coach.ui;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.league.model.GameEvent;

/**
 * Event panel for goals and (green/yellow/red) cards.
 */
public final class CardPanel extends CoachEventBase {

    public CardPanel() {
        // Order matters: createEventLabel picks icons by index into this array, and the stored
        // eventValue is this exact text.
        cardTypes = new String[]{"Grüne Karte", "Gelbe Karte", "Gelb-/Rote Karte", "Rote Karte"};
    }

    @Override
    public final JLabel createEventLabel(GameEvent p_event) {
        JLabel ausgabe = new JLabel();
        String label = "";

        // Goal rows match GoalPenaltyPanel but use the ball icon; every non-goal event is treated
        // as a card.
        if (p_event.type.equals("Tore")) {
            if (p_event.player2Id > 0) {
                label = p_event.eventValue + " " + data.findPlayer(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min., "
                        + data.findPlayer(p_event.player2Id).lastName + ")";
            } else {
                label = p_event.eventValue + " " + data.findPlayer(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min.)";
            }
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/ball.png")));
        } else {
            label = data.findPlayer(p_event.player1Id).lastName + " (" + p_event.minute + ". min)";
            // Card icons are chosen by exact text match against cardTypes; an unmatched value
            // leaves the row without an icon, and a null value throws.
            if (p_event.eventValue.equals(cardTypes[0])) {
                ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/greencard.png")));
            }
            if (p_event.eventValue.equals(cardTypes[1])) {
                ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/gelbekarte.png")));
            }
            if (p_event.eventValue.equals(cardTypes[2])) {
                ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/gelberotekarte.png")));
            }
            if (p_event.eventValue.equals(cardTypes[3])) {
                ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/rotekarte.png")));
            }
        }
        ausgabe.setText(label);
        return ausgabe;
    }

    @Override
    public final void addCurrentEvent() {
        if (form.playerCombo.getSelectedIndex() > 0) {
            form.currentEvent.type = form.typeCombo.getSelectedItem().toString();
            form.currentEvent.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            form.currentEvent.player1Id = data.players.get(form.playerCombo.getSelectedIndex() - 1).playerId;
            if (form.player2Combo.getSelectedIndex() > 0) {
                form.currentEvent.player2Id = data.players.get(form.player2Combo.getSelectedIndex() - 1).playerId;
            }
            // Values are stored as raw text, unlike the numeric panels, so card names survive as
            // entered.
            if (form.valueCombo.getSelectedItem().toString().isEmpty()) {
                form.currentEvent.eventValue = null;
            } else {
                form.currentEvent.eventValue = form.valueCombo.getSelectedItem().toString();
            }
            // Skipping known events keeps an edited event from being added twice.
            if (!form.data.events.contains(form.currentEvent)) {
                form.data.events.add(form.currentEvent);
            }
            populateEvents(form.eventPanel);
            // Replacing the current event keeps the next save from altering the stored one.
            form.currentEvent = new GameEvent();
            form.saveButton.setEnabled(false);
        }
    }

    @Override
    public final void editCurrentEvent() {
        form.typeCombo.setSelectedItem(form.currentEvent.type);
        // Selects by last name, so duplicate last names resolve to the first listed player.
        form.playerCombo.setSelectedItem(data.findPlayer(form.currentEvent.player1Id).lastName);
        form.saveButton.setEnabled(true);
    }

    @Override
    public final void initForm() {
        form.titleLabel.setText(form.teamCombo.getSelectedItem().toString());
        // The title icon shows whether the home or the away side is being edited.
        if (form.data.mode == data.homeMode) {
            form.titleLabel.setIcon(form.homeIcon.getIcon());
        } else {
            form.titleLabel.setIcon(form.awayIcon.getIcon());
        }
        form.assistLabel.setVisible(true);
        form.minuteLabel.setVisible(true);
        form.player2Combo.setVisible(true);
        form.minuteSpinner.setVisible(true);
        form.valueCombo.setEditable(true);
        form.valueCombo.setModel(new DefaultComboBoxModel<>());
        form.playerCombo.removeAllItems();
        form.player2Combo.removeAllItems();

        // The "keiner" entry at index 0 is why addCurrentEvent subtracts one from combo indices.
        String na = "keiner";
        form.playerCombo.addItem(na);
        form.player2Combo.addItem(na);
        for (int i = 0; i < data.players.size(); i++) {
            form.playerCombo.addItem(data.players.get(i).lastName);
            form.player2Combo.addItem(data.players.get(i).lastName);
        }

        ArrayList<String> eventArray = new ArrayList<>();
        eventArray.add("Tore");
        eventArray.add("Karten");
        form.typeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.typeCombo.addItem(eventArray.get(i));
        }

        form.eventPanel.removeAll();
        populateEvents(form.eventPanel);
        form.currentEvent = new GameEvent();
        // Added before the selection so setSelectedIndex(1) triggers the card setup.
        form.typeCombo.addItemListener(new CardListener(this));
        form.typeCombo.setSelectedIndex(1);
    }
}
