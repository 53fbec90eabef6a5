/*
 * Records goals, time penalties and cards for the current match using only a player and a value.
 * initForm hides the minute and assist fields, refills the home combo and type list, and registers
 * a GoalPenaltyCardListener. saveEvent writes the form into form.teams and appends it to the
 * match's events. createEventLabel turns each stored event into an icon plus the player's last
 * name for populateEvents.
 */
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
        // Only two card kinds exist here; createEventLabel compares eventValue against these exact
        // strings.
        cardTypes = new String[]{"Gelbe Karte", "Rote Karte"};
    }

    @Override
    public final JLabel createEventLabel(GameEvent p_event) {
        JLabel ausgabe = new JLabel();
        // Penalties and cards show the bare last name. Only goals append the value, so eventValue
        // "3" gives "<player> (3)".
        String label = data.findSport(p_event.player1Id).lastName;
        if (p_event.type.equals("Tore")) {
            label = data.findSport(p_event.player1Id).lastName + " (" + p_event.eventValue + ")";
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
    public final void saveEvent() {
        // Index 0 is the "keiner" placeholder, so nothing is saved until a real player is
        // selected.
        if (form.homeCombo.getSelectedIndex() > 0) {
            form.teams.type = form.eventTypeCombo.getSelectedItem().toString();
            // The minute spinner is hidden in this panel, but its value is still read and stored.
            form.teams.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            form.teams.player1Id = data.sportsList.get(form.homeCombo.getSelectedIndex() - 1).playerId;
            // player2Id changes only when the away combo has a real selection; otherwise
            // form.teams keeps whatever it already held.
            if (form.awayCombo.getSelectedIndex() > 0) {
                form.teams.player2Id = data.sportsList.get(form.awayCombo.getSelectedIndex() - 1).playerId;
            }
            // Card values are kept as text; every other non-empty value is parsed as a number,
            // non-numeric text becoming "0".
            if (form.scoreCombo.getSelectedItem() == null || form.scoreCombo.getSelectedItem().toString().isEmpty()) {
                form.teams.eventValue = null;
            } else if (form.teams.type.equals("Karten")) {
                form.teams.eventValue = form.scoreCombo.getSelectedItem().toString();
            } else {
                form.teams.eventValue = Integer.toString(AppUtils.parseIntOrZero(form.scoreCombo.getSelectedItem().toString()));
            }
            // An object that is already listed (by equals) has just been updated in place and is
            // not added twice.
            if (!form.currentMatch.events.contains(form.teams)) {
                form.currentMatch.events.add(form.teams);
            }
            populateEvents(form.previewHostPanel);
            // A fresh object keeps later edits from changing the event just stored in the list.
            form.teams = new GameEvent();
            form.resultsPanel.setEnabled(false);
        }
    }

    @Override
    public final void loadEvent() {
        // The type is selected first so the listener sets up the fields. A player is matched by
        // last name, so with duplicates the first entry wins.
        form.eventTypeCombo.setSelectedItem(form.teams.type);
        form.homeCombo.setSelectedItem(data.findSport(form.teams.player1Id).lastName);
        form.resultsPanel.setEnabled(true);
    }

    @Override
    public final void initForm() {
        form.opponentHeaderLabel.setText(form.opponentCombo.getSelectedItem().toString());
        if (form.currentMatch.homeId == data.currentTeamId) {
            form.opponentHeaderLabel.setIcon(form.homeLabelMain.getIcon());
        } else {
            form.opponentHeaderLabel.setIcon(form.awayLabelMain.getIcon());
        }
        // Assist, minute and away fields are hidden, and only the home combo is refilled. "keiner"
        // goes ahead of the players so that saveEvent's minus one lines up.
        form.secondPlayer.setVisible(false);
        form.minuteLabel.setVisible(false);
        form.awayCombo.setVisible(false);
        form.minuteSpinner.setVisible(false);
        form.scoreCombo.setEditable(true);
        form.scoreCombo.setModel(new DefaultComboBoxModel<>());
        form.homeCombo.removeAllItems();

        String na = "keiner";
        form.homeCombo.addItem(na);
        for (int i = 0; i < data.sportsList.size(); i++) {
            form.homeCombo.addItem(data.sportsList.get(i).lastName);
        }

        ArrayList<String> eventArray = new ArrayList<>();
        eventArray.add("Tore");
        eventArray.add("Zeitstrafen");
        eventArray.add("Karten");
        form.eventTypeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.eventTypeCombo.addItem(eventArray.get(i));
        }

        form.previewHostPanel.removeAll();
        populateEvents(form.previewHostPanel);
        form.teams = new GameEvent();
        // Added after filling; setSelectedIndex(2) then opens the form on cards. That is also when
        // the listener captures the empty value model as its goal model.
        form.eventTypeCombo.addItemListener(new GoalPenaltyCardListener(this));
        form.eventTypeCombo.setSelectedIndex(2);
    }
}
