/*
 * Records goals and cards for the current match through a shared form. initForm fills the player
 * and type combos, creates a fresh form.teams and registers a CardListener. saveEvent copies the
 * form into form.teams and appends it to the match's event list. loadEvent puts a stored event's
 * type and player back. createEventLabel renders one event as an icon plus text for
 * populateEvents. The inherited form, data and cardTypes are shared with the listener.
 */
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

    /**
     * Fixes the card names in the order the listener offers them; createEventLabel compares
     * eventValue against positions 0 to 3 to choose the icon.
     */
    public CardPanel() {
        cardTypes = new String[]{"Grüne Karte", "Gelbe Karte", "Gelb-/Rote Karte", "Rote Karte"};
    }

    @Override
    public final JLabel createEventLabel(GameEvent p_event) {
        JLabel ausgabe = new JLabel();
        String label = "";

        // Goal text puts the result first. For example, eventValue "2:1" at minute 34 with an
        // assist gives "2:1 <shooter> (34 min., <assister>)"; without an assist, the part after
        // the minute is dropped.
        if (p_event.type.equals("Tore")) {
            if (p_event.player2Id > 0) {
                label = p_event.eventValue + " " + data.findSport(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min., "
                        + data.findSport(p_event.player2Id).lastName + ")";
            } else {
                label = p_event.eventValue + " " + data.findSport(p_event.player1Id).lastName
                        + " (" + p_event.minute + " min.)";
            }
            ausgabe.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/ball.png")));
        } else {
            // A card shows only the player and minute, and the icon alone tells the card kind. An
            // eventValue that is not one of the four names leaves the label without an icon.
            label = data.findSport(p_event.player1Id).lastName + " (" + p_event.minute + ". min)";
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
    public final void saveEvent() {
        // With no real player picked, the whole save is skipped and the form keeps its values. A
        // home index of 3 reads sportsList.get(2).
        if (form.homeCombo.getSelectedIndex() > 0) {
            form.teams.type = form.eventTypeCombo.getSelectedItem().toString();
            form.teams.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            form.teams.player1Id = data.sportsList.get(form.homeCombo.getSelectedIndex() - 1).playerId;
            if (form.awayCombo.getSelectedIndex() > 0) {
                form.teams.player2Id = data.sportsList.get(form.awayCombo.getSelectedIndex() - 1).playerId;
            } else {
                // Cleared explicitly so that an event that had an assist loses it when "keiner" is
                // chosen.
                form.teams.player2Id = 0;
            }
            if (form.scoreCombo.getSelectedItem().toString().isEmpty()) {
                // An empty result is stored as null, not as an empty string.
                form.teams.eventValue = null;
            } else {
                form.teams.eventValue = form.scoreCombo.getSelectedItem().toString();
            }
            // If form.teams is already in the list (by equals), its fields were just updated in
            // place and no second copy is added.
            if (!form.currentMatch.events.contains(form.teams)) {
                form.currentMatch.events.add(form.teams);
            }
            populateEvents(form.previewHostPanel);
            // A new object is needed because the event list now references the saved one; editing
            // it further would change the stored event.
            form.teams = new GameEvent();
            form.resultsPanel.setEnabled(false);
        }
    }

    @Override
    public final void loadEvent() {
        // The type is selected first so the listener reconfigures the fields. The player is found
        // by last name, so with duplicate last names the first matching entry is selected.
        form.eventTypeCombo.setSelectedItem(form.teams.type);
        form.homeCombo.setSelectedItem(data.findSport(form.teams.player1Id).lastName);
        form.resultsPanel.setEnabled(true);
    }

    @Override
    public final void initForm() {
        form.opponentHeaderLabel.setText(form.opponentCombo.getSelectedItem().toString());
        // The header icon comes from the home label when the tracked team hosts this match, and
        // from the away label otherwise.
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

        // The "keiner" entry at index 0 is why saveEvent subtracts one from combo indices.
        String na = "keiner";
        form.homeCombo.addItem(na);
        form.awayCombo.addItem(na);
        for (int i = 0; i < data.sportsList.size(); i++) {
            form.homeCombo.addItem(data.sportsList.get(i).lastName);
            form.awayCombo.addItem(data.sportsList.get(i).lastName);
        }

        ArrayList<String> eventArray = new ArrayList<>();
        eventArray.add("Tore");
        eventArray.add("Karten");
        form.eventTypeCombo.removeAllItems();
        for (int i = 0; i < eventArray.size(); i++) {
            form.eventTypeCombo.addItem(eventArray.get(i));
        }

        form.previewHostPanel.removeAll();
        populateEvents(form.previewHostPanel);
        form.teams = new GameEvent();
        // The listener is registered after the type combo is filled, so filling does not run it.
        // The setSelectedIndex call that follows does run it and opens the form on cards.
        form.eventTypeCombo.addItemListener(new CardListener(this));
        form.eventTypeCombo.setSelectedIndex(1);
    }
}
