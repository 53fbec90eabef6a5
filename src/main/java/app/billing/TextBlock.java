/*
 * Stores named text snippets in R_TEXTBAUSTEINE, each tied to a document type or to type 0, and
 * builds the popup menu that puts them into a document's text areas. Rows are mapped by one
 * private query helper shared by the finders and the menu. The menu holds an item opening the
 * editor, a search item run by TextBlockPickListener and one insert item per block, each wired to
 * a TextBlockInsertListener with the same target and flag.
 */
package app.billing;

import app.billing.documents.Document;
import Control.Main;

import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.util.FileUtil;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public final class TextBlock {
	
	public int textBlockId;
	
	/**
	 * A value of 0 makes the block offered for every document type, as the menu query shows.
	 */
	public int documentType;
	
	public String name;
	public String text;
	
	public final void save() {
		
		InsertUpdateQuery q = new InsertUpdateQuery(this.textBlockId, "R_TEXTBAUSTEINE", "GEN_RECHNUNGSWESEN");
		
		q.put("DOK_TYP", documentType);
		q.put("NAME", name);
		q.put("TEXT", text);
		
		q.getId();

	}
	
	/**
	 * Returns null when nothing matches, because get(0) on an empty list throws and every
	 * exception is caught.
	 */
	public final static TextBlock findById(int id) {
		String s = "SELECT * FROM R_TEXTBAUSTEINE WHERE ID="+id;
		try {
			TextBlock tb = (TextBlock) queryTextBlocks(s).get(0);
			return tb;
		} catch (Exception exc) {
			return null;
		}
	}
	
	/**
	 * Runs the SQL on the secondary connection and maps each row to a new TextBlock; empty list
	 * when nothing matches.
	 */
	private static ArrayList queryTextBlocks(String qry) {
		
		DbQuery q = Main.getSecondaryConnection();
		q.executeSqlLogged(qry);
		
		ArrayList c = new ArrayList();
		while (q.nextRow()) {
			TextBlock b = new TextBlock();
			
			b.textBlockId = q.getIntField("ID");
			b.documentType = q.getIntField("DOK_TYP");
			b.name = q.getText("NAME");
			b.text = q.getText("TEXT");
			c.add(b);
			
		}
		
		return c;
		
	}
	
	/**
	 * Returns null without a document. type picks which of the document's two texts the listeners
	 * fill, while blocks are filtered by inv.type; token becomes the insert listeners'
	 * askSaveDefault flag.
	 */
	public static JPopupMenu createPopupMenu(Document inv, int type, JTextArea target, boolean token) {
		if(inv == null) {
			return null;
		}
		
		JPopupMenu popupMenu = new JPopupMenu();
		
		ArrayList blocks = queryTextBlocks("SELECT * FROM R_TEXTBAUSTEINE WHERE DOK_TYP="+inv.type+" OR DOK_TYP=0");
		// Appended entry with id 0 and null text, so choosing it sets the document's text id to 0
		// and shows the placeholder.
		TextBlock nullBlock = new TextBlock();
		nullBlock.name = "Kein Text";
		blocks.add(nullBlock);
		
		if (blocks == null) {
			return null;
		}
		
		// Menu order is editor item, search item, separator, then one item per block.
		JMenuItem emi2 = new JMenuItem("Textbaustein-Editor öffnen...", FileUtil.loadIcon("/smp1/umbenennen.png"));
		ActionListener emiListener2 = new OpenEditorListener();
		
		popupMenu.add(emi2);
		
		JMenuItem emi = new JMenuItem("Textbaustein suchen", FileUtil.loadIcon("/smp1/suchen.png"));
		// The search dialog gets the same list, including the appended entry.
		emi.addActionListener(new TextBlockPickListener(blocks, type, inv));
		popupMenu.add(emi);
		
		popupMenu.add(new JPopupMenu.Separator());
		
		emi2.addActionListener(emiListener2);
		
		for (TextBlock blk : (ArrayList<TextBlock>)blocks) {
			JMenuItem mi = new JMenuItem(blk.name);
			ActionListener l = new TextBlockInsertListener(type, inv, blk, target, token);
			mi.addActionListener(l);
			popupMenu.add(mi);
		}
		
		return popupMenu;
	}
	
	public static TextBlock findByName(String name) {
		// quotes are doubled so the name stays a literal
		String safeName = (name == null) ? null : name.replace("'", "''");
		String s = "SELECT * FROM R_TEXTBAUSTEINE WHERE NAME='"+safeName+"'";
		try {
			TextBlock tb = (TextBlock) queryTextBlocks(s).get(0);
			return tb;
		} catch (Exception exc) {
			return null;
		}
	}
	
	/**
	 * Returns the name alone, null for a block without one.
	 */
	public final String toString() {
		return this.name;
	}
}
