package app.coach.ui;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.contacts.AppUtils;
import app.league.model.GameEvent;

/**
 * Event panel for per-player stats (Punkte, Passes, Interceptions, Sacks, Fouls).
 */
public final class StatsPanel extends CoachEventBase {

    @Override
    public final JLabel createEventLabel(GameEvent p_event) {
        JLabel ausgabe = new JLabel();
        // Every stat row shows last name and value, e.g. "Meier (3)"; types not listed below get
        // no icon.
        String label = data.findPlayer(p_event.player1Id).lastName + " (" + p_event.eventValue + ")";

        if (p_event.type.equals("Punkte")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/football.png")));
        } else if (p_event.type.equals("Sacks")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/steal.png")));
        } else if (p_event.type.equals("Interceptions")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/intercept.png")));
        } else if (p_event.type.equals("Passes")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/pass.png")));
        } else if (p_event.type.equals("Fouls")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/foul.png")));
        }
        ausgabe.setText(label);
        return ausgabe;
    }

    @Override
    public final void addCurrentEvent() {
        // Index 0 is "keiner"; nothing is saved until a player is chosen.
        if (form.playerCombo.getSelectedIndex() > 0) {
            form.currentEvent.type = form.typeCombo.getSelectedItem().toString();
            form.currentEvent.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            // Combo indices are shifted by one against data.players because of "keiner".
            form.currentEvent.player1Id = data.players.get(form.playerCombo.getSelectedIndex() - 1).playerId;
            if (form.player2Combo.getSelectedIndex() > 0) {
                form.currentEvent.player2Id = data.players.get(form.player2Combo.getSelectedIndex() - 1).playerId;
            }
            // Empty text stores null; any other text is parsed, non-numeric input becoming "0".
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
            // A new event object prevents the next save from changing the stored one.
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
        // Stats need no minute or second player, so those inputs are hidden.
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

        // This order defines the indices handled by StatsListener.
        ArrayList<String> eventArray = new ArrayList<>();
        eventArray.add("Punkte");
        eventArray.add("Passes");
        eventArray.add("Interceptions");
        eventArray.add("Sacks");
        eventArray.add("Fouls");
        form.typeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.typeCombo.addItem(eventArray.get(i));
        }

        form.eventPanel.removeAll();
        populateEvents(form.eventPanel);
        form.currentEvent = new GameEvent();
        // Listener first, so setSelectedIndex(2) fires it and shows the Interceptions icon.
        form.typeCombo.addItemListener(new StatsListener(this));
        form.typeCombo.setSelectedIndex(2);
    }
}
