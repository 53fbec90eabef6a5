package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;
import app.contacts.AppUtils;
import app.model.ComboItem;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Team-Instances represent teams stored in table TR_TEAM.
 */
public final class Team
{
	public int teamId = -1;
	public int userIdent;
	public ImageIcon crest;
	public int teamType = 0;
	public String clubName;
	public String teamName;
	public String contactPerson;
	public String street;
	public String zip;
	public String city;
	public String phone;
	public String email;
	public String comment;

	/**
	 * constructor for new team-instance
	 * @param userIdent - user ident of this team; -1 lets save() use the team's own id
	 */
	public Team(int userIdent)
	{
		this.userIdent = userIdent;
		this.teamId = -1;
	}

	/**
	 * Method creates and executes an update-command for Team-instance.
	 */
	public final void save()
	{
		DbQuery con = Main.getSecondaryConnection();
		QueryBuilder qb = new QueryBuilder();
		// The id is read right after preparing, because userIdent may take its value before the
		// fields are added.
		qb.prepareWithId("TR_TEAM",teamId);
		
		int id = qb.getId();

		// A user ident of -1 marks the team as home team: it gets its own record id as user ident
		// and TEAMART -1, which is what listOtherTeams selects with homeTeamOnly.
		if ( userIdent == -1 ) {
			userIdent = id;
			teamType = -1;
		}

		qb.addStringSetting("VEREIN",clubName);
		qb.addStringSetting("TEAMNAME",teamName);
		qb.addIntField("USERIDENT",userIdent);
		qb.addIntField("TEAMART",teamType);
		qb.addStringSetting("ANSPRECHPARTNER",contactPerson);
		qb.addStringSetting("STRASSE",street);
		qb.addStringSetting("PLZ",zip);
		qb.addStringSetting("ORT",city);
		qb.addStringSetting("TELEFON",phone);
		qb.addStringSetting("EMAIL",email);
		qb.addStringSetting("KOMMENTAR",comment);
		qb.addStringSetting("WAPPEN", " "); // the image is stored separately below
		qb.build();

		// teamId holds the record's id from here on, also for a team that had -1.
		teamId = id;
		con.executeCommand(qb);
		
		// The crest is drawn into an ARGB buffer so saveImage always gets a BufferedImage. The
		// image must be loaded; an unknown size of -1 makes the BufferedImage constructor throw.
		if ( crest != null ) {
			BufferedImage bi = new BufferedImage(crest.getImage().getWidth(null),crest.getImage().getHeight(null),BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = bi.createGraphics();
			g2d.drawImage(crest.getImage(),0,0,null);
			AppUtils.saveImage(bi,"TR_TEAM","WAPPEN",id);
		}
	}

	/**
	 * Method creates a descriptional name for Team-instance
	 * containing clubname and team-name
	 * @return designator - String-instance holding name
	 */
	@Override
	public final String toString()
	{
		// HTML with a line break lets Swing components show club and team on two lines; empty or
		// null names show "keine Angabe".
		StringBuffer designator = new StringBuffer("<html>");

		if ( clubName == null || clubName.isEmpty() ) designator.append("keine Angabe");
		else designator.append(clubName);

		designator.append("<br>");

		if ( teamName == null || teamName.isEmpty() ) designator.append("keine Angabe");
		else designator.append(teamName);

		designator.append("</html>");

		return designator.toString();
	}

	/**
	 * Generates a filtered list of teams from table TR_TEAM, ordered by club name.
	 * @param teamIdToExclude - excludes team with this ID from result-list
	 * @param homeTeamOnly - if true, only teams that have TEAMART-field set to -1
	 * are listed, else all teams whose TEAMART-field is not -1.
	 * @param userIdToExclude - if greater than 0, excludes teams assigned to this ID from list
	 * @return pool - result-list with ComboItems holding team-id and name
	 */
	public static ArrayList listOtherTeams(int teamIdToExclude, boolean homeTeamOnly, int userIdToExclude)
	{
		DbQuery con = Main.getSecondaryConnection();
		String sql = "SELECT * FROM TR_TEAM WHERE ID<>"+teamIdToExclude;

		if ( homeTeamOnly ) sql += " AND TEAMART=-1";
		else sql += " AND TEAMART!=-1";

		// Zero or a negative id turns this filter off.
		if ( userIdToExclude > 0 ) sql += " AND USERIDENT!="+userIdToExclude;

		sql += " ORDER BY VEREIN";
		con.executeSqlLogged(sql);

		ArrayList pool = new ArrayList();

		while ( con.nextRow() ) {
			String 	clubName = con.getText("VEREIN");
			String	teamName = con.getText("TEAMNAME");

			int teamId = con.getIntField("ID");
			clubName = AppUtils.replaceSubstring(clubName," ",teamName);
			ComboItem ciTeam = new ComboItem(teamId,clubName);

			pool.add(ciTeam);
		}

		return pool;
	}

	/**
	 * Search for single team-entry
	 * @param teamId - unique ident of team to search for in TR_TEAM-table
	 * @return teamRec - Team-instance that has been filled with data found in
	 * table TR_TEAM. If the team's ID was not found, method returns null.
	 */
	public static Team findTeam(int teamId)
	{
		DbQuery con = Main.getSecondaryConnection();
		// Only the first row is read.
		con.executeSqlLogged("SELECT * FROM TR_TEAM WHERE ID="+teamId);

		if ( con.nextRow() ) {
			// The user ident 0 is replaced by the stored value below.
			Team teamRec = new Team(0);
			teamRec.teamId = con.getIntField("ID");
			teamRec.clubName = con.getText("VEREIN");
			teamRec.teamName = con.getText("TEAMNAME");
			teamRec.userIdent = con.getIntField("USERIDENT");
			teamRec.teamType = con.getIntField("TEAMART");
			teamRec.contactPerson = con.getText("ANSPRECHPARTNER");
			teamRec.email = con.getText("EMAIL");
			teamRec.comment = con.getText("KOMMENTAR");
			teamRec.city = con.getText("ORT");
			teamRec.zip = con.getText("PLZ");
			teamRec.street = con.getText("STRASSE");
			teamRec.phone = con.getText("TELEFON");

			// A missing or unreadable crest leaves crest null instead of failing the lookup.
			try {
				BufferedImage bi = AppUtils.loadImage("TR_TEAM","WAPPEN",teamRec.teamId);
				teamRec.crest = new ImageIcon(bi);
			}
			catch ( Exception e ) {
				teamRec.crest = null;
			}

			return teamRec;
		}

		else return null;
	}
}
