package app.coach.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import app.contacts.AppUtils;
import app.league.model.GameEvent;
import app.league.model.Player;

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
		// Needs a player with player1Id in data; a missing player would fail here.
		String dummy = data.getPlayer(ge.player1Id).lastName + " (" + ge.eventValue + ")";
		// Only "Punkte" gets the ball icon, but initForm offers "Tore", so events saved from this
		// form show no icon.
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
		// Index 0 is "keiner", so the players list is offset by one and nothing is saved without a
		// player.
		if (form.player1Box.getSelectedIndex() > 0) {
			form.currentEvent.type = form.eventTypeBox.getSelectedItem().toString();
			form.currentEvent.minute =
					Integer.parseInt(form.minuteSpinner.getValue().toString());
			form.currentEvent.player1Id =
					((Player) data.players.get(form.player1Box.getSelectedIndex() - 1)).playerId;
			if (form.player2Box.getSelectedIndex() > 0) {
				form.currentEvent.player2Id =
						((Player) data.players.get(form.player2Box.getSelectedIndex() - 1)).playerId;
			}

			// An empty value is stored as null; any other text goes through parseIntOrZero, so
			// non-numbers become "0".
			if (form.valueBox.getSelectedItem().toString().isEmpty()) {
				form.currentEvent.eventValue = null;
			} else {
				form.currentEvent
				.eventValue =
						Integer.toString(AppUtils.parseIntOrZero(form.valueBox.getSelectedItem().toString()));
			}
			// Editing an existing event reuses the same object, so it must not be added twice.
			if (!form.game.events.contains(form.currentEvent)) {
				form.game.events.add(form.currentEvent);
			}
			populateEvents(form.eventListPanel);
			form.currentEvent = new GameEvent();

			form.deleteButton.setEnabled(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see app.coach.ui.CoachEventBase#loadEvent()
	 */
	public final void loadEvent() {
		form.eventTypeBox.setSelectedItem(form.currentEvent.type);
		
		form.player1Box.setSelectedItem(data
				.getPlayer(form.currentEvent.player1Id).lastName);
		form.deleteButton.setEnabled(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see app.coach.ui.CoachEventBase#initForm()
	 */
	public final void initForm() {
		form.teamLabel.setText(form.teamBox.getSelectedItem().toString());
		if (form.game.homeId == data.teamId)
			form.teamLabel.setIcon(form.homeIconLabel.getIcon());
		else
			form.teamLabel.setIcon(form.guestIconLabel.getIcon());
		form.player2Label.setVisible(false);
		form.minuteLabel.setVisible(false);
		form.player2Box.setVisible(false);
		form.minuteSpinner.setVisible(false);
		form.valueBox.setEditable(true);

		// The "keiner" placeholder must stay first, because saveEvent subtracts one from the
		// selected index.
		form.player1Box.removeAllItems();
		form.player1Box.addItem("keiner");
		for (int i = 0; i < data.players.size(); i++) {
			form.player1Box.addItem(((Player) data.players.get(i)).lastName);
		}

		ArrayList eventList = new ArrayList();
		
		eventList.add("Tore");
		eventList.add("Rebounds");
		eventList.add("Steals");
		eventList.add("Fouls");
		form.eventTypeBox.removeAllItems();
		for (int i = 0; i < eventList.size(); i++)
			form.eventTypeBox.addItem(eventList.get(i));
		form.eventListPanel.removeAll();
		populateEvents(form.eventListPanel);
		form.currentEvent = new GameEvent();
		// Every initForm call adds another listener to the same combo box.
		form.eventTypeBox.addItemListener(new EventTypeListener(this));
		form.eventTypeBox.setSelectedIndex(0);
	}

}
