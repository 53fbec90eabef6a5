/*
 * Records per-player stat counts (points, passes, interceptions, sacks, fouls) for the current
 * match. initForm hides the minute and assist fields, fills the home combo and the five types, and
 * registers a StatsListener. saveEvent stores the selected player, type and a numeric value in
 * form.teams and appends it to the match's events. createEventLabel shows each stored event as an
 * icon plus "name (value)" for populateEvents.
 */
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
        // Every stat reads as last name plus value, such as "<player> (4)". A type outside the
        // five names gets this text but no icon.
        String label = data.findSport(p_event.player1Id).lastName + " (" + p_event.eventValue + ")";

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
    public final void saveEvent() {
        // Index 0 is "keiner", so the save only proceeds for a real player; index 1 maps to
        // sportsList.get(0).
        if (form.homeCombo.getSelectedIndex() > 0) {
            form.teams.type = form.eventTypeCombo.getSelectedItem().toString();
            // The minute spinner is hidden here, but its value is still read and stored.
            form.teams.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            form.teams.player1Id = data.sportsList.get(form.homeCombo.getSelectedIndex() - 1).playerId;
            // This panel hides the away combo and does not refill it, yet its current selection
            // still decides whether player2Id is set.
            if (form.awayCombo.getSelectedIndex() > 0) {
                form.teams.player2Id = data.sportsList.get(form.awayCombo.getSelectedIndex() - 1).playerId;
            }
            // A missing or empty value is stored as null rather than parsed.
            if (form.scoreCombo.getSelectedItem() == null || form.scoreCombo.getSelectedItem().toString().isEmpty()) {
                form.teams.eventValue = null;
            } else {
                // Non-empty text is converted to an int by parseIntOrZero and stored as that int's
                // decimal string.
                form.teams.eventValue = Integer.toString(AppUtils.parseIntOrZero(form.scoreCombo.getSelectedItem().toString()));
            }
            // Already listed (by equals) means the object was updated in place, so it is not
            // appended twice.
            if (!form.currentMatch.events.contains(form.teams)) {
                form.currentMatch.events.add(form.teams);
            }
            populateEvents(form.previewHostPanel);
            // A fresh object keeps the next input from altering the event just stored.
            form.teams = new GameEvent();
            form.resultsPanel.setEnabled(false);
        }
    }

    @Override
    public final void loadEvent() {
        form.eventTypeCombo.setSelectedItem(form.teams.type);
        // The player is found by last name; with duplicate names, the first matching entry is
        // selected.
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
        // Only the player, type and value stay visible for stats.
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
        eventArray.add("Punkte");
        eventArray.add("Passes");
        eventArray.add("Interceptions");
        eventArray.add("Sacks");
        eventArray.add("Fouls");
        form.eventTypeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.eventTypeCombo.addItem(eventArray.get(i));
        }

        form.previewHostPanel.removeAll();
        populateEvents(form.previewHostPanel);
        form.teams = new GameEvent();
        form.eventTypeCombo.addItemListener(new StatsListener(this));
        // Runs the listener once the types are in place, opening the form on Interceptions with
        // its icon.
        form.eventTypeCombo.setSelectedIndex(2);
    }
}
