package app.league.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Container that contains Club-instances.
 */
public final class ClubRegistry
{
	public ArrayList clubs;

	/**
	 * constructor
	 */
	public ClubRegistry()
	{
		this.clubs = new ArrayList();
	}

	/**
	 * Method creates a list of the 'group'-entries in the order they
	 * occur in the 'clubs'-list; consecutive equal groups are listed once.
	 * @return list of groups
	 */
	public final ArrayList listGroups()
	{
		// Starts empty, so the first group is listed unless it is itself an empty string.
		String trace = "";
		ArrayList groups = new ArrayList();

		for ( Iterator i = clubs.iterator(); i.hasNext(); ) {
			Club club = (Club) i.next();
			// Only neighbours are compared: groups A, A, B, A yield A, B, A. A null group throws
			// NullPointerException.
			if ( ! club.group.equals(trace) ) {
				groups.add(club.group);
				trace = club.group;
			}
		}

		return groups;
	}

	/**
	 * Searches a Club-object by its name.
	 * @param clubName - name of club to find
	 * @return club - Club-instance with the given name, or a new empty Club if none matches
	 */
	public final Club findByName(String clubName)
	{
		// Returned when nothing matches, so callers never get null but a Club with null name and
		// id -1.
		Club club = new Club();

		for ( Iterator i = clubs.iterator(); i.hasNext(); ) {
			Club candidate = (Club) i.next();
			// The first club with that name wins.
			if ( candidate.name.equals(clubName) ) return candidate;
		}

		return club;
	}

	/**
	 * Returns the name of the first club with this id, or null if none has it.
	 */
	public final String nameById(int clubId)
	{
		for ( Iterator i = clubs.iterator(); i.hasNext(); ) {
			Club club = (Club) i.next();
			if ( club.clubId == clubId ) return club.name;
		}

		return null;
	}
}
