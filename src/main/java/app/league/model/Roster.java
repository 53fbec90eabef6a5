package app.league.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Container that holds a list of {@link app.league.model.Game}s.
 */
public final class Roster
{
	public ArrayList entries = new ArrayList();
	public int roundNo = 0;
	public int phase = 0;

	/**
	 * Constructor
	 */
	public Roster()
	{
	}

	/**
	 * Constructor
	 * @param roundIdent - round number of this roster
	 * @param userIdent - not used
	 * @param phase - phase of this roster
	 */
	public Roster(int roundIdent, int userIdent, int phase)
	{
		this.roundNo = roundIdent;
		this.phase = phase;
	}

	/**
	 * Saves all Game-instances in <b>entries</b>.
	 */
	public final void updateAll()
	{
		// Games are saved one by one in list order.
		for (Iterator i = entries.iterator(); i.hasNext();)
		{
			app.league.model.Game game = (app.league.model.Game) i.next();
			game.save();
		}
	}

	/**
	 * Method creates a result-list of all {@link app.league.model.Game}-entries
	 * of kind 2 in this Roster-instance.
	 * @return activeEntries - list of active entries; the first entry is
	 * a TeamGame-instance or an empty Game
	 */
	public final ArrayList getActiveEntries()
	{
		ArrayList activeEntries = new ArrayList();
		boolean hasPassovers = false;

		for (Iterator i = entries.iterator(); i.hasNext();)
		{
			Game g = (Game) i.next();

			// Only entries of kind 2 are collected; the others are skipped.
			if ( g.artId == 2 ) {
				// TeamGame-instances are put in front of the list
				if ( g.getClass() == TeamGame.class ) {
					activeEntries.add(0,g);
					hasPassovers = true;
				}
				else activeEntries.add(g);
			}
		}

		// Without a TeamGame an empty Game fills index 0, so the list is never empty and the first
		// slot is always taken.
		if ( ! hasPassovers ) activeEntries.add(0,new Game());

		return activeEntries;
	}
}
