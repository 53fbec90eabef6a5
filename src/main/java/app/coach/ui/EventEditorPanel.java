/*
 * Edits the game events of the current match through the shared form. initForm fills the combos
 * and starts a pending event in form.teams, saveEvent copies the chosen values into it and appends
 * it to form.currentMatch.events, and loadEvent shows a stored event again. After each save the
 * list is redrawn through populateEvents, and createEventLabel builds one entry of it.
 */
package app.coach.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.contacts.AppUtils;
import app.league.model.GameEvent;

/**
 * GUI controller for the basketball game events.
 */
public final class EventEditorPanel extends CoachEventBase {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * app.coach.ui.CoachEventBase#createEventLabel(app.league.model.GameEvent)
	 */
	public final JLabel createEventLabel(GameEvent ge) {
		JLabel lblE = new JLabel();
		ImageIcon im;
		// Label text is the player's last name with the value in brackets, e.g. a value of 3 gives
		// "Name (3)"; a type not matched below gets no icon.
		String dummy = data.findSport(ge.player1Id).lastName + " (" + ge.eventValue + ")";
		if (ge.type.equals("Punkte"))
			im = new ImageIcon(getClass().getResource("/trainer/modules/coach/bball_klein.png"));
		else if (ge.type.equals("Steals"))
			im = new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/steal.png"));
		else if (ge.type.equals("Rebounds"))
			im = new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/rebound.png"));
		else if (ge.type.equals("Fouls"))
			im = new ImageIcon(getClass().getResource("/trainer/modules/coach/Events/foul.png"));
		else
			im = null;
		lblE.setIcon(im);
		lblE.setText(dummy);
		return lblE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see app.coach.ui.CoachEventBase#saveEvent()
	 */
	public final void saveEvent() {
		// Index 0 is the "keiner" placeholder, so nothing is saved without a player, and player
		// indexes shift by one: selection 3 reads sportsList.get(2).
		if (form.homeCombo.getSelectedIndex() > 0) {
			form.teams.type = form.eventTypeCombo.getSelectedItem().toString();
			form.teams.minute =
					Integer.parseInt(form.minuteSpinner.getValue().toString());
			form.teams.player1Id =
					data.sportsList.get(form.homeCombo.getSelectedIndex() - 1).playerId;
			if (form.awayCombo.getSelectedIndex() > 0) {
				form.teams.player2Id =
						data.sportsList.get(form.awayCombo.getSelectedIndex() - 1).playerId;
			}

			// An empty score leaves eventValue null; otherwise the text goes through
			// AppUtils.parseIntOrZero and is stored back as a string.
			if (form.scoreCombo.getSelectedItem() == null || form.scoreCombo.getSelectedItem().toString().isEmpty()) {
				form.teams.eventValue = null;
			} else {
				form.teams
				.eventValue =
						Integer.toString(AppUtils.parseIntOrZero(form.scoreCombo.getSelectedItem().toString()));
			}
			// An event already in the match, such as one being edited, is changed in place rather
			// than added twice.
			if (!form.currentMatch.events.contains(form.teams)) {
				form.currentMatch.events.add(form.teams);
			}
			populateEvents(form.previewHostPanel);
			// A fresh GameEvent keeps the next save from changing the event just stored.
			form.teams = new GameEvent();

			form.resultsPanel.setEnabled(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see app.coach.ui.CoachEventBase#loadEvent()
	 */
	public final void loadEvent() {
		form.eventTypeCombo.setSelectedItem(form.teams.type);
		
		form.homeCombo.setSelectedItem(data
				.findSport(form.teams.player1Id).lastName);
		form.resultsPanel.setEnabled(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see app.coach.ui.CoachEventBase#initForm()
	 */
	public final void initForm() {
		form.opponentHeaderLabel.setText(form.opponentCombo.getSelectedItem().toString());
		if (form.currentMatch.homeId == data.currentTeamId)
			form.opponentHeaderLabel.setIcon(form.homeLabelMain.getIcon());
		else
			form.opponentHeaderLabel.setIcon(form.awayLabelMain.getIcon());
		form.secondPlayer.setVisible(false);
		form.minuteLabel.setVisible(false);
		form.awayCombo.setVisible(false);
		form.minuteSpinner.setVisible(false);
		form.scoreCombo.setEditable(true);

		form.homeCombo.removeAllItems();
		form.homeCombo.addItem("keiner");
		for (int i = 0; i < data.sportsList.size(); i++) {
			form.homeCombo.addItem(data.sportsList.get(i).lastName);
		}

		// This order must match the index cases in EventTypeListener.
		ArrayList eventList = new ArrayList();
		
		eventList.add("Tore");
		eventList.add("Rebounds");
		eventList.add("Steals");
		eventList.add("Fouls");
		form.eventTypeCombo.removeAllItems();
		for (int i = 0; i < eventList.size(); i++)
			form.eventTypeCombo.addItem(eventList.get(i));
		form.previewHostPanel.removeAll();
		populateEvents(form.previewHostPanel);
		form.teams = new GameEvent();
		form.eventTypeCombo.addItemListener(new EventTypeListener(this));
		form.eventTypeCombo.setSelectedIndex(0);
	}

}
