/*
 * Shows one archived image as a thumbnail label with a right-click menu, and wires each menu item
 * to a listener that holds this label. Those listeners and the mouse listener read and change the
 * package-visible image, images and popupMenu fields. The label is therefore the shared state for
 * every action on one image. The thumbnail is loaded once, in the constructor.
 */
package Tools.imagearchive.ui;

import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public final class ImageLabel extends JLabel {

	/**
	 * Set only when a thumbnail loads and cleared on delete; the mouse and set-main listeners
	 * treat null as having no image to act on.
	 */
	ImageRecord image;
	/**
	 * Passed unchanged to the viewer opened by a left double click.
	 */
	Vector images;
	JPopupMenu popupMenu;

	private JMenuItem editDescriptionItem;
	private JMenuItem deleteItem;
	private JMenuItem openItem;
	private JMenuItem editSourceItem;
	private JMenuItem saveItem;
	private JMenuItem setMainItem;

	private JSeparator separator1;
	private JSeparator separator2;

	public ImageLabel(
		ImageRecord image,
		Vector images,
		boolean showSetMainVisible
	) {
		super();

		popupMenu = new JPopupMenu();

		setMainItem = new JMenuItem();
		editDescriptionItem = new JMenuItem();
		editSourceItem = new JMenuItem();
		separator1 = new JSeparator();
		saveItem = new JMenuItem();
		openItem = new JMenuItem();
		separator2 = new JSeparator();
		deleteItem = new JMenuItem();

		setMainItem.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/auswahlliste.png"))); // NOI18N
		setMainItem.setText("Als Hauptbild verwenden");
		setMainItem.addActionListener(new SetMainImageListener(this));
		popupMenu.add(setMainItem);
		editDescriptionItem.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/umbenennen.png"))); // NOI18N
		editDescriptionItem.setText("Beschreibung eingeben");
		editDescriptionItem.addActionListener(new EditDescriptionListener(this));
		popupMenu.add(editDescriptionItem);

		editSourceItem.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/umbenennen.png"))); // NOI18N
		editSourceItem.setText("Quelle angeben");
		editSourceItem.addActionListener(new EditSourceListener(this));
		popupMenu.add(editSourceItem);
		popupMenu.add(separator1);

		saveItem.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/speichern.png"))); // NOI18N
		saveItem.setText("Auf Datentr\u00e4ger speichern");
		saveItem.addActionListener(new SaveImageListener(this));
		popupMenu.add(saveItem);
		openItem.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/export.png"))); // NOI18N
		openItem.setText("Mit Standard-Anwendung \u00f6ffnen");
		openItem.setName("");
		openItem.addActionListener(new OpenImageListener(this));
		popupMenu.add(openItem);

		popupMenu.add(separator2);

		deleteItem.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/loeschen.png"))); // NOI18N
		deleteItem.setText("Bild l\u00f6schen");
		deleteItem.addActionListener(new DeleteImageListener(this));
		popupMenu.add(deleteItem);

		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(BorderFactory.createEtchedBorder());
		setHorizontalTextPosition(SwingConstants.CENTER);
		setIconTextGap(0);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		addMouseListener(new ImageMouseListener(this));
		// The set-main item appears only when the caller asks for it, while the source item is
		// always hidden here.
		setMainItem.setVisible(showSetMainVisible);
		editSourceItem.setVisible(false);

		// The image argument must not be null, because its id picks the thumbnail and its texts
		// fill the tooltip and label.
		BufferedImage thumb = ImageArchive.loadThumbnail(image.imageId);

		if (thumb != null) {
			setIcon(new ImageIcon(thumb));
			this.image = image;
		}
		else {
			setText("<html>Kein Bild<br>vorhanden</html>");
		}

		setToolTipText(image.getCaption());
		// This runs on both branches, so the label text ends up as the description, or null when
		// the description is empty.
		setText(image.buildDescription());

		this.images = images;
	}

}
// end of class ImageLabel
