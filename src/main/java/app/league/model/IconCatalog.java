/*
 * Loads every row of TR_EDITORICONS, sorted by label, into EditorIcon objects, each with its
 * picture loaded by icon id. loadIcons assigns a fresh list instead of clearing the old one, so
 * lists handed out earlier keep their old contents.
 */
package app.league.model;

import Control.Main;
import Control.data.DbQuery;

import app.contacts.AppUtils;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public final class IconCatalog {
		
	public ArrayList icons = new ArrayList();

	
	public final void loadIcons(){
		this.icons = new ArrayList();
	
		DbQuery con = Main.getConnection().copy();
		con.setSqlStatement("SELECT * FROM TR_EDITORICONS ORDER BY BEZEICHNUNG");
		con.executeCurrent();
		
		while(con.nextRow()){
			EditorIcon i = new EditorIcon();
			
			i.iconId = con.getIntField("ID");
			i.category = con.getIntField("KATEGORIE");
			i.label = con.getText("BEZEICHNUNG");
			i.sportType = con.getIntField("SPORTART");
			i.icon = new ImageIcon(AppUtils.loadImage("TR_EDITORICONS", "PIC", i.iconId));
			
			this.icons.add(i);
		}
	}
	
}
