/*
 * Holds the trainer program's league, jersey, color, sport and training settings and writes them
 * as one row of TR_TRAINERDETAILS. The constructor seeds two built-in training names; save()
 * stores only the names after them, then keeps the row id from the query builder for the next
 * save.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import app.trainer.sport.Sport;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Object containing various settings of the trainer-program,
 * stored in table TR_TRAINERDETAILS.
 */
public final class TrainerDetails
{
	/**
	 * Stays -1 until save() stores the id from the query builder.
	 */
	public int recordId = -1;
	public String leagueName;
	public String cupName;
	public int relegations;
	public int promotions;
	public int jerseyColor1;
	public int jerseyColor2;
	public int matchDays;
	public int gamesPerDay;
	public Color backColor;
	public Sport sport;
	/**
	 * save() drops the first two entries by position, so nothing may be inserted before the
	 * built-in trainings.
	 */
	public ArrayList trainingNames = new ArrayList();		

	public TrainerDetails()
	{
		trainingNames.add("100 m Lauf");
		trainingNames.add("3.000 m Lauf");
	}

	public final void save()
	{
		DbQuery db = Main.getConnection().copy();
		QueryBuilder qb = new QueryBuilder();
		qb.prepareWithId("TR_TRAINERDETAILS",recordId);
	
		qb.addIntField("ABSTEIGER",relegations);
		qb.addIntField("AUFSTEIGER",promotions);
		// backColor and sport must be set before save(), or these calls throw
		// NullPointerException.
		qb.addIntField("BACKCOLOR",backColor.getRGB());
		qb.addStringSetting("LIGANAME",leagueName);
		qb.addStringSetting("POKALNAME",cupName);
		qb.addIntField("SPIELTAGE",matchDays);
		qb.addIntField("SPIELEPROSPIELTAG",gamesPerDay);
		qb.addIntField("SPORTART",sport.id);
		qb.addIntField("TRIKOT1",jerseyColor1);
		qb.addIntField("TRIKOT2",jerseyColor2);

		// the two built-in trainings are not stored
		ArrayList training = (ArrayList) trainingNames.clone();
		training.remove(0);
		training.remove(0);

		StringBuilder trainingBString = new StringBuilder();
		for (Iterator i = training.iterator(); i.hasNext(); ) {
			String trainingName = (String) i.next();
			trainingBString.append(trainingName);
			// Each name gets a trailing '~', e.g. "Sprint" and "Kraft" give "Sprint~Kraft~"; with
			// no extra trainings the setting is empty.
			trainingBString.append("~");
		}
		
		qb.addStringSetting("TRAININGSNAMES",trainingBString.toString());
		
		int id = qb.getId();
		qb.build();

		db.executeCommand(qb);
		db.finish();

		recordId = id;
	}
}
