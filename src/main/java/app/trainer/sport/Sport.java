/*
 * Base sport profile: its public fields hold defaults that each subclass constructor overwrites,
 * and its methods return resource path lists that subclasses may replace. FieldEntry reads the
 * pitch and bank paths and statNames of the league's sport. statNames and categories stay null
 * unless a subclass sets them.
 */
package app.trainer.sport;

import java.util.ArrayList;

public class Sport {
	
	public int id;
	public int sideIndex = -1;
	public int kind = 0;
	public boolean hasSides = true;
	public String pitchImagePath = "/trainer/modules/coach/pitches/soccerpitch2.png";
	public String bankImagePath = "/trainer/modules/coach/pitches/bank.png";
	public String sportName;
	public ArrayList statNames;
	public ArrayList categories;

	public String getSportKey() {
		// The base class has no key; each subclass shown overrides this.
		return null;
	}

	/**
	 * Default lists, used by subclasses that do not override them: three field images and six goal
	 * images under the editor folders.
	 */
	public ArrayList getFieldImagePaths() {
		ArrayList tmp = new ArrayList();
		String path_prefix = "editor/felder/";
		tmp.add(path_prefix + "feld1.png");
		tmp.add(path_prefix + "feld2.png");
		tmp.add(path_prefix + "feld3.png");
		return tmp;
	}

	public ArrayList getGoalImagePaths() {
		ArrayList tmp = new ArrayList();
		String path_prefix = "editor/tore/";
		tmp.add(path_prefix + "tor1.png");
		tmp.add(path_prefix + "tor2.png");
		tmp.add(path_prefix + "tor3.png");
		tmp.add(path_prefix + "tor4.png");
		tmp.add(path_prefix + "tor5.png");
		tmp.add(path_prefix + "tor6.png");
		return tmp;
	}
}
