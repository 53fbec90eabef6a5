/*
 * Data holder for one editor icon; iconId is -1 until loaded.
 */
package app.league.model;

import javax.swing.ImageIcon;

public final class EditorIcon {

	public int iconId = -1, category, sportType;
	public String label;
	public ImageIcon icon;
	
}
