/*
 * Builds the sport-specific symbol buttons of a drawing toolbar and holds the static state that
 * placing symbols on the drawing layer needs. install must run first: it stores the layer and
 * preview label, registers CursorReleaseListener, replaces earlier buttons and fills
 * iconByComponent. Menu items and the ball button then arm placement through placementActive and
 * pendingIcon, and a release calls placeIcon to add the icon to the layer.
 */
package app.coach.ui;

import Tools.daterange.Marker;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import app.ui2.DrawingPanel;
import app.league.model.FieldEntry;
import app.trainer.sport.Sport;
import app.ui.MainFrame;

public final class SymbolToolbar {
	public static boolean placementActive = false;
	public static ImageIcon pendingIcon; // the selected icon

	public static JLayeredPane layer; // the layer with the drawing
	private static DrawingPanel editor;
	private static JLabel preview;
	/**
	 * Listeners look up their icon by event source; a component missing here makes them do
	 * nothing.
	 */
	static HashMap iconByComponent; // the coupling between buttons/menu
	// items and icons

	private static ArrayList toolbarButtons;

	private static void addToToolbar(JToolBar toolbar, JButton b) {
		toolbar.add(b);
		toolbarButtons.add(b);
	}

	public static void install(JToolBar toolbar, JLayeredPane layer, JLabel lab, DrawingPanel editorPanel) {
		SymbolToolbar.layer = layer;
		SymbolToolbar.preview = lab;
		SymbolToolbar.editor = editorPanel;

		if (iconByComponent == null)
			iconByComponent = new HashMap();

		// for info and placement
		CursorReleaseListener pl = new CursorReleaseListener();
		layer.addMouseListener(pl);
		// The listener goes on both the layer and the editor panel, so a release over either ends
		// or continues placement.
		editor.addMouseListener(pl);

		// Remove old buttons for old sport
		if (toolbarButtons != null) {
			Iterator i = toolbarButtons.iterator();
			while (i.hasNext()) {
				toolbar.remove((Component) i.next());
			}
		}
		toolbarButtons = new ArrayList();

		Sport s = FieldEntry.getInstance().currentLeague.sport;
		// Without a sport no buttons are created.
		if (s == null) {
			System.out.println("Fehler beim Editor-Icons laden: keine Sportart");
			return;
		}
		FieldEntry.getInstance().currentLeague.sport.getFieldImagePaths();
		addToToolbar(toolbar, createSymbolButton("trainer/modules/coach/pitch_symbol.png", loadIcons(s.getFieldImagePaths()), 2));
		addToToolbar(toolbar, createSymbolButton("trainer/modules/coach/player_running1.png", loadIconSeries(s.getSportKey(), "player", "player"), 1));
		addToToolbar(toolbar, createBallButton(s));
		addToToolbar(toolbar, createSymbolButton("trainer/modules/coach/tor_symbol.png", loadIcons(s.getGoalImagePaths()), 1));
		addToToolbar(toolbar, createSymbolButton("trainer/modules/coach/symbol_figuren.png", loadIconSeries(null, "geo", "geo"), 1));
		addToToolbar(toolbar, createSymbolButton("trainer/modules/coach/SonstigesSymbol.png", loadIconSeries(null, "objekte", "objekt"), 1));
		toolbar.updateUI();
	}

	private static JButton createBallButton(Sport s) {
		ImageIcon ball = loadIcon("editor/ball/" + s.getSportKey()
				+ ".png");
		ActionListener l = new IconActionListener();
		JButton b = new JButton();

		ImageIcon icon = loadIcon("trainer/modules/coach/ball1weiss.png");
		// The button shows a generic ball image but maps to the sport's own ball icon, and
		// clicking it arms placement at once, without a menu.
		iconByComponent.put(b, ball);
		b.addActionListener(l);
		b.setFocusable(false);
		b.setIcon(icon);
		return b;
	}

	private static JButton createSymbolButton(String menu_icon,
			ArrayList icons, int mode) {
		ImageIcon menuIcon = loadIcon(menu_icon);
		JPopupMenu menu = new JPopupMenu();
		JButton button = new JButton();
		button.setFocusable(false);
		Iterator i = icons.iterator();
		int index = 1;
		while (i.hasNext()) {
			ImageIcon icon = (ImageIcon) i.next();

			JMenuItem item = new JMenuItem();
			// Field images are listed as text, "Feld 1", "Feld 2" and so on; other menus show the
			// icons themselves.
			if (mode == 2)
				item.setText("Feld " + (index++));
			else
				item.setIcon(icon);

			menu.add(item);
			iconByComponent.put(item, icon);
			item.addActionListener(new ModeActionListener(mode));
		}
		button.addActionListener(new PopupActionListener(menu, button));
		if (menuIcon != null)
			button.setIcon(menuIcon);
		return button;
	}

	public static void updatePreview(Object o) {
		ImageIcon icon = (ImageIcon) iconByComponent.get(o);
		if (icon != null)
			preview.setIcon(icon);
	}

	/**
	 * Paths whose image can't be loaded are skipped, and a null list gives an empty result.
	 */
	private static ArrayList loadIcons(ArrayList image_paths) {
		ArrayList icon = new ArrayList();
		if (image_paths == null)
			return icon;
		Iterator it = image_paths.iterator();

		while (it.hasNext()) {
			String path = (String) it.next();
			ImageIcon newIcon = loadIcon(path);
			if (newIcon != null)
				icon.add(newIcon);
		}

		return icon;
	}

	private static ArrayList loadIconSeries(String insertion, String subdir,
			String name) {
		ArrayList icons = new ArrayList();
		StringBuffer pathname = new StringBuffer("editor/");
		pathname.append(subdir + "/");
		if (insertion != null)
			pathname.append(insertion + "_");
		// Numbers 1 to 19 are tried and the series stops at the first missing file, e.g.
		// loadIconSeries(null, "geo", "geo") reads editor/geo/geo1.png, geo2.png and so on.
		for (int i = 1; i < 20; i++) {
			ImageIcon icon = loadIcon(pathname.toString() + name + i + ".png");
			if (icon != null)
				icons.add(icon);
			else
				break;
		}
		return icons;
	}

	private static ImageIcon loadIcon(String icon) {
		// Paths are resolved from the class-path root; a failed load surfaces as the caught
		// NullPointerException and yields null, which callers treat as a missing icon.
		icon = '/' + icon;
		try {
			return new ImageIcon(MainFrame.getInstance().getClass().getResource(icon));
		} catch (NullPointerException e) {
		}

		return null;
	}

	/**
	 * A global method to place a new image object
	 */
	public static void placeIcon(ImageIcon newIcon, int x, int y) {
		if (newIcon == null)
			return;
		Marker icon = new Marker();
		icon.setIcon(newIcon);
		layer.add(icon);
		layer.setLayer(icon, JLayeredPane.DRAG_LAYER.intValue());
		// The marker sits on the drag layer above the drawing, sized to the icon with its top-left
		// corner at (x, y).
		icon.setBounds(x, y, newIcon.getIconWidth(), newIcon.getIconHeight());
		icon.setEnabled(true);
		icon.addMouseListener(new HideOnRightClickListener(icon));
	}
}
