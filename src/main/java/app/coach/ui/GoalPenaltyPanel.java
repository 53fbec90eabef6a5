package app.coach.ui;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.contacts.AppUtils;
import app.league.model.GameEvent;

/**
 * Event panel for goals and penalties (Tore, Zeitstrafen).
 */
public final class GoalPenaltyPanel extends CoachEventBase {

    /**
     * Builds one list row per event; only "Tore" and "Zeitstrafen" get text and icon, any other
     * type yields an empty label.
     */
    @Override
    public final JLabel createEventLabel(GameEvent p_event) {
        String label = "";
        JLabel ausgabe = new JLabel();

        if (p_event.type.equals("Tore")) {
            // A player2Id above zero marks an assist; the assist name is appended after the
            // minute, e.g. "3:2 Müller (14 min., Schmidt)".
            if (p_event.player2Id > 0) {
                label = p_event.eventValue + " " + data.findPlayer(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min., " + data.findPlayer(p_event.player2Id).lastName + ")";
            } else {
                label = p_event.eventValue + " " + data.findPlayer(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min.)";
            }
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/puck.png")));
        } else if (p_event.type.equals("Zeitstrafen")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/2minStrafe.png")));
            label = p_event.minute + ". min. " + data.findPlayer(p_event.player1Id).lastName
                    + " (" + p_event.eventValue + " Minuten)";
        }
        ausgabe.setText(label);
        return ausgabe;
    }

    @Override
    public final void addCurrentEvent() {
        // Index 0 is the "keiner" entry, so nothing is stored until a real player is chosen.
        if (form.playerCombo.getSelectedIndex() > 0) {
            form.currentEvent.type = form.typeCombo.getSelectedItem().toString();
            form.currentEvent.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            // Combo indices are shifted by one against data.players because of the leading
            // "keiner" entry.
            form.currentEvent.player1Id = data.players.get(form.playerCombo.getSelectedIndex() - 1).playerId;
            if (form.player2Combo.getSelectedIndex() > 0) {
                form.currentEvent.player2Id = data.players.get(form.player2Combo.getSelectedIndex() - 1).playerId;
            }
            // An empty value combo text stores null rather than an empty string.
            if (form.valueCombo.getSelectedItem().toString().isEmpty()) {
                form.currentEvent.eventValue = null;
            } else if (form.typeCombo.getSelectedIndex() == 1) {
                form.currentEvent.eventValue = Integer.toString(AppUtils.parseIntOrZero(form.valueCombo.getSelectedItem().toString()));
            } else {
                form.currentEvent.eventValue = form.valueCombo.getSelectedItem().toString();
            }
            // Skipping the add when the event is already listed lets an edited event be saved in
            // place instead of duplicated.
            if (!form.data.events.contains(form.currentEvent)) {
                form.data.events.add(form.currentEvent);
            }
            populateEvents(form.eventPanel);
            // A fresh event object is needed so the next save does not overwrite the one just
            // added.
            form.currentEvent = new GameEvent();
            form.saveButton.setEnabled(false);
        }
    }

    @Override
    public final void editCurrentEvent() {
        form.typeCombo.setSelectedItem(form.currentEvent.type);
        // Player selection is by last name, so two players sharing a last name select the first
        // match.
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
        form.assistLabel.setVisible(true);
        form.minuteLabel.setVisible(true);
        form.player2Combo.setVisible(true);
        form.minuteSpinner.setVisible(true);
        form.valueCombo.setEditable(true);
        // The value model is emptied here; the listener fills it when the type is selected below.
        form.valueCombo.setModel(new DefaultComboBoxModel<>());
        form.playerCombo.removeAllItems();
        form.player2Combo.removeAllItems();

        String na = "keiner";
        form.playerCombo.addItem(na);
        form.player2Combo.addItem(na);
        for (int i = 0; i < data.players.size(); i++) {
            form.playerCombo.addItem(data.players.get(i).lastName);
            form.player2Combo.addItem(data.players.get(i).lastName);
        }

        ArrayList<String> eventArray = new ArrayList<>();
        eventArray.add("Tore");
        eventArray.add("Zeitstrafen");
        form.typeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.typeCombo.addItem(eventArray.get(i));
        }

        form.eventPanel.removeAll();
        populateEvents(form.eventPanel);
        form.currentEvent = new GameEvent();
        // The listener is added before the selection so setSelectedIndex fires it and sets up the
        // penalty fields and icon.
        form.typeCombo.addItemListener(new GoalPenaltyListener(this));
        form.typeCombo.setSelectedIndex(1);
    }
}
