package app.league.model;

import java.awt.Image;

/**
 * Club-instances describe a club with its name, group and emblem.
 */
public final class Club
{
	public String name;
	public String kind;
	public String group;
	public String venue;
	public Image emblem;
	/**
	 * -1 means no id is set; nameById(-1) would match every such club.
	 */
	public int clubId = -1;
	public int teamNumber;
}
