/*
 * Modal, screen-sized viewer that shows one archive image at a time from a list, scaled to fit the
 * view. showViewer creates a single shared dialog on first use, loads the chosen record, and
 * stores the list, its last index and the record's position before showing it. Navigation
 * listeners pass a neighbouring index to showImageAt, which loads through loadImage and, when an
 * image cannot be loaded, keeps stepping in the same direction. imageWidth and imageHeight keep
 * the loaded image's size so the resize listener can recompute the fit scale.
 */
package Tools.imagearchive.ui;

import app.ui.MainFrame;
import Tools.util.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImageView;

public final class ImageViewerDialog extends JDialog {

	// GUI-Objekte:
	private JButton firstButton;
	private JButton closeButton;
	private JButton lastButton;
	private JButton nextButton;
	private JButton previousButton;
	/**
	 * Package-visible so ViewerResizeListener can read its size and set its scale.
	 */
	JXImageView imageView;
	private JLabel titleLabel;
	private JPanel westNavPanel;
	private JPanel rootPanel;
	private JPanel eastNavPanel;

	/** Liste der Images */
	private Vector images;

	/** Index des aktuellen Bildes in der Liste */
	int index;

	/** Größter Index */
	int lastIndex;

	/** Instanz dieses Dialogs */
	private static ImageViewerDialog instance;

	/** Breite des angezeigten Bildes */
	int imageWidth;
	/** Höhe des angezeigten Bildes */
	int imageHeight;


	/**
	 * Creates new form ImageViewerDialog
	 */
	public ImageViewerDialog() {
		// Owned by the main frame and modal, so setVisible(true) blocks the caller until the
		// dialog is hidden.
		super(MainFrame.getInstance(), true);
		initComponents();
		setLocationRelativeTo(null);
		// setBounds runs after centring and replaces both position and size with the usable screen
		// area, which excludes taskbars.
		setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
	}

	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        rootPanel = new JPanel();
        titleLabel = new JLabel();
        closeButton = new JButton();
        imageView = new JXImageView();
        eastNavPanel = new JPanel();
        nextButton = new JButton();
        lastButton = new JButton();
        westNavPanel = new JPanel();
        previousButton = new JButton();
        firstButton = new JButton();

        // Closing through the window frame disposes the dialog, while the close button only hides
        // it. Either way, the static instance stays referenced and showViewer reuses it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);

        rootPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Titel");
        rootPanel.add(titleLabel, BorderLayout.NORTH);

        closeButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
        closeButton.setText("Schließen");
        closeButton.addActionListener(new CloseDialogListener(this));
        rootPanel.add(closeButton, BorderLayout.PAGE_END);

        imageView.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        ResourceBundle bundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ImageArchivePanel"); // NOI18N
        imageView.setName(bundle.getString("Popupmenu")); // NOI18N
        imageView.addMouseListener(new ImageViewMouseAdapter(this));
        // Each resize recomputes the scale so the current image keeps fitting the view.
        imageView.addComponentListener(new ViewerResizeListener(this));

        GroupLayout imageViewLayout = new GroupLayout(imageView);
        imageView.setLayout(imageViewLayout);
        imageViewLayout.setHorizontalGroup(
            imageViewLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 553, Short.MAX_VALUE)
        );
        imageViewLayout.setVerticalGroup(
            imageViewLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 467, Short.MAX_VALUE)
        );

        rootPanel.add(imageView, BorderLayout.CENTER);

        eastNavPanel.setLayout(new GridLayout(2, 1, 0, 10));

        nextButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_1.png"))); // NOI18N
        nextButton.setToolTipText("Ein Bild vor");
        nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
        nextButton.setMargin(new Insets(2, 0, 2, 0));
        nextButton.addActionListener(new NextImageListener(this));
        eastNavPanel.add(nextButton);

        lastButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_2.png"))); // NOI18N
        lastButton.setToolTipText("Letztes Bild");
        lastButton.addActionListener(new ViewerSaveListener(this));
        eastNavPanel.add(lastButton);

        rootPanel.add(eastNavPanel, BorderLayout.LINE_END);

        westNavPanel.setLayout(new GridLayout(2, 1, 0, 10));

        previousButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_1.png"))); // NOI18N
        previousButton.setToolTipText("Ein Bild zurück");
        previousButton.setMargin(new Insets(2, 0, 2, 0));
        previousButton.addActionListener(new ViewerOpenListener(this));
        westNavPanel.add(previousButton);

        firstButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_2.png"))); // NOI18N
        firstButton.setToolTipText("Zum ersten Bild");
        firstButton.addActionListener(new ViewerDeleteListener(this));
        westNavPanel.add(firstButton);

        rootPanel.add(westNavPanel, BorderLayout.LINE_START);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 669, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, 669, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 519, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE))
        );

        // pack sizes the dialog from these preferred sizes; the constructor then overrides that
        // size with the screen bounds.
        pack();
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Versuche Bild anzuzeigen, an gegebener Position. Im Fehlerfall wird ein benachbartes angezeigt.
	 * @param imageIndex Index des gewünschten Bildes
	 */
	void showImageAt(int imageIndex) {
		// Walks the list from the requested index until an image loads or the index leaves
		// 0..lastIndex, in which case nothing changes.
		while (imageIndex >= 0 && imageIndex <= lastIndex) {
			// The list must hold only ImageRecord objects, or this cast fails.
			ImageRecord rec = (ImageRecord) images.elementAt(imageIndex);
			boolean ok = loadImage(rec);
			// Fehlerfreie Bildanzeige?
			if (ok) {
				// Passe globalen Index an und beende Code
				index = imageIndex;
				return;
			} else {
				// Bild nicht ladbar: in Blätterrichtung weitersuchen
				int step = imageIndex - index;
				// Vorwärts: nächstes Bild versuchen
				if (step > 0) {
					// Forward search recurses one further. With index 3 and lastIndex 5, failed
					// loads at 4 and 5 end in a call for 6, which shows nothing and leaves index
					// at 3.
					showImageAt(imageIndex + 1);
					return;
				}
				// Aktuelles Bild selbst nicht ladbar: abbrechen
				if (step == 0) {
					// Reloading the shown image failed; the viewer and index stay as they are.
					return;
				}
			}
			// Rückwärts: vorheriges Bild versuchen
			imageIndex--;
		}
	}

	private boolean loadImage(ImageRecord rec) {
		Image newPic;

		// Busy-Anzeige während des Ladens
		MainFrame.setBusyOn(this, true);
		// Busy state is switched off right after the load, before the result is checked, so it is
		// reset even when loading fails.
		newPic = ImageArchive.loadFullImage(rec.imageId);
		MainFrame.setBusyOn(this, false);

		// A null image leaves the view untouched; returning false makes showImageAt try the next
		// neighbour.
		if (newPic == null) return false;

		imageView.setImage(newPic);
		// A null observer is passed; Image reports -1 for any dimension not yet known.
		imageWidth = newPic.getWidth(null);
		imageHeight = newPic.getHeight(null);
		// The scale compares the image size with the view's current size; ViewerResizeListener
		// repeats this computation whenever the view resizes.
		double fitRatio = SwingUtils.computeFitRatio(imageWidth, imageHeight,
		imageView.getWidth(), imageView.getHeight());
		imageView.setScale(fitRatio);
		titleLabel.setText(rec.getCaption());

		return true;
	}

	public static void showViewer(ImageRecord rec, Vector images) {
		// One dialog is created lazily and shared by all callers.
		if (instance == null) instance = new ImageViewerDialog();
		// The record is loaded before the list is stored, so a failed load leaves the previous
		// list and index in place and shows no dialog.
		if (!instance.loadImage(rec)) return;
		instance.images = images;
		instance.lastIndex = images.size() - 1;
		// indexOf compares with equals; if rec is not in the list, index becomes -1 and the
		// next-image button then requests index 0.
		instance.index = images.indexOf(rec);
		instance.setVisible(true);
	}
}
