package app.coach.ui;

import app.league.model.FieldEntry;

/**
 * Wraps a FieldEntry so it can be handed around as one object.
 */
public final class ContextHolder {
	public FieldEntry model;
	
	public ContextHolder(FieldEntry m) {
		model = m;
	}
}
