/*
 * Records goals and time penalties for the current match, with minute, scorer and optional assist.
 * initForm fills both player combos and the two types, then registers a GoalPenaltyListener.
 * saveEvent copies the form into form.teams and appends it to the match's events. loadEvent
 * restores every field of a stored event, including assist, minute and value. createEventLabel
 * formats each event for populateEvents.
 */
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

    @Override
    public final JLabel createEventLabel(GameEvent p_event) {
        String label = "";
        JLabel ausgabe = new JLabel();

        // Goal text puts the result first. For example, "3:2" at minute 17 with an assist gives
        // "3:2 <shooter> (17 min., <assister>)".
        if (p_event.type.equals("Tore")) {
            if (p_event.player2Id > 0) {
                label = p_event.eventValue + " " + data.findSport(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min., " + data.findSport(p_event.player2Id).lastName + ")";
            } else {
                label = p_event.eventValue + " " + data.findSport(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min.)";
            }
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/puck.png")));
        } else if (p_event.type.equals("Zeitstrafen")) {
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/2minStrafe.png")));
            // Penalty text leads with the minute, so minute 12 and eventValue "2" give "12. min.
            // <player> (2 Minuten)". Any other type leaves the text empty.
            label = p_event.minute + ". min. " + data.findSport(p_event.player1Id).lastName
                    + " (" + p_event.eventValue + " Minuten)";
        }
        ausgabe.setText(label);
        return ausgabe;
    }

    @Override
    public final void saveEvent() {
        // Nothing is saved while the home combo shows "keiner"; a home index of 2 maps to
        // sportsList.get(1).
        if (form.homeCombo.getSelectedIndex() > 0) {
            form.teams.type = form.eventTypeCombo.getSelectedItem().toString();
            form.teams.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            form.teams.player1Id = data.sportsList.get(form.homeCombo.getSelectedIndex() - 1).playerId;
            if (form.awayCombo.getSelectedIndex() > 0) {
                form.teams.player2Id = data.sportsList.get(form.awayCombo.getSelectedIndex() - 1).playerId;
            } else {
                // Reset so that choosing "keiner" removes an assist the event had before.
                form.teams.player2Id = 0;
            }
            if (form.scoreCombo.getSelectedItem().toString().isEmpty()) {
                form.teams.eventValue = null;
            } else if (form.eventTypeCombo.getSelectedIndex() == 1) {
                form.teams.eventValue = Integer.toString(AppUtils.parseIntOrZero(form.scoreCombo.getSelectedItem().toString()));
            } else {
                form.teams.eventValue = form.scoreCombo.getSelectedItem().toString();
            }
            // An event already in the list (by equals) was edited in place, so it is not appended
            // again.
            if (!form.currentMatch.events.contains(form.teams)) {
                form.currentMatch.events.add(form.teams);
            }
            populateEvents(form.previewHostPanel);
            // A fresh object keeps the next input from changing the event that was just stored.
            form.teams = new GameEvent();
            form.resultsPanel.setEnabled(false);
        }
    }

    @Override
    public final void loadEvent() {
        form.eventTypeCombo.setSelectedItem(form.teams.type);
        form.homeCombo.setSelectedItem(data.findSport(form.teams.player1Id).lastName);
        // A stored player2Id of 0 or less maps back to the "keiner" entry.
        if (form.teams.player2Id > 0) {
            form.awayCombo.setSelectedItem(data.findSport(form.teams.player2Id).lastName);
        } else {
            form.awayCombo.setSelectedIndex(0);
        }
        // minute is an int, so the spinner receives it as an Integer value.
        form.minuteSpinner.setValue(form.teams.minute);
        // Restored after the type so the listener's reset of the value list does not clear it.
        form.scoreCombo.setSelectedItem(form.teams.eventValue == null ? "" : form.teams.eventValue);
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
        form.secondPlayer.setVisible(true);
        form.minuteLabel.setVisible(true);
        form.awayCombo.setVisible(true);
        form.minuteSpinner.setVisible(true);
        form.scoreCombo.setEditable(true);
        form.scoreCombo.setModel(new DefaultComboBoxModel<>());
        form.homeCombo.removeAllItems();
        form.awayCombo.removeAllItems();

        String na = "keiner";
        form.homeCombo.addItem(na);
        form.awayCombo.addItem(na);
        for (int i = 0; i < data.sportsList.size(); i++) {
            form.homeCombo.addItem(data.sportsList.get(i).lastName);
            form.awayCombo.addItem(data.sportsList.get(i).lastName);
        }

        ArrayList<String> eventArray = new ArrayList<>();
        eventArray.add("Tore");
        eventArray.add("Zeitstrafen");
        form.eventTypeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.eventTypeCombo.addItem(eventArray.get(i));
        }

        form.previewHostPanel.removeAll();
        populateEvents(form.previewHostPanel);
        form.teams = new GameEvent();
        form.eventTypeCombo.addItemListener(new GoalPenaltyListener(this));
        // The listener is added after filling so only this selection runs it, opening the form on
        // time penalties.
        form.eventTypeCombo.setSelectedIndex(1);
    }
}
