/*
 * Variant of the event editor for points contests, with the types "Punkte", "Fehler" and "Asse",
 * where only one player and a value are entered. It reuses the grouping and deleting of
 * CoachEventBase and overrides label building, saving, loading and form setup. The minute field
 * and the second player are hidden here, and saved values are kept as number strings.
 */
package app.coach.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.contacts.AppUtils;
import app.league.model.GameEvent;
import app.league.model.Player;

// Event-Editor für Punktwettkämpfe

public final class PointsEventEditor
        extends CoachEventBase {
    // Erzeugt das Label für einen Punkt-Event
    @Override
    public final JLabel createEventLabel(GameEvent event) {
        JLabel label = new JLabel();
        // Every label reads "lastName (value)", so a value of 3 gives "Name (3)"; "Asse" matches
        // neither icon branch and shows text only.
        Player player = this.data.findSport(event.player1Id);
        String txt = player.lastName + " (" + event.eventValue + ")";
        if (event.type.equals("Punkte")) {
            label.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/ball.png")));
        } else if (event.type.equals("Fehler")) {
            label.setIcon(new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/foul.png")));
        }
        label.setText(txt);
        return label;
    }

    // Speichert den Event (der Ergebniswert wird als Zahl abgelegt)
    @Override
    public final void saveEvent() {

        // Saving requires a chosen player; index 0 is "keiner", and in that case nothing happens.
        if (form.homeCombo.getSelectedIndex() > 0) {
            form.teams.type = form.eventTypeCombo.getSelectedItem().toString();
            // The minute is still read from the spinner, even though initForm hides it.
            form.teams.minute = Integer.parseInt(form.minuteSpinner.getValue().toString());
            form.teams.player1Id = this.data.sportsList.get(form.homeCombo.getSelectedIndex() - 1).playerId;
            if (form.awayCombo.getSelectedIndex() > 0) {
                form.teams.player2Id = this.data.sportsList.get(form.awayCombo.getSelectedIndex() - 1).playerId;
            }
            // A null selection and an empty text both store null.
            if (form.scoreCombo.getSelectedItem() == null || form.scoreCombo.getSelectedItem().toString().isEmpty()) {
                form.teams.eventValue = null;
            } else {
                // The typed text goes through AppUtils.parseIntOrZero and is stored again as a
                // decimal string.
                form.teams.eventValue = Integer.toString(AppUtils.parseIntOrZero(form.scoreCombo.getSelectedItem().toString()));
            }
            // Only events not yet in the list are added; a loaded event is edited in place.
            if (!form.currentMatch.events.contains(form.teams)) {
                form.currentMatch.events.add(form.teams);
            }
            populateEvents(form.previewHostPanel);
            form.teams = new GameEvent();
            form.resultsPanel.setEnabled(false);
        }
    }

    // Lädt den Event in den Editor
    @Override
    public final void loadEvent() {
        // The type is set first so that the type listener switches the icon before the fields are
        // filled.
        form.eventTypeCombo.setSelectedItem(form.teams.type);
        Player FirstPlayer = this.data.findSport(form.teams.player1Id);
        // Type, player and score are restored; a null score is shown as an empty field.
        form.homeCombo.setSelectedItem(FirstPlayer.lastName);
        form.scoreCombo.setSelectedItem(form.teams.eventValue == null ? "" : form.teams.eventValue);

        form.resultsPanel.setEnabled(true);
    }

    // Initialisiert die Formularfelder für den Punkte-Editor
    @Override
    public final void initForm() {
        form.opponentHeaderLabel.setText(
                form.opponentCombo.getSelectedItem().toString());
        if (form.currentMatch.homeId == this.data.currentTeamId) {
            form.opponentHeaderLabel.setIcon(form.awayLabelMain.getIcon());
        } else {
            form.opponentHeaderLabel.setIcon(form.homeLabelMain.getIcon());
        }
        form.secondPlayer.setVisible(false);
        form.minuteLabel.setVisible(false);
        form.awayCombo.setVisible(false);
        form.minuteSpinner.setVisible(false);
        form.scoreCombo.setEditable(true);
        form.homeCombo.removeAllItems();
        // Entry 0 "keiner" shifts positions by one, which matches the index minus one lookup in
        // saveEvent.
        form.homeCombo.addItem(new String("keiner"));
        for (int i = 0; i < this.data.sportsList.size(); ++i) {
            form.homeCombo.addItem(
                    this.data.sportsList.get(i).lastName);
        }
        // This order must match the indices 0 to 2 that PointsTypeListener tests.
        ArrayList<String> eventList = new ArrayList<String>();
        eventList.add("Punkte");
        eventList.add("Fehler");
        eventList.add("Asse");
        form.eventTypeCombo.removeAllItems();
        int i = 0;
        while (i < eventList.size()) {
            form.eventTypeCombo.addItem(eventList.get(i));
            ++i;
        }
        form.previewHostPanel.removeAll();
        populateEvents(form.previewHostPanel);
        form.teams = new GameEvent();
        // The listener is registered before the selection is set, so any resulting selection event
        // reaches it.
        form.eventTypeCombo.addItemListener(new PointsTypeListener(this));
        form.eventTypeCombo.setSelectedIndex(0);
    }
}
