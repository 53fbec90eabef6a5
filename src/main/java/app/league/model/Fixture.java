package app.league.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Fixture-instances hold a label, a period and several lists
 * of player-ids and notes.
 */
public final class Fixture
{
	public int recordId = -1;
	public int ownerId;
	public String label;
	public Calendar startDate;
	public Calendar endDate;
	public ArrayList starters;
	public ArrayList substitutes;
	public ArrayList reserves;
	public ArrayList notes;
	public ArrayList entries;
	public ArrayList extras;
	public String description;

	/**
	 * constructor
	 * @param ownerId
	 */
	public Fixture(int ownerId)
	{
		this.ownerId = ownerId;
		starters = new ArrayList();
		substitutes = new ArrayList();
		reserves = new ArrayList();
		notes = new ArrayList();
		entries = new ArrayList();
		extras = new ArrayList();
	}

	/**
	 * joins the player-ids of the given category
	 * @param category - 1 = starters, 2 = substitutes, 3 = reserves
	 * @return teamString - ids delimited by '~'
	 */
	public final String joinGroup(int category)
	{
		StringBuilder teamString = new StringBuilder();
		// The category must be 1, 2 or 3; any other value leaves target null and the loop below
		// fails.
		ArrayList target = null;

		switch (category) {
		case 1:
			target = starters;
			break;

		case 2:
			target = substitutes;
			break;

		case 3:
			target = reserves;
			break;

		default:
			break;
		}

		for ( Iterator i = target.iterator(); i.hasNext(); ) {
			Object playerId = i.next();
			teamString.append(playerId+"~");
		}
		
		// Drops only the trailing separator: ids 4 and 7 give "4~7", a single id 4 gives "4", an
		// empty list gives "".
		int cut = teamString.lastIndexOf("~");
		if ( cut > 0 ) teamString.deleteCharAt(cut);

		return teamString.toString();
	}

	/**
	 * Parses ids delimited by '~'.
	 * @param targetSet - string of ids
	 * @return idList - list of Integer-ids, empty if targetSet is null or empty
	 */
	public static ArrayList parseIds(String targetSet)
	{
		ArrayList idList;

		if ( targetSet == null || targetSet.isEmpty() ) {
			idList = new ArrayList();
			return idList;
		}
	
		idList = new ArrayList();
		// Every part must be an integer, else NumberFormatException. The output of joinGroup
		// parses back to the same ids.
		if ( ! targetSet.contains("~") ) {
			int playerId = Integer.parseInt(targetSet);
			idList.add(playerId);
		}
		else {
			// split drops trailing empty parts, so "4~7~" also gives 4 and 7.
			String[] ids = targetSet.split("~");
			for (int j = 0; j < ids.length; j++) {
				int playerId = Integer.parseInt(ids[j]);
				idList.add(playerId);
			}
		}

		return idList;
	}
	/**
	 * @param playerId - unique ident of player
	 * @return note value of the player as int, or -1 if none is found
	 */
	public final int getNoteValue(int playerId)
	{
		// The first note record of the player is used.
		for ( Iterator i = notes.iterator(); i.hasNext(); ) {
			PlayerRecord noteRec = (PlayerRecord) i.next();
			if ( noteRec.playerId == playerId ) {
				// The note is truncated toward zero: 2.7 gives 2. A stored note of -1 looks the
				// same as no note.
				Float noteVal = new Float(noteRec.value);
				return noteVal.intValue();
			}
		}

		return -1;
	}
}
