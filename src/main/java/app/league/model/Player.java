/*
 * Represents a squad member stored in TR_PLAYER, with an optional picture kept in the PICTURE
 * column. Both loading and saving use the secondary connection. save writes the row first and then
 * the image. loadByTeam and loadWithEmail pass SQL to the private loadPlayers, which maps every
 * row and afterwards fetches each picture. loadWithEmail turns the players into MailAddress
 * objects.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.QueryBuilder;

import app.contacts.AppUtils;
import app.mailing.MailAddress;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import Tools.util.TextUtil;

public final class Player {

	public int playerId = -1, height, shirtNumber, teamId;
	public Calendar birth;
	public String lastName, firstName, city, street, zip, foot;
	public String positions, positionDetails, strengths, weakness;
	public String phone, email, trivia, passNr;
	
	public BufferedImage picture;
	

	public Player(){ }
 
	public final void save(){
		DbQuery con = Main.getSecondaryConnection(); 
		QueryBuilder q = new QueryBuilder();
    	
        q.prepareWithId("TR_PLAYER", this.playerId);
	   	
		q.addStringSetting("LASTNAME", this.lastName);
		
		q.addStringSetting("FIRSTNAME", this.firstName);
		
		q.addDateField("BIRTH", this.birth);
		
		q.addStringSetting("FOOT", this.foot);
		
		q.addIntField("HEIGHT", this.height);
					
		q.addStringSetting("TELEFON", this.phone);
		 
		q.addStringSetting("POSITIONS", this.positions);
		
		q.addStringSetting("POSITIONDETAILS", this.positionDetails);
						 
		q.addIntField("TRIKOTNR", this.shirtNumber);	

		q.addStringSetting("STRENGTHS", this.strengths);	

		q.addStringSetting("WEAKNESS", this.weakness);	

		q.addStringSetting("TRIVIA", this.trivia);

		q.addIntField("TEAM_ID", this.teamId);	

		q.addStringSetting("EMAIL", this.email);	

		q.addStringSetting("STRASSENR", this.street);	

		q.addStringSetting("PLZ", this.zip);	

		q.addStringSetting("ORT", this.city);	

		q.addStringSetting("passNr", this.passNr);	

		// PICTURE is first written as a single space. The real image is stored afterwards by
		// saveImage under the new id, and only when picture is set.
		q.addStringSetting("PICTURE", " ");
		
		int newId = q.getId();

		q.build();
		con.executeCommand(q);
		
		if(this.picture != null){
			AppUtils.saveImage(this.picture, "TR_PLAYER", "PICTURE", newId);
		}
		
		this.playerId = newId;
    }
	
    /** Alle Spieler einer Mannschaft. */
    public static final ArrayList loadByTeam(int teamId){
    	// Sorted by shirt number; a team with no players yields an empty list.
    	return loadPlayers( "SELECT * FROM TR_PLAYER WHERE TEAM_ID="
						  + teamId + " ORDER BY TRIKOTNR");
    }
    
    public static final ArrayList loadWithEmail(){
    	// Loads every TR_PLAYER row and keeps only players whose email passes MailAddress.isValid.
    	// The list holds MailAddress objects, not Player, and each display name is joined from
    	// first and last name.
    	ArrayList list = new ArrayList();
    	
    	String query = "SELECT * FROM TR_PLAYER";
    	
		Iterator it = loadPlayers( query).iterator();
		while(it.hasNext()){
			Player s = (Player)it.next();
			
			if(MailAddress.isValid(s.email)){
				MailAddress addr = new MailAddress(TextUtil.joinNonEmpty(s.firstName, " ", s.lastName, ""), s.email);
				list.add(addr);
			}
		}
		return list;
    }
    
    public final String toString(){
		// The result starts with the shirt number in brackets, so shirt 7 gives "[7] " followed by
		// the name text.
		String s = AppUtils.replaceSubstring(this.lastName, ", ", this.firstName);
    	return "[" + this.shirtNumber + "] " + s;
	}  

    /** Lädt eine Liste mit Spielerdaten (aus der Tabelle TR_PLAYER). */
    private static final ArrayList loadPlayers(String query){
        DbQuery con = Main.getSecondaryConnection(); 
        
		ArrayList list = new ArrayList();
		
		con.executeSqlLogged(query);
		
		while(con.nextRow()){
			Player s = new Player();
			
			s.playerId = con.getIntField("ID");
			s.lastName = con.getText("LASTNAME");
			s.firstName = con.getText("FIRSTNAME");
			s.birth = con.getDateCalendar("BIRTH");
			s.shirtNumber = con.getIntField("TRIKOTNR");
			s.positions = con.getText("POSITIONS");
			s.positionDetails = con.getText("POSITIONDETAILS");
			s.foot = con.getText("FOOT");	
			s.phone = con.getText("TELEFON");			
			s.strengths = con.getText("STRENGTHS");
			s.weakness = con.getText("WEAKNESS");	
			s.trivia = con.getText("TRIVIA");		
			s.teamId = con.getIntField("TEAM_ID");		
			s.height = con.getIntField("HEIGHT");			
			s.email = con.getText("EMAIL");			

			s.street = con.getText("STRASSENR");			
			s.zip = con.getText("PLZ");			
			s.city = con.getText("ORT");			
			s.passNr = con.getText("passNr");
			
			list.add(s);
		}

		// Pictures are fetched in a second pass, after every row has been read. A failing load
		// leaves that player's picture null instead of aborting the whole list.
		Iterator it = list.iterator();
		while(it.hasNext()){
			Player s = (Player)it.next();
			try{
				s.picture = AppUtils.loadImage("TR_PLAYER", "PICTURE", s.playerId);
			}catch(Exception ex){
				s.picture = null;
			}
		}
		
		return list;
    }
    
}
