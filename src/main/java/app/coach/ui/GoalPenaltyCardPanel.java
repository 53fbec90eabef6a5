package app.coach.ui;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.contacts.AppUtils;
import app.league.model.GameEvent;

/**
 * Event panel for goals, penalties, and cards combined.
 */
public final class GoalPenaltyCardPanel extends CoachEventBase {

    public GoalPenaltyCardPanel() {
        // The stored card text must equal these strings for createEventLabel to find an icon.
        cardTypes = new String[]{"Gelbe Karte", "Rote Karte"};
    }

    @Override
    public final JLabel createEventLabel(GameEvent p_event) {
        JLabel ausgabe = new JLabel();
        // Default text is the bare last name, used for penalties and cards; goals add the value in
        // brackets.
        String label = data.findPlayer(p_event.player1Id).lastName;
        if (p_event.type.equals("Tore")) {
            label = data.findPlayer(p_event.player1Id).lastName + " (" + p_event.eventValue + ")";
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/ball.png")));
        } else if (p_event.type.equals("Zeitstrafen")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/2minStrafe.png")));
        } else if (p_event.type.equals("Karten") && p_event.eventValue.equals("Gelbe Karte")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/gelbekarte.png")));
        } else if (p_event.type.equals("Karten") && p_event.eventValue.equals("Rote Karte")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/rotekarte.png")));
        }
        ausgabe.setText(label);
        return ausgabe;
    }

    @Override
    public final void addCurrentEvent() {
        // Nothing is stored while "keiner" at index 0 is selected.
        if (form.playerCombo.getSelectedIndex() > 0) {
            form.currentEvent.type = form.typeCombo.getSelectedItem().toString();
            form.currentEvent.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            form.currentEvent.player1Id = data.players.get(form.playerCombo.getSelectedIndex() - 1).playerId;
            if (form.player2Combo.getSelectedIndex() > 0) {
                form.currentEvent.player2Id = data.players.get(form.player2Combo.getSelectedIndex() - 1).playerId;
            }
            // Every non-empty value is parsed as a number, non-numeric text becoming "0".
            if (form.valueCombo.getSelectedItem().toString().isEmpty()) {
                form.currentEvent.eventValue = null;
            } else {
                form.currentEvent.eventValue = Integer.toString(AppUtils.parseIntOrZero(form.valueCombo.getSelectedItem().toString()));
            }
            // Already listed events are not added again, so editing updates in place.
            if (!form.data.events.contains(form.currentEvent)) {
                form.data.events.add(form.currentEvent);
            }
            populateEvents(form.eventPanel);
            // A fresh event keeps the next save separate from the stored one.
            form.currentEvent = new GameEvent();
            form.saveButton.setEnabled(false);
        }
    }

    @Override
    public final void editCurrentEvent() {
        form.typeCombo.setSelectedItem(form.currentEvent.type);
        // Selection by last name picks the first player sharing that name.
        form.playerCombo.setSelectedItem(data.findPlayer(form.currentEvent.player1Id).lastName);
        form.saveButton.setEnabled(true);
    }

    @Override
    public final void initForm() {
        form.titleLabel.setText(form.teamCombo.getSelectedItem().toString());
        if (form.data.mode == data.homeMode) {
            form.titleLabel.setIcon(form.homeIcon.getIcon());
        } else {
            form.titleLabel.setIcon(form.awayIcon.getIcon());
        }
        // Only one player and no minute are recorded, so those inputs are hidden.
        form.assistLabel.setVisible(false);
        form.minuteLabel.setVisible(false);
        form.player2Combo.setVisible(false);
        form.minuteSpinner.setVisible(false);
        form.valueCombo.setEditable(true);
        form.valueCombo.setModel(new DefaultComboBoxModel<>());
        form.playerCombo.removeAllItems();

        String na = "keiner";
        form.playerCombo.addItem(na);
        for (int i = 0; i < data.players.size(); i++) {
            form.playerCombo.addItem(data.players.get(i).lastName);
        }

        // This order defines the indices handled by GoalPenaltyCardListener.
        ArrayList<String> eventArray = new ArrayList<>();
        eventArray.add("Tore");
        eventArray.add("Zeitstrafen");
        eventArray.add("Karten");
        form.typeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.typeCombo.addItem(eventArray.get(i));
        }

        form.eventPanel.removeAll();
        populateEvents(form.eventPanel);
        form.currentEvent = new GameEvent();
        // Listener first, so setSelectedIndex(2) fires it and loads the card list.
        form.typeCombo.addItemListener(new GoalPenaltyCardListener(this));
        form.typeCombo.setSelectedIndex(2);
    }
}
