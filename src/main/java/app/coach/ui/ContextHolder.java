package app.coach.ui;

import app.league.model.TrainerManager;

/**
 * Wraps a TrainerManager so it can be handed around as one object.
 */
public final class ContextHolder {
	public TrainerManager model;
	
	public ContextHolder(TrainerManager m) {
		model = m;
	}
}
