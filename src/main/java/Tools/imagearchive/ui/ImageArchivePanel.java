package Tools.imagearchive.ui;

import Tools.widget.Dialogs;
import app.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Panel zur seitenweisen Anzeige der Bilder eines Datensatzes.
 */
public final class ImageArchivePanel extends JPanel {

	// GUI-Objekte:
	private JButton dragDropButton;
	private JButton addImagesButton;
	private JButton firstPageButton;
	private JButton lastPageButton;
	private JButton nextPageButton;
	private JButton previousPageButton;
	private JLabel hintLabel;
	private JLabel pageLabel;
	private JPanel previousNavPanel;
	private JPanel pageInfoPanel;
	private JPanel nextNavPanel;
	private JPanel imageGridPanel;
	private JPanel bottomPanel;
	// Ende GUI-Objekte

	// === Konfiguration ===

	/** Breite des Pufferbereichs für Icons */
	private static final int ICON_SPACE = 165;
	/** Anzahl der Spalten und Reihen im Icon-Grid */
	private int gridColumns, gridRows;
	/** Anzahl der Icons pro Seite */
	private int perPage;
	/** Dateifilter für Bilder */
	static FileFilter imageFilter;

	// === Laufende Daten ===

	/** Aktuelle Seite */
	int pageIndex;
	/** Index der letzten Seite */
	int pageCount;
	/** Gesamt-Image-Liste */
	Vector images;
	/** Info, ob das Grid layouted wurde */
	private boolean gridLaidOut = false;
	/** PanelResize abgelehnt: Layout erneut durchführen */
	boolean needsRefresh;
	/** Seite neu rendern bei nächster Gelegenheit */
	boolean dirty = false;
	/** Schreibschutz */
	private boolean readOnly = false;

	// === Referenzen / externe Daten ===

	/** Name der Image-Datenbank-Tabelle */
	String archiveName;
	/** Datenbank-ID des Besitzer-Datensatzes */
	int recordId;
	/** Listener für Events, die eine Neu-Darstellung auslösen */
	private ActionListener selectListener;
	/** Verzeichnis für vorrangige Suche beim Laden von Bildern */
	File baseDir;
	File lastBaseDir;
	boolean baseDirLoaded = false;

	/**
	 * Erzeuge ImageArchive-Panel
	 * @param selectId Tabellen-Namen
	 * @param readOnly Keine Bearbeitung erlauben
	 * @param addEnabled Buttons zum Hinzufügen von Bildern aktivieren
	 */
	public ImageArchivePanel(String selectId, boolean readOnly, boolean addEnabled) {
		// Must run before the button fields are used below; they are null until initComponents
		// creates them.
		initComponents();

		archiveName = selectId;
		this.readOnly = readOnly;

		// Hinzufügen-Buttons nur aktivieren, wenn erlaubt:
		dragDropButton.setEnabled(addEnabled);
		addImagesButton.setEnabled(addEnabled);
	}

	private void initComponents() {
		imageGridPanel = new JPanel();
		pageInfoPanel = new JPanel();
		pageLabel = new JLabel();
		bottomPanel = new JPanel();
		addImagesButton = new JButton();
		dragDropButton = new JButton();
		hintLabel = new JLabel();
		nextNavPanel = new JPanel();
		nextPageButton = new JButton();
		lastPageButton = new JButton();
		previousNavPanel = new JPanel();
		previousPageButton = new JButton();
		firstPageButton = new JButton();

		setLayout(new BorderLayout());

		imageGridPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		imageGridPanel.addComponentListener(new PanelResizeListener(this));
		imageGridPanel.setLayout(new GridLayout(1, 0));
		add(imageGridPanel, BorderLayout.CENTER);

		pageLabel.setText("Seite 1 / 1");
		pageInfoPanel.add(pageLabel);
		add(pageInfoPanel, BorderLayout.PAGE_START);

		addImagesButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
		addImagesButton.setText("Bilder hinzufügen");
		addImagesButton.setIconTextGap(10);
		ResourceBundle bundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ImageArchivePanel");
		addImagesButton.setName(bundle.getString("Bilder einfuegen.hilfe"));
		addImagesButton.setPreferredSize(new Dimension(200, 35));
		addImagesButton.addActionListener(new AddFilesListener(this));
		bottomPanel.add(addImagesButton);

		dragDropButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
		dragDropButton.setText("per Drag & Drop hinzufügen");
		dragDropButton.setPreferredSize(new Dimension(200, 35));
		dragDropButton.addActionListener(new AddFromDirectoryListener(this));
		bottomPanel.add(dragDropButton);

		hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
		hintLabel.setText("<html>Doppelklick auf Bild: Original-Größe<br>Rechtsklick: Weitere Optionen</html>");
		bottomPanel.add(hintLabel);

		add(bottomPanel, BorderLayout.PAGE_END);

		nextNavPanel.setLayout(new GridLayout(2, 1, 0, 10));

		nextPageButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_1.png")));
		nextPageButton.setToolTipText("Nächste Seite");
		nextPageButton.setHorizontalTextPosition(SwingConstants.LEFT);
		nextPageButton.setMargin(new Insets(2, 0, 2, 0));
		nextPageButton.addActionListener(new NextPageListener(this));
		nextNavPanel.add(nextPageButton);

		lastPageButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_2.png")));
		lastPageButton.setToolTipText("Letzte Seite");
		lastPageButton.addActionListener(new LastPageListener(this));
		nextNavPanel.add(lastPageButton);

		add(nextNavPanel, BorderLayout.LINE_END);

		previousNavPanel.setLayout(new GridLayout(2, 1, 0, 10));

		previousPageButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_1.png")));
		previousPageButton.setToolTipText("Eine Seite zurück");
		previousPageButton.setMargin(new Insets(2, 0, 2, 0));
		previousPageButton.addActionListener(new PreviousPageListener(this));
		previousNavPanel.add(previousPageButton);

		firstPageButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_2.png")));
		firstPageButton.setToolTipText("Erste Seite");
		firstPageButton.addActionListener(new FirstPageListener(this));
		previousNavPanel.add(firstPageButton);

		add(previousNavPanel, BorderLayout.LINE_START);
	}

	/**
	 * Direkte Zuordnung der Image-Liste, die angezeigt werden soll.
	 * @param imageList Ziel-Liste.
	 */
	public final void setImages(Vector imageList) {
		images = imageList;
		// perPage stays 0 until the first successful layout in renderPage, so a list set before
		// then gets pageCount 0.
		if (images != null && perPage != 0) {
			// Index der letzten Seite; eine genau volle Seite erzeugt keine leere Folgeseite
			pageCount = (images.size() - 1) / perPage;
		} else {
			pageCount = 0;
		}
		dirty = true;
		// pageIndex is not clamped here, so if the list shrinks, pageIndex can end up above
		// pageCount and the forward buttons stay enabled.
		updateNavButtons();
	}

	private void updateNavButtons() {
		// Erste Seite?
		boolean atStart = (pageIndex == 0);
		firstPageButton.setEnabled(!atStart);
		previousPageButton.setEnabled(!atStart);
		// Letzte Seite?
		boolean atEnd = (pageIndex == pageCount);
		lastPageButton.setEnabled(!atEnd);
		nextPageButton.setEnabled(!atEnd);
	}

	/**
	 * Stelle einen geänderten Datensatz ein und fordere das Rendering an.
	 * @param value ID des Besitzer-Datensatzes
	 * @param refreshOnly wird nicht ausgewertet
	 */
	public final void setRecordIdAndRefresh(int value, boolean refreshOnly) {
		setRecordId(value);
		renderPage();
	}

	/**
	 * Stelle einen geänderten Datensatz ein; verwerfe dabei alle bisherigen Informationen
	 * @param newRecordId ID des Besitzer-Datensatzes
	 */
	public final void setRecordId(int newRecordId) {
		// Setting the same ID again changes nothing, so the cached list survives; ReloadListener
		// is the way to force a reload.
		if (recordId != newRecordId) {
			recordId = newRecordId;
			// Dirty zurücksetzen
			images = null;
			pageIndex = 0;
			// Entferne erst implizit alle bisherigen Icons
			imageGridPanel.removeAll();
			// Seite bei nächster Gelegenheit im richtigen Modus anzeigen
			dirty = true;
		}
	}

	/**
	 * Navigiere zu Seite
	 * @param newIndex Index der Zielseite
	 */
	final void goToPage(int newIndex) {

		// Only the lower bound is clamped; callers going forward rely on the next and last buttons
		// being disabled at pageCount.
		if (newIndex < 0) newIndex = 0;
		if (pageIndex != newIndex) {
			// Busy-Anzeige während des Seitenwechsels
			MainFrame.setBusyOn(this, true);
			pageIndex = newIndex;
			dirty = true;
			renderPage();
			updateNavButtons();
			MainFrame.setBusyOn(this, false);
		}
	}

	/**
	 * Aktualisiere Icon-Grid; passe bei Bedarf Grid-Größe und Icon-Zahl an.
	 * Aktualisiere im gleichen Zuge die Seitenanzeige.
	 */
	public final void renderPage() {
		// renderPage does nothing until the grid panel has a real size, at least ICON_SPACE (165)
		// pixels in each direction.
		boolean ok;
		// Computed before the dirty check, but only used after it.
		boolean firstRun = !gridLaidOut;

		// Nichts zu tun?
		if (!dirty) return;

		// Grid zur Zeit nicht gelayoutet (und damit nicht zuverlässig)?
		if (firstRun) {
			// Hole Panelsize und schätze anhand dessen die Anzahl der Icons, die sinnvollerweise
			// auf das Panel passen. Mehr hat wenig Sinn, weniger ist ärgerlich.
			int gridWidth = imageGridPanel.getSize().width;
			int gridHeight = imageGridPanel.getSize().height;
			if (gridWidth == 0 || gridHeight == 0) {
				// Panel noch ohne Größe
				ok = false;
			} else {
				// A 700x400 panel gives 700/165 = 4 columns and 400/165 = 2 rows, so perPage is 8.
				gridColumns = gridWidth / ICON_SPACE;
				gridRows = gridHeight / ICON_SPACE;
				// Null im Width/Height? Unvollständiges Layout
				if (gridRows == 0 || gridColumns == 0) {
					ok = false;
				} else {
					// Alle Daten schlüssig -> setze Größe des Grids und der Seite entsprechend
					perPage = gridColumns * gridRows;
					// Layout setzen
					GridLayout gl = new GridLayout(gridRows, gridColumns, 0, 0);
					imageGridPanel.setLayout(gl);

					gridLaidOut = true;
					// A new layout changes perPage, so the page index restarts at 0 to stay inside
					// the new page range.
					pageIndex = 0;
					if (images != null) setImages(images);
					dirty = true;
					ok = true;
				}
			}

			// Noch nicht fertig?
			if (!ok) {
				// Sollte ein Rendering-Versuch abgeblockt worden sein, so muss dieses in jedem
				// Fall nachgeholt werden zwecks Integrität
				needsRefresh = true;
				// The resize listener calls renderPage again once the panel gets a size, because
				// this call returned without drawing.
				return;
			}


		}

		// Entferne implizit alle bisherigen Icons
		imageGridPanel.removeAll();

		// Hole alle Images, falls noch nicht geladen
		if (images == null) {
			// setImages runs only after perPage is known, so pageCount is computed against the
			// real grid size.
			Vector allImages = ImageArchive.findByOwner(archiveName, recordId);
			setImages(allImages);
		}

		// Bild-Informationen
		if (images == null) {
			// Erzeuge unverrichteter Dinge kein Icon; ein paradoxer Fall
			updateUI();
			return;
		}

		// Aktuellen Bereich bestimmen
		int startIndex = pageIndex * perPage;
		// endIndex is clamped to the list size, so the last page may hold fewer icons than
		// perPage.
		int endIndex = startIndex + perPage;
		if (endIndex > images.size()) endIndex = images.size();
		int itemCount = 0;
		for (int index = startIndex;index < endIndex;index++) {
			// So lange hinzufügen, bis die ImageSpace-Grenzen erreicht sind
			ImageRecord rec = (ImageRecord) images.elementAt(index);
			ImageLabel node = new ImageLabel(rec, images, readOnly);
			imageGridPanel.add(node);
			itemCount++;

			// Zähle die hinzugefügten Icons; hier stellt sich raus, ob sie überhaupt in den Bereich passen
			if (itemCount >= perPage) break;
		}
		imageGridPanel.updateUI();

		// Anzeige-Label updaten
		pageLabel.setText("Seite " + (pageIndex + 1) + " von " + (pageCount + 1));

		// Reached only after the page has been drawn; every early return above leaves dirty set so
		// the next call tries again.
		dirty = false;
	}

	/**
	 * Layout zurücksetzen
	 */
	public final void invalidateLayout() {
		// Nothing to reset before the first layout; renderPage will do it once the panel has a
		// size.
		if (!gridLaidOut) return;
		gridLaidOut = false;
		dirty = true;
		renderPage();
	}

	/**
	 * Hinweis ausgeben, wenn ein neuer Datensatz nicht gespeichert wurde
	 * und trotzdem versucht wird, Bildaktionen durchzuführen.
	 */
	final boolean hasSavedRecord() {
		// Record IDs 0 and below mean a record that has not been saved yet.
		if (recordId <= 0) {
			Dialogs.showError("Es wurde kein existierender Datensatz ausgewählt.\nEin neuer " +
					"Datensatz muss zunächst abgespeichert werden, bevor Bilder zugewiesen werden können.");
			return false;
		} else return true;
	}

	/**
	 * Getter für SelectListener
	 */
    final ActionListener getSelectListener() {
        // Created lazily and reused, so every import refreshes the same panel through one
        // listener.
        if (selectListener == null) selectListener = new ReloadListener(this);
        return selectListener;
    }

	public static void showImageArchive(String archiveName, int recordId, String title, int pageWidth, int pageHeight) {
		ImageArchivePanel panel = new ImageArchivePanel(archiveName, false, true);
		// renderPage at this point usually returns early because the dialog is not shown and the
		// panel has no size yet; the resize listener draws it later.
		panel.setRecordId(recordId);

		// Basis-Dialog
		JDialog diag = new JDialog(MainFrame.getInstance(), true);
		diag.setTitle(title);
		diag.setBounds(1, 1, 800, 600);

		// Panel einbinden
		Container con = diag.getContentPane();
		con.add(panel);

		// Anzeigen
		diag.setLocationRelativeTo(null);
		panel.renderPage();
		diag.setVisible(true);
	}

	/**
	 * Verbirgt die Buttons zum Hinzufügen, falls das Panel
	 * zum Auswählen eines Bildes im Kontext verwendet werden soll.
	 * @param doEnable wird nicht ausgewertet
	 */
	public final void hideAddButtons(boolean doEnable) {
		dragDropButton.setVisible(false);
		addImagesButton.setVisible(false);
	}

}
