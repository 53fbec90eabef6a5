/*
 * Editors for the match events of the current game. bind stores the dialog and the data source,
 * and initForm fills the dialog's combos and spinner and registers a type listener. Clicking a
 * preview label loads that event into the fields through loadEvent. saveEvent and deleteEvent
 * change form.currentMatch.events and then rebuild the preview with populateEvents, which groups
 * the events into one titled panel per type. The event being edited is shared through form.teams,
 * which is replaced by a fresh GameEvent after a save or delete; bind must run first, since the
 * other methods all read form or data.
 */
package app.coach.ui;

import Layouts.VerticalLayout;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerListModel;

import app.league.model.GameEvent;
import app.league.model.Player;
import app.league.model.FieldEntry;
import app.ui2.MatchSetupDialog;

// Basis-Klasse für Event-Editoren

public class CoachEventBase {
    /**
     * Dialog whose fields and currentMatch the methods work on; it stays null until bind is
     * called.
     */
    MatchSetupDialog form;
    /**
     * Player source: findSport resolves player ids, and sportsList sets the order of the player
     * combos.
     */
    FieldEntry data;
    /**
     * Order matters here: createEventLabel picks the card icon by index 0, 1 and 2, and the type
     * listener offers this array as the card choices.
     */
    protected String[] cardTypes = new String[]{"Gelbe Karte", "Gelb-/Rote Karte", "Rote Karte"};
    /**
     * Preset results offered for a goal; the score combo stays editable for goals, so other values
     * can be typed.
     */
    String[] scoreOptions = new String[]{"0:1", "0:2", "0:3", "0:4", "0:5", "1:0", "1:1", "1:2", "1:3", "1:4", "1:5", "2:0", "2:1", "2:2", "2:3", "2:4", "2:5", "3:0", "3:1", "3:2", "3:3", "3:4", "3:5"};

    // Bindet die Basis-Klasse an das Formular und die Daten
    public final void bind(MatchSetupDialog form, FieldEntry data) {
        this.form = form;
        this.data = data;
    }

    // Füllt die Ereignis-Panels neu auf
    public final void populateEvents(JPanel parent) {
        // Clearing first lets the same parent be rebuilt after every save or delete without
        // duplicate panels.
        parent.removeAll();

        // Types that already have a group panel; a group is created at the first event of its
        // type, so the groups appear in that order.
        ArrayList<String> existList = new ArrayList<String>();
        JPanel eventPanel = null;
        Iterator<GameEvent> iter = this.form.currentMatch.events.iterator();
        while (iter.hasNext()) {
            GameEvent event = iter.next();
            // A later event of a known type is appended to the panel found below, whose first
            // child is the bold header "type:".
            if (existList.contains(event.type)) {
                JLabel label = this.createEventLabel(event);
                final int groupId = event.eventId;
                // The bottom bar gets plain labels without click handling; in any other parent,
                // clicking a label selects its event for editing.
                if (!parent.equals(this.form.bottomBarPanel)) {
                    label.addMouseListener(new EventLabelClickListener(this, label, groupId));
                }
                for (Component component : parent.getComponents()) {
                    JLabel header;
                    // Matches on the header text, so event type "Tore" finds the panel whose first
                    // label reads "Tore:"; only children of the exact JPanel class are checked.
                    if (component.getClass() == JPanel.class && (header = (JLabel) ((JPanel) component).getComponent(0)).getText().equals(event.type + ":")) {
                        eventPanel = (JPanel) component;
                    }
                }
                eventPanel.add(label);
                continue;
            }
            // First event of this type: build a new group panel with the bold header at index 0,
            // which the search above relies on.
            eventPanel = new JPanel(new VerticalLayout());
            eventPanel.setOpaque(false);
            String title = event.type + ":";
            JLabel label = new JLabel(title);
            label.setFont(new Font("Tahoma", Font.BOLD, 11));
            eventPanel.add(label);
            JLabel addLabel = this.createEventLabel(event);
            final int groupId = event.eventId;
            if (!parent.equals(this.form.bottomBarPanel)) {
                addLabel.addMouseListener(new EventLabelClickAltListener(this, addLabel, groupId));
            }
            eventPanel.add(addLabel);
            parent.add(eventPanel);
            existList.add(event.type);
        }
        // Refreshes the display after children were removed and added.
        parent.updateUI();
    }

    // Löscht das aktuelle Ereignis aus der Liste
    public final void deleteEvent() {
        // Removes the event currently loaded into form.teams, then starts a blank one so that a
        // later save adds a new event instead of editing the removed one.
        this.form.currentMatch.events.remove(this.form.teams);
        this.form.teams = new GameEvent();
        this.populateEvents(this.form.previewHostPanel);
    }

    // Erzeugt das Label für ein Ereignis basierend auf seinem Typ
    public JLabel createEventLabel(GameEvent event) {
        // Text and icon depend on the type; any type other than the three below gives an empty
        // label without an icon.
        JLabel label = new JLabel();
        String text = "";
        if (event.type.equals("Wechsel")) {
            // A substitution names player1 and then player2, giving text such as "Name1 / Name2
            // (63. min)".
            text = this.data.findSport(event.player1Id).lastName + " / " + this.data.findSport(event.player2Id).lastName + " (" + event.minute + ". min)";
            label.setIcon(new ImageIcon(getClass().getResource("/modules/coach/wechsel.png")));
        }
        if (event.type.equals("Karten")) {
            text = this.data.findSport(event.player1Id).lastName + " (" + event.minute + ". min)";
            // The card kind is the eventValue text compared with cardTypes; a value that matches
            // none of them leaves the label without an icon.
            if (event.eventValue.equals(this.cardTypes[0])) {
                label.setIcon(new ImageIcon(getClass().getResource("/modules/coach/gelbekarte.png")));
            }
            if (event.eventValue.equals(this.cardTypes[1])) {
                label.setIcon(new ImageIcon(getClass().getResource("/modules/coach/gelberotekarte.png")));
            }
            if (event.eventValue.equals(this.cardTypes[2])) {
                label.setIcon(new ImageIcon(getClass().getResource("/modules/coach/rotekarte.png")));
            }
        }
        if (event.type.equals("Tore")) {
            // ohne Vorlage
            if (event.player2Id == 0) {
                text = event.eventValue + ", " + this.data.findSport(event.player1Id).lastName + " (" + event.minute + ". min)";
            } else {
                text = event.eventValue + ", " + this.data.findSport(event.player1Id).lastName + " (" + event.minute + ". min, " + this.data.findSport(event.player2Id).lastName + ")";
            }

            label.setIcon(new ImageIcon(getClass().getResource("/modules/coach/ball.png")));
        }
        label.setText(text);
        return label;
    }

    // Speichert das aktuelle Ereignis-Formular
    public void saveEvent() {
        // Nothing is saved unless a first player is chosen (index 0 is "keiner"); a substitution
        // also needs a second player.
        if (!((this.form.homeCombo.getSelectedIndex() > 0 && !this.form.eventTypeCombo.getSelectedItem().toString().equals("Wechsel")) || (this.form.eventTypeCombo.getSelectedItem().toString().equals("Wechsel") && this.form.homeCombo.getSelectedIndex() > 0 && this.form.awayCombo.getSelectedIndex() > 0))) {
            return;
        }
        this.form.teams.type = this.form.eventTypeCombo.getSelectedItem().toString();
        // The spinner holds the Integer minutes 1 to 120 set up in initForm, so the round trip
        // through a string gives back the same number.
        this.form.teams.minute = Integer.parseInt(this.form.minuteSpinner.getValue().toString());
        // The combo index minus one maps into sportsList because index 0 is "keiner"; for example,
        // index 3 selects sportsList.get(2).
        this.form.teams.player1Id = this.data.sportsList.get(this.form.homeCombo.getSelectedIndex() - 1).playerId;
        if (this.form.awayCombo.getSelectedIndex() > 0) {
            // If the second combo is left at "keiner", player2Id is reset to 0.
            this.form.teams.player2Id = this.data.sportsList.get(this.form.awayCombo.getSelectedIndex() - 1).playerId;
        } else {
            this.form.teams.player2Id = 0;
        }
        // An empty score text is stored as null rather than as an empty string.
        if (this.form.scoreCombo.getSelectedItem().toString().isEmpty()) {
            this.form.teams.eventValue = null;
        } else {
            this.form.teams.eventValue = this.form.scoreCombo.getSelectedItem().toString();
        }
        // form.teams is already in the list when it was loaded by a label click, so only new
        // events are added and edits to a loaded event stay in place.
        if (!this.form.currentMatch.events.contains(this.form.teams)) {
            this.form.currentMatch.events.add(this.form.teams);
        }
        this.populateEvents(this.form.previewHostPanel);
        // The reset comes after the rebuild, so the next save starts a new event.
        this.form.teams = new GameEvent();
        this.form.resultsPanel.setEnabled(false);
    }

    // Schließt den Dialog und aktualisiert die Ansicht
    public final void closeDialog() {
        // Rebuilds the bottom bar from the edited list before the dialog is disposed.
        this.populateEvents(this.form.bottomBarPanel);
        this.form.gameDialog.dispose();
    }

    // Initialisiert das Eingabe-Formular für neue Ereignisse
    public void initForm() {
        this.form.opponentHeaderLabel.setText(this.form.opponentCombo.getSelectedItem().toString());
        // The header shows the opponent's icon: the away icon when the current team is the home
        // side, otherwise the home icon.
        if (this.form.currentMatch.homeId == this.data.currentTeamId) {
            this.form.opponentHeaderLabel.setIcon(this.form.awayLabelMain.getIcon());
        } else {
            this.form.opponentHeaderLabel.setIcon(this.form.homeLabelMain.getIcon());
        }
        ArrayList<Integer> itemList = new ArrayList<Integer>();
        int i = 1;
        // Minutes 1 to 120 inclusive.
        while (i <= 120) {
            itemList.add(i);
            ++i;
        }
        this.form.minuteSpinner.setModel(new SpinnerListModel(itemList));
        this.form.secondPlayer.setVisible(true);
        this.form.minuteLabel.setVisible(true);
        this.form.awayCombo.setVisible(true);
        this.form.minuteSpinner.setVisible(true);
        this.form.scoreCombo.setEditable(true);
        this.form.homeCombo.removeAllItems();
        this.form.awayCombo.removeAllItems();
        String keiner = "keiner";
        // Entry 0 of both player combos is "keiner", which shifts each player's position by one
        // compared with sportsList.
        this.form.homeCombo.addItem(keiner);
        this.form.awayCombo.addItem(keiner);
        for (int i2 = 0; i2 < this.data.sportsList.size(); ++i2) {
            this.form.homeCombo.addItem(this.data.sportsList.get(i2).lastName);
            this.form.awayCombo.addItem(this.data.sportsList.get(i2).lastName);
        }
        // This order must match the indices 0, 1 and 2 that CoachEventTypeListener tests.
        ArrayList<String> eventList = new ArrayList<String>();
        eventList.add("Karten");
        eventList.add("Wechsel");
        eventList.add("Tore");
        this.form.eventTypeCombo.removeAllItems();
        int i3 = 0;
        while (i3 < eventList.size()) {
            this.form.eventTypeCombo.addItem(eventList.get(i3));
            ++i3;
        }
        this.form.previewHostPanel.removeAll();
        this.populateEvents(this.form.previewHostPanel);
        this.form.teams = new GameEvent();
        // The listener is registered before the selection change below, so that change reaches it
        // and sets the fields up for goals (index 2).
        this.form.eventTypeCombo.addItemListener(new CoachEventTypeListener(this));
        this.form.eventTypeCombo.setSelectedIndex(2);
    }

    // Lädt ein Ereignis in die Eingabefelder
    public void loadEvent() {
        // The type is set first because the type listener replaces the score model and selects its
        // first entry; the stored score is restored only after that.
        this.form.eventTypeCombo.setSelectedItem(this.form.teams.type);
        Player FirstPlayer = this.data.findSport(this.form.teams.player1Id);
        this.form.homeCombo.setSelectedItem(FirstPlayer.lastName);
        // Cards have no second player, and player2Id 0 means none, so in those cases the second
        // combo is left unchanged.
        if (!this.form.teams.type.equals("Karten") && this.form.teams.player2Id > 0) {
            Player SecondPlayer = this.data.findSport(this.form.teams.player2Id);
            this.form.awayCombo.setSelectedItem(SecondPlayer.lastName);
        }
        this.form.minuteSpinner.setValue(this.form.teams.minute);
        // A substitution has no score, so the score combo keeps whatever it shows.
        if (!this.form.teams.type.equals("Wechsel")) {
            this.form.scoreCombo.setSelectedItem(this.form.teams.eventValue);
        }
        // The panel is enabled while an existing event is loaded; saveEvent disables it again.
        this.form.resultsPanel.setEnabled(true);
    }
}
