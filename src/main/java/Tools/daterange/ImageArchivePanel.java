/*
 * Swing panel that lists the images an ImageArchive holds for one owner key and gallery number and
 * shows them as a strip of three thumbnails around a 1-based position. From there the user can
 * page through them, open a modal full-size viewer, import, save, open externally or delete
 * images, and edit each image's description and source text. Every UI event reaches a handler
 * through a small nested forwarder class; handlers change the shared pictures, position, count and
 * activeView fields and then call refreshView, which reloads or shifts the three views and refills
 * the text areas. setGallery leads to loadPictures and then refreshView, and paging relies on
 * refreshView enabling the previous and next buttons only while a neighbour exists. Popup and
 * viewer actions find their picture through getCurrentPicture, so a mousePressed handler or
 * showFullImage must have set activeView before they run.
 */
package Tools.daterange;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.jdesktop.swingx.JXImageView;

import app.ui.MainFrame;
import Control.data.Settings;
import Tools.filter.ImageFileFilter;
import Tools.widget.Dialogs;
import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;

/**
 * Komponente zum Verwalten von Bildern einer Gallery.
 */
public final class ImageArchivePanel extends JPanel {

    /**
     * Records returned by ImageArchive.findByOwner for the current key and gallery, in the order
     * returned; list index i holds the image at position i+1. loadPictures replaces the whole list
     * and may set it to null, which refreshView and loadImageInto treat as a gallery without
     * images.
     */
    Vector pictures = new Vector(); // Bilder für die aktuelle Gallery
    /**
     * 1-based index of the image in the middle view, or 0 when nothing is shown; the neighbours
     * are position-1 and position+1, so at position 3 the strip shows images 2, 3 and 4.
     */
    int position = 1; // Position des mittleren Bildes
    /**
     * Cached size of pictures. This initializer sees the still empty Vector and yields 0;
     * refreshView recomputes it on every call, so handlers between two refreshes see the size from
     * the last one.
     */
    int count = pictures.size();
    /**
     * Owner key passed to the archive lookups and imports, and also part of the Settings name
     * under which the import start directory is stored.
     */
    String key; // Schlüssel des Besitzers der Bilder
    /**
     * Last directory used by import or save; it stays null until one of them sets it, and
     * importButton__action then falls back to the stored setting.
     */
    File baseDirectory = null;
    /**
     * Bundle for the confirmation texts of delete and overwrite; initComponents reads the widget
     * labels from bundles it loads itself.
     */
    ResourceBundle messages = ResourceBundle.getBundle("Tools.JavaExtensions.GUI.ImageArchivePanel");
    JButton previousButton;
    private JPopupMenu popupMenu;
    private JTextArea descriptionArea;
    private JMenuItem saveItem;
    private JTextArea sourceArea;
    /**
     * Middle thumbnail with the red border; its record is the one the text areas show and edit,
     * and the one the viewer opens.
     */
    JXImageView currentImageView;
    private JMenuItem openExternalItem;
    JButton nextButton;
    // Größe des gezeigten Bildes
    private JMenu sizeMenu;
    private JScrollPane descriptionScroll;
    private JButton deleteButton;
    private JPanel bodyPanel;
    private JMenuItem size1Item;
    private JScrollPane sourceScroll;
    private JButton dropButton;
    private JPanel thumbnailPanel;
    /**
     * galleryId and galleryNumber both receive the number passed to setGallery; galleryNumber is
     * the value compared there to skip a reload, galleryId is the one handed to the archive for
     * lookup and import.
     */
    private int galleryId;
    private int galleryNumber;
    private boolean loaded = false;
    private JPanel topPanel;
    private JButton firstButton;
    JTextField numberField;
    private JLabel fromLabel;
    /**
     * View the user last pressed, or the middle view once showFullImage has run; getCurrentPicture
     * maps it to a list index. It is null until the first press, so popup actions find no picture
     * before then.
     */
    JXImageView activeView = null;
    private JButton lastButton;
    /**
     * Modal, undecorated viewer window holding fullImageView between two paging buttons;
     * initComponents creates it, the constructor and the size menu items set its bounds.
     */
    JDialog viewerDialog;
    private JButton importButton;
    private JMenuItem size2Item;
    private JPanel buttonPanel;
    private JTextField countField;
    private JMenuItem fullSizeItem;
    JXImageView previousImageView;
    JXImageView nextImageView;
    JXImageView fullImageView;
    private JButton nextInDialogButton;

    private JPanel navigationPanel;
    private JButton previousInDialogButton;
    private JPanel textPanel;

    /**
     * Konstruktor.
     *
     * @param key
     *            String Schlüssel der Bilder.
     */
    public ImageArchivePanel(String key) {
        // The key is stored before initComponents and loading, since the archive lookups read it.
        // viewerDialog.setBounds has to come after initComponents, which creates the dialog.
        // Because galleryNumber starts at 0, setGallery(0) returns at its first check without
        // loading anything, so a gallery is loaded only by a later setGallery call with another
        // number or -1.
        this.key = key;
        initComponents();
        setGallery(0);
        viewerDialog.setBounds(0, 0, 800, 600);
    }

    /**
     * Methode zum initialisieren aller relevanten Komponenten.
     */
    private void initComponents() {
        // All components are created before any is configured, because later blocks wire several
        // of them together, such as the one popupMenu shared by four views and the dialog layout
        // that embeds fullImageView.
        popupMenu = new JPopupMenu();
        openExternalItem = new JMenuItem();
        saveItem = new JMenuItem();
        sizeMenu = new JMenu();
        size1Item = new JMenuItem();
        size2Item = new JMenuItem();
        fullSizeItem = new JMenuItem();
        viewerDialog = new JDialog();
        fullImageView = new JXImageView();
        previousInDialogButton = new JButton();
        nextInDialogButton = new JButton();
        bodyPanel = new JPanel();
        buttonPanel = new JPanel();
        importButton = new JButton();
        dropButton = new JButton();
        deleteButton = new JButton();
        topPanel = new JPanel();
        previousButton = new JButton();
        thumbnailPanel = new JPanel();
        previousImageView = new JXImageView();
        currentImageView = new JXImageView();
        nextImageView = new JXImageView();
        nextButton = new JButton();
        navigationPanel = new JPanel();
        fromLabel = new JLabel();
        countField = new JTextField();
        numberField = new JTextField();
        firstButton = new JButton();
        lastButton = new JButton();
        textPanel = new JPanel();
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        sourceScroll = new JScrollPane();
        sourceArea = new JTextArea();

        openExternalItem.setIcon(new ImageIcon(getClass().getResource("/globalicons/extern.gif")));
        // This bundle supplies every label and tooltip below except the navigation texts, which
        // come from galleryBundle; a missing key makes getString throw MissingResourceException
        // and the construction fails.
        ResourceBundle bundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ImageArchivePanel");
        openExternalItem.setText(bundle.getString("Bild extern \u00f6ffnen"));
        openExternalItem.setName("");
        openExternalItem.addActionListener(new OpenExternalItemActionListener(this));
        // The single popupMenu instance is attached to the three thumbnails and to fullImageView,
        // so its actions cannot tell which view opened it and read activeView instead.
        popupMenu.add(openExternalItem);

        saveItem.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        saveItem.setText(bundle.getString("Bild speichern"));
        saveItem.addActionListener(new SaveItemActionListener(this));
        popupMenu.add(saveItem);

        sizeMenu.setIcon(new ImageIcon(getClass().getResource("/globalicons/sizes.png")));
        sizeMenu.setText(bundle.getString("ImageArchivePanel.Groesse.text"));

        size1Item.setText(bundle.getString("ImageArchivePanel.size1.text"));
        size1Item.addActionListener(new Size1ItemActionListener(this));
        sizeMenu.add(size1Item);

        size2Item.setText(bundle.getString("ImageArchivePanel.size2.text"));
        size2Item.addActionListener(new Size2ItemActionListener(this));
        sizeMenu.add(size2Item);

        fullSizeItem.setText(bundle.getString("ImageArchivePanel.full.text"));
        fullSizeItem.addActionListener(new FullSizeItemActionListener(this));
        sizeMenu.add(fullSizeItem);

        popupMenu.add(sizeMenu);

        // Modal makes the first setVisible(true) in showFullImage block until the dialog is
        // hidden. Undecorated removes the title bar, so the dialog is closed by a left click on
        // the image, handled in fullImageView_mouseClicked.
        viewerDialog.setModal(true);
        viewerDialog.setUndecorated(true);

        fullImageView.setBorder(new MatteBorder(null));
        fullImageView.setComponentPopupMenu(popupMenu);
        fullImageView.addMouseListener(new FullImageViewMouseListener(this));

        // The view has no child components; this empty layout only gives it a preferred size of
        // 612 x 551 that may grow without limit, while the view paints the image itself.
        GroupLayout fullImageViewLayout = new GroupLayout(fullImageView);
        fullImageView.setLayout(fullImageViewLayout);
        fullImageViewLayout.setHorizontalGroup(fullImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 612, Short.MAX_VALUE));
        fullImageViewLayout.setVerticalGroup(fullImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 551, Short.MAX_VALUE));

        previousInDialogButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_1.png")));
        // FrameActivationListener forwards to previousInDialogButton__action, so this button pages
        // backwards inside the viewer.
        previousInDialogButton.addActionListener(new FrameActivationListener(this));

        nextInDialogButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_1.png")));
        nextInDialogButton.addActionListener(new NextInDialogListener(this));

        // Horizontally: gap, previous button 35 px wide, image filling the remaining width, next
        // button 35 px, gap. Vertically all three span the dialog height between container gaps.
        GroupLayout viewerDialogLayout = new GroupLayout(viewerDialog.getContentPane());
        viewerDialog.getContentPane().setLayout(viewerDialogLayout);
        viewerDialogLayout.setHorizontalGroup(viewerDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(viewerDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(previousInDialogButton, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fullImageView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextInDialogButton, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        viewerDialogLayout.setVerticalGroup(viewerDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, viewerDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(viewerDialogLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(fullImageView, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(nextInDialogButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE)
                                .addComponent(previousInDialogButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE))
                        .addContainerGap()));

        // Arrow-key paging is registered on the panel itself through BookingItemRow, which
        // forwards keyReleased to panel_keyReleased; the panel receives these keys only while it
        // holds keyboard focus.
        addKeyListener(new BookingItemRow(this));

        importButton.setIcon(new ImageIcon(getClass().getResource("/smp1/export.png")));
        importButton.setText(bundle.getString("Bild einf\u00fcgen"));
        importButton.setIconTextGap(10);
        importButton.setName(bundle.getString("Bilder einfuegen.hilfe"));
        importButton.addActionListener(new ImportButtonActionListener(this));
        // buttonPanel keeps the default FlowLayout of a JPanel, so import, drop and delete line up
        // left to right in the order they are added.
        buttonPanel.add(importButton);

        dropButton.setIcon(new ImageIcon(getClass().getResource("/smp1/export.png")));
        dropButton.setText(bundle.getString("ImageArchivePanel.b_dnd.text"));
        dropButton.setPreferredSize(new Dimension(225, 33));
        dropButton.addActionListener(new DropButtonActionListener(this));
        buttonPanel.add(dropButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
        deleteButton.setText(bundle.getString("Bild entfernen"));
        deleteButton.setIconTextGap(10);
        // Equal minimum and maximum sizes pin the delete button to 127 x 33, and the drop button
        // gets a preferred width of 225.
        deleteButton.setMaximumSize(new Dimension(127, 33));
        deleteButton.setMinimumSize(new Dimension(127, 33));
        deleteButton.setName(bundle.getString("Bild entfernen.hilfe"));
        deleteButton.addActionListener(new DeleteButtonActionListener(this));
        buttonPanel.add(deleteButton);

        previousButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_1.png")));
        previousButton.setToolTipText(bundle.getString("Letztes.tooltip"));
        previousButton.setMargin(new Insets(2, 0, 2, 0));
        previousButton.addActionListener(new PreviousButtonActionListener(this));

        // One row with one column per added component and 5 px horizontal gaps, so the three views
        // added below share the 527 px strip width equally.
        thumbnailPanel.setLayout(new GridLayout(1, 0, 5, 0));

        previousImageView.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        previousImageView.setComponentPopupMenu(popupMenu);
        previousImageView.setName(bundle.getString("Popupmenu"));
        previousImageView.addMouseListener(new PreviousImageViewMouseListener(this));

        GroupLayout previousImageViewLayout = new GroupLayout(previousImageView);
        previousImageView.setLayout(previousImageViewLayout);
        previousImageViewLayout.setHorizontalGroup(previousImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 170, Short.MAX_VALUE));
        previousImageViewLayout.setVerticalGroup(previousImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 178, Short.MAX_VALUE));

        thumbnailPanel.add(previousImageView);

        // A 2 px red border marks the middle view, whose record feeds the text areas; the two
        // neighbours get a 1 px black border.
        currentImageView.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));
        currentImageView.setComponentPopupMenu(popupMenu);
        currentImageView.setName(bundle.getString("Popupmenu"));
        // This listener handles press, which saves the texts and sets activeView, and click, which
        // opens the viewer; press arrives first.
        currentImageView.addMouseListener(new CurrentImageViewMouseListener(this));

        GroupLayout currentImageViewLayout = new GroupLayout(currentImageView);
        currentImageView.setLayout(currentImageViewLayout);
        currentImageViewLayout.setHorizontalGroup(currentImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 168, Short.MAX_VALUE));
        currentImageViewLayout.setVerticalGroup(currentImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 176, Short.MAX_VALUE));

        thumbnailPanel.add(currentImageView);

        nextImageView.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        nextImageView.setComponentPopupMenu(popupMenu);
        nextImageView.setName(bundle.getString("Popupmenu"));
        nextImageView.addMouseListener(new NextImageViewMouseListener(this));

        GroupLayout nextImageViewLayout = new GroupLayout(nextImageView);
        nextImageView.setLayout(nextImageViewLayout);
        nextImageViewLayout.setHorizontalGroup(nextImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 170, Short.MAX_VALUE));
        nextImageViewLayout.setVerticalGroup(nextImageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 178, Short.MAX_VALUE));

        thumbnailPanel.add(nextImageView);

        nextButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_1.png")));
        nextButton.setToolTipText(bundle.getString("Naechstes.tooltip"));
        nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
        nextButton.setMargin(new Insets(2, 0, 2, 0));
        nextButton.addActionListener(new NextButtonActionListener(this));

        ResourceBundle galleryBundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/GalleryPanel");
        fromLabel.setText(galleryBundle.getString("GalleryPanel.fromLabel.text"));

        // The total is display-only: neither editable nor focusable, so keyboard focus can land
        // only on numberField, the field that accepts a typed position.
        countField.setEditable(false);
        countField.setHorizontalAlignment(SwingConstants.RIGHT);
        countField.setText(galleryBundle.getString("GalleryPanel.countTextField.text"));
        countField.setBorder(BorderFactory.createEtchedBorder());
        countField.setFocusable(false);

        numberField.setHorizontalAlignment(SwingConstants.RIGHT);
        numberField.setText(galleryBundle.getString("GalleryPanel.numberTextField.text"));
        numberField.setBorder(BorderFactory.createEtchedBorder());
        // Each key release in numberField tries to jump to the typed position through
        // numberField_keyReleased.
        numberField.addKeyListener(new NumberFieldKeyListener(this));

        firstButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_2.png")));
        firstButton.setToolTipText(bundle.getString("Erstes.tooltip"));
        firstButton.addActionListener(new FirstButtonActionListener(this));

        lastButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/right_2.png")));
        lastButton.setToolTipText(bundle.getString("Allerletztes.tooltip"));
        lastButton.addActionListener(new LastButtonActionListener(this));

        GroupLayout navigationPanelLayout = new GroupLayout(navigationPanel);
        navigationPanel.setLayout(navigationPanelLayout);
        // Row order: first button, a fixed 214 px gap, position field, the label between the
        // numbers, total field, a stretchable gap of at least 233 px, last button; vertically all
        // share one baseline row.
        navigationPanelLayout.setHorizontalGroup(navigationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(navigationPanelLayout.createSequentialGroup()
                        .addComponent(firstButton, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                        .addGap(214, 214, 214)
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(countField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 233, Short.MAX_VALUE)
                        .addComponent(lastButton, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)));
        navigationPanelLayout.setVerticalGroup(navigationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(navigationPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(firstButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lastButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fromLabel)
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countField, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)));

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // The non-resizable parallel group makes navigationPanel as wide as the thumbnail row, 44
        // + 527 + 44 px plus gaps, and the vertical group places the navigation row under the
        // thumbnails.
        topPanelLayout.setHorizontalGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(navigationPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                        .addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(thumbnailPanel, GroupLayout.PREFERRED_SIZE, 527, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        topPanelLayout.setVerticalGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup()
                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(thumbnailPanel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                                .addComponent(nextButton, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                                .addComponent(previousButton, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(navigationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // Transparent panel and text areas let the parent's background show behind the titled
        // borders.
        textPanel.setOpaque(false);
        textPanel.setName(bundle.getString("Hilfe.Textfeld"));

        descriptionScroll.setBorder(null);
        descriptionScroll.setOpaque(false);

        descriptionArea.setColumns(20);
        descriptionArea.setOpaque(false);
        descriptionArea.setRows(1);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setBorder(BorderFactory.createTitledBorder(bundle.getString("ImageArchivePanel.e_picture_Beschreibung.border.title")));
        // Losing focus on the description saves both texts through saveCurrentText; its mouse
        // listener forwards to a handler whose body is empty.
        descriptionArea.addMouseListener(new DescriptionAreaMouseListener(this));
        descriptionArea.addFocusListener(new DescriptionAreaFocusListener(this));
        descriptionScroll.setViewportView(descriptionArea);
        descriptionArea.getAccessibleContext()
                .setAccessibleName(bundle.getString("ImageArchivePanel.e_picture_Beschreibung.border.title"));

        sourceScroll.setBorder(null);

        sourceArea.setColumns(20);
        sourceArea.setOpaque(false);
        sourceArea.setRows(1);
        sourceArea.setWrapStyleWord(true);
        sourceArea.setBorder(BorderFactory.createTitledBorder(bundle.getString("ImageArchivePanel.e_Bildquelle.border.title")));
        sourceArea.setMinimumSize(new Dimension(20, 20));
        // The source area saves the same way on focus loss, so whichever area the user leaves,
        // both texts of the middle record are written.
        sourceArea.addFocusListener(new SourceAreaFocusListener(this));
        sourceScroll.setViewportView(sourceArea);
        sourceArea.getAccessibleContext().setAccessibleName(bundle.getString("ImageArchivePanel.e_Bildquelle.border.title"));

        // Description (106 px high) above source (79 px) with 19 px between them, both as wide as
        // the panel less the container gaps.
        GroupLayout textPanelLayout = new GroupLayout(textPanel);
        textPanel.setLayout(textPanelLayout);
        textPanelLayout.setHorizontalGroup(textPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, textPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(textPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(sourceScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                                .addComponent(descriptionScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE))
                        .addContainerGap()));
        textPanelLayout.setVerticalGroup(textPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(textPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(descriptionScroll, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                        .addGap(19, 19, 19)
                        .addComponent(sourceScroll, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Body column from top to bottom: topPanel with thumbnails and navigation, buttonPanel at
        // 40 px height, then textPanel; the lower two are indented by 20 px.
        GroupLayout bodyPanelLayout = new GroupLayout(bodyPanel);
        bodyPanel.setLayout(bodyPanelLayout);
        bodyPanelLayout.setHorizontalGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bodyPanelLayout.createSequentialGroup()
                        .addGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(bodyPanelLayout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(textPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(buttonPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 626, Short.MAX_VALUE)))
                                .addGroup(bodyPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        bodyPanelLayout.setVerticalGroup(bodyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bodyPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The panel keeps bodyPanel at its preferred width and lets it stretch vertically to the
        // panel's height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(bodyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(bodyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Vorheriges Bild im Hauptbereich.
     *
     * @param evt
     *            ActionEvent
     */
    private void previousButton__action(ActionEvent evt) {
        // Paging checks no bounds itself; it relies on refreshView disabling previousButton at
        // position 0 or 1.
        moveBack();
    }

    /**
     * Nächstes Bild im Hauptbereich.
     *
     * @param evt
     *            ActionEvent
     */
    private void nextButton__action(ActionEvent evt) {
        // Same reliance on refreshView, which disables nextButton once position reaches count.
        moveForward();
    }

    /**
     * Entfernt das aktuelle Bild nach Rückfrage aus dem Archiv.
     *
     * @param e
     *            ActionEvent
     */
    private void deleteButton__action(ActionEvent e) {
        // Without a valid middle image, for example position 0 in an empty gallery, the button is
        // switched off and no question is asked.
        if (position < 1 || position > count) {
            deleteButton.setEnabled(false);
            return;
        }
        int value = JOptionPane.showConfirmDialog(this, messages.getString("MSG_DELETE"),
                messages.getString("TITLE_CONFIRM"), JOptionPane.YES_NO_OPTION);
        if (value == JOptionPane.YES_OPTION) {
            // The id is read before the entry leaves the list, because remove shifts all later
            // entries down by one index; the archive then deletes the image stored under that id.
            int imageId = ((ImageRecord) pictures.get(position - 1)).imageId;
            pictures.remove(position - 1);
            ImageArchive.deleteImage(imageId);
            // Stepping back keeps the position in range when the last image goes: with 5 images at
            // position 5, removal leaves 4 images at position 4. At position 1 the position stays,
            // so the former second image moves into the middle.
            if (position > 1) {
                position--;
            }
            // refreshView recounts the list before the delete button's state is decided, so
            // removing the only image leaves count 0 and the button disabled.
            refreshView(0);
            deleteButton.setEnabled(count > 0);
        }
    }

    /**
     * Öffnet das fokussierte Bild extern.
     *
     * @param e
     *            ActionEvent
     */
    private void openExternalItem_actionPerformed(ActionEvent e) {
        // The target depends on activeView, set when the user pressed a thumbnail to open the
        // popup, or set to the middle view by showFullImage for the viewer.
        ImageRecord picture = getCurrentPicture();
        if (picture != null) {
            ImageArchive.openInViewer(picture.imageId);
        }
    }

    /**
     * Speichert das fokussierte Bild in eine vom Benutzer gewählte Datei.
     *
     * @param e
     *            ActionEvent
     */
    private void saveItem_actionPerformed(ActionEvent e) {
        ImageRecord picture = getCurrentPicture();
        if (picture != null) {
            JFileChooser fileChooser = new JFileChooser();
            // The proposed name joins the last used directory, "pic", the image id and the
            // record's extension, so image 42 with extension jpg is offered as pic42.jpg.
            String fileName = baseDirectory + "/pic" + picture.imageId + "." + picture.extension;
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setSelectedFile(new File(fileName));
            // Every result other than cancel continues; the chosen file's parent directory becomes
            // the start point for later saves and imports.
            if (fileChooser.showSaveDialog(this) != JFileChooser.CANCEL_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                baseDirectory = selectedFile.getParentFile();
                // An existing regular file is overwritten only after the user confirms; a path
                // that is not an existing file is written at once through the archive.
                if (selectedFile != null && (!selectedFile.isFile()
                        || Dialogs.confirm(messages.getString("MSG_CONFIRM_REPLACE")))) {
                    ImageArchive.writeImageToPath(picture.imageId, selectedFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Setzt den Viewer auf 800 x 600.
     *
     * @param e
     *            ActionEvent
     */
    private void size1Item_actionPerformed(ActionEvent e) {
        // Keeps the current x and y, sets 800 x 600, then recentres the dialog over the middle
        // thumbnail, which moves the origin again.
        Rectangle bounds = viewerDialog.getBounds();
        bounds.width = 800;
        bounds.height = 600;
        viewerDialog.setBounds(bounds);
        viewerDialog.setLocationRelativeTo(currentImageView);
    }

    /**
     * Setzt den Viewer auf 1024 x 768.
     *
     * @param e
     *            ActionEvent
     */
    private void size2Item_actionPerformed(ActionEvent e) {
        // Same steps as size1Item with 1024 x 768.
        Rectangle bounds = viewerDialog.getBounds();
        bounds.width = 1024;
        bounds.height = 768;
        viewerDialog.setBounds(bounds);
        viewerDialog.setLocationRelativeTo(currentImageView);
    }

    /**
     * Setzt den Viewer auf die maximale Fenstergröße.
     *
     * @param e
     *            ActionEvent
     */
    private void fullSizeItem_actionPerformed(ActionEvent e) {
        // The maximum window bounds cover the default screen less insets such as a task bar, so
        // the dialog fills the usable screen area.
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        viewerDialog.setBounds(environment.getMaximumWindowBounds());
    }

    /**
     * Schließt den Viewer bei Klick mit der linken Maustaste.
     *
     * @param e
     *            MouseEvent
     */
    private void fullImageView_mouseClicked(MouseEvent e) {
        // Only the left button closes the viewer; a right click there opens the shared popup menu
        // instead.
        if (e.getButton() == MouseEvent.BUTTON1) {
            // Hiding the modal dialog lets the blocked setVisible(true) call in showFullImage
            // return, so the cursor resets there run.
            viewerDialog.setVisible(false);
            try {
                // Drops the shown image once the viewer is closed; an IOException from this call
                // is ignored.
                fullImageView.setImageURL(null);
            } catch (IOException exception) {}
        }
    }

    /**
     * Zeigt im Viewer das vorherige Bild.
     *
     * @param e
     *            ActionEvent
     */
    private void previousInDialogButton__action(ActionEvent e) {
        // doClick runs previousButton's listeners synchronously, so the strip has paged before
        // showFullImage reads the middle record; activeView still points at currentImageView, so
        // the viewer receives the new middle image, and showFullImage later restores the dialog
        // cursor.
        viewerDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        previousButton.doClick();
        showFullImage();
    }

    /**
     * Zeigt im Viewer das nächste Bild.
     *
     * @param e
     *            ActionEvent
     */
    private void nextInDialogButton__action(ActionEvent e) {
        // Same steps forwards; this button is enabled only if nextButton was when showFullImage
        // copied the state.
        viewerDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        nextButton.doClick();
        showFullImage();
    }

    /**
     * Blättert mit den Pfeiltasten links und rechts.
     *
     * @param e
     *            KeyEvent
     */
    private void panel_keyReleased(KeyEvent e) {
        // Each arrow passes the same enabled check as the matching button, so keys cannot page
        // before the first or after the last image; all other keys are ignored.
        switch (e.getKeyCode()) {
        case KeyEvent.VK_LEFT :
            if (previousButton.isEnabled()) moveBack();
            break;
        case KeyEvent.VK_RIGHT :
            if (nextButton.isEnabled()) moveForward();
            return;
        default :
            break;
        }
    }

    /**
     * Verarbeitet den Klick vom Benutzer auf das mittlere Bild; die linke Maustaste öffnet den Viewer.
     *
     * @param evt
     *            MouseEvent Informationen zum Klick.
     */
    void currentImageView_mouseClicked(MouseEvent evt) {
        // mousePressed has already set activeView to this view, so showFullImage finds the middle
        // image; non-left clicks are left to the popup menu.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            showFullImage();
        }
    }

    /**
     * Liefert dasjenige Bild, das mit der neuen Maus-Aktion fokussiert wurde.
     *
     * @return Datensatz des Bildes oder <code>null</code>.
     */
    final ImageRecord getCurrentPicture() {
        // Maps the pressed view to a list index relative to position: previous is position-2,
        // current position-1, next position. At position 1 the previous slot maps to -1, the get
        // throws, the catch leaves picture null, and every caller treats null as nothing to act
        // on; a null list ends the same way.
        if (activeView == null) return null;
        ImageRecord picture = null;
        try {
            if (activeView == previousImageView) picture = (ImageRecord) pictures.get((position - 2));
            else if (activeView == currentImageView) picture = (ImageRecord) pictures.get((position - 1));
            else if (activeView == nextImageView) picture = (ImageRecord) pictures.get((position - 0));
        } catch (Exception e) {}
        return picture;
    }

    /**
     * Öffnet das aktuell fokussierte Bild im Viewer.
     */
    final void showFullImage() {
        // Nothing opens without a record, for example when the pressed view shows no image.
        ImageRecord picture = getCurrentPicture();
        if (picture == null) return;
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // From here on popup actions and viewer paging act on the middle image.
        activeView = currentImageView;
        // The viewer's paging buttons copy the state of the main ones, so they are off at the ends
        // of the list as well.
        previousInDialogButton.setEnabled(previousButton.isEnabled());
        nextInDialogButton.setEnabled(nextButton.isEnabled());
        // The viewer receives the full image from the archive, while the strip shows thumbnails.
        fullImageView.setImage(ImageArchive.loadFullImage(picture.imageId));
        viewerDialog.setLocationRelativeTo(currentImageView);
        // Being modal, the first setVisible(true) blocks here until a left click hides the dialog;
        // afterwards both cursors are set back to default.
        viewerDialog.setVisible(true);
        viewerDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Die Textfelder werden im aktuellen Datensatz gespeichert.
     */
    final void saveCurrentText() {
        // The new record is only a placeholder that the get replaces; any failure, such as
        // position 0 giving index -1 or a null list, skips saving entirely.
        ImageRecord pic = new ImageRecord();
        try {
            pic = (ImageRecord) pictures.get(position - 1);
            pic.description = descriptionArea.getText();
            pic.source = sourceArea.getText();
            // Both texts are written into the record object held in the list before save, so later
            // refreshes show the edits without reloading the list.
            pic.save();
        } catch (Exception e) {}
    }

    /**
     * Laden einer neuen Gallery-Nummer in der Komponente.
     *
     * @param number
     *            int Gallery-Nummer.
     */
    public final void setGallery(int number) {
        // Asking again for the current number does nothing, except for -1, which always reloads.
        // Since galleryNumber starts at 0, a call with 0 before any other number returns here too.
        if (number != -1 && number == galleryNumber) return;
        this.galleryNumber = number;
        this.galleryId = number;
        // Position is cleared before loading; loadPictures sets it to 1 when the gallery has
        // images and otherwise leaves 0.
        position = 0;
        boolean enabled = true;
        // Import and delete are offered only for gallery numbers above 0; loadPictures enables
        // delete again whenever the loaded list is not empty.
        if (number > 0) enabled = true;
        else enabled = false;
        importButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        loadPictures();
    }

    /**
     * Gleichzeitiges Verschieben aller Vorschau-Bilder, wenn Taste "nextButton" gedrückt wurde.
     */
    final void moveForward() {
        // No bounds check here; mode 2 reuses the current and next images and loads only the new
        // right neighbour.
        position++;
        refreshView(2);
    }

    /**
     * Gleichzeitiges Verschieben aller Vorschau-Bilder, wenn Taste "previousButton" gedrückt wurde.
     */
    final void moveBack() {
        // Mode 1 reuses the previous and current images and loads only the new left neighbour.
        position--;
        refreshView(1);
    }

    /**
     * Die per Dateiauswahl gewählten Bilder werden dem Bildarchiv hinzugefügt.
     *
     * @param e
     *            ActionEvent
     */
    private void importButton__action(ActionEvent e) {
        ImageFileFilter filter = new ImageFileFilter();
        if (baseDirectory == null) {
            // The first import in a panel starts from the directory stored for this key; a value
            // that is not a directory falls back to the chooser's default start below.
            baseDirectory = new File(Settings.getGlobalString("Image_Basedir_" + key, false));
        }
        JFileChooser fileChooser;
        if (baseDirectory.isDirectory()) {
            fileChooser = new JFileChooser(baseDirectory);
        } else {
            fileChooser = new JFileChooser();
        }
        fileChooser.setFileFilter(filter);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(true);
        // Cancel or no selection imports nothing; on approval the chooser's current directory
        // becomes the next start point and is stored in Settings under this key.
        if (fileChooser.showOpenDialog(this) != JFileChooser.CANCEL_OPTION && fileChooser.getSelectedFiles() != null) {
            baseDirectory = fileChooser.getCurrentDirectory();
            Settings.setValue("Image_Basedir_" + key, baseDirectory.getAbsolutePath());
            addFiles(fileChooser.getSelectedFiles());
        }
    }

    private void addFiles(File[] files) {
        File file = null;
        for (int n = 0; n < files.length; n++) {
            file = files[n];
            // Each file is imported separately under this panel's key and galleryId; the fourth
            // argument is passed as null.
            ImageArchive.importFile(file, key, galleryId, null);
        }
        // The old count has to be read before loadPictures, whose refreshView overwrites count.
        // loadPictures resets position to 1; when that is below the new count, position jumps to
        // the first index after the old images: with 3 old and 2 new images, count becomes 5 and
        // position 4.
        int oldCount = count;
        loadPictures();
        if (position < count) {
            position = oldCount + 1;
        }
        // A second full refresh redraws the strip, the counters and the texts around the new
        // position.
        refreshView(0);
    }

    /**
     * Lädt alle Bilder in die Komponente aus dem Bildarchiv mit Hilfe des Galleries-Ids.
     */
    private void loadPictures() {
        // The list object is replaced as a whole; a null result from the archive is handled in the
        // else branch.
        pictures = ImageArchive.findByOwner(key, galleryId);
        if (pictures != null) {
            // A non-empty gallery starts at image 1 with delete, first and last enabled; an empty
            // but non-null list leaves position and these buttons as they were.
            if (pictures.size() > 0) {
                position = 1;
                deleteButton.setEnabled(true);
                firstButton.setEnabled(true);
                lastButton.setEnabled(true);
            }
        } else {
            // A null list counts as no images: position 0, first and last disabled.
            position = 0;
            firstButton.setEnabled(false);
            lastButton.setEnabled(false);
        }
        refreshView(0);
    }

    /**
     * Aktualisiert die drei Vorschau-Bilder, die Zähler und die Textfelder.
     *
     * @param direction
     *            int 0 lädt alle Bilder neu, 1 schiebt die Bilder nach rechts, 2 nach links.
     */
    final void refreshView(int direction) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // count must be current before the loads below, since loadImageInto checks each slot index
        // against it.
        if (pictures != null) count = pictures.size();
        else count = 0;
        // The counters show the 1-based position and the total, for example 3 and 7.
        numberField.setText(String.valueOf(position));
        countField.setText(String.valueOf(count));
        switch (direction) {
        // Mode 0 loads all three slots from the archive, the middle one first.
        case 0 :
            loadImageInto(position, currentImageView);
            loadImageInto(position - 1, previousImageView);
            loadImageInto(position + 1, nextImageView);
            break;
        // Mode 1 follows exactly one step back: going from 5 to 4, next takes image 5, current
        // takes image 4 and only image 3 is loaded, which is why callers pick this mode only for a
        // difference of 1.
        case 1 :
            nextImageView.setImage(currentImageView.getImage());
            currentImageView.setImage(previousImageView.getImage());
            loadImageInto(position - 1, previousImageView);
            break;
        // Mode 2 follows exactly one step forward: going from 3 to 4, previous takes image 3,
        // current takes image 4 and only image 5 is loaded.
        case 2 :
            previousImageView.setImage(currentImageView.getImage());
            currentImageView.setImage(nextImageView.getImage());
            loadImageInto(position + 1, nextImageView);
            break;
        default :
            break;
        }
        // This runs after the loads because loadImageInto also writes the text areas from the last
        // record it loaded; here the middle record's texts win. Without a middle record the get
        // throws and the fields of a newly constructed ImageRecord are shown.
        ImageRecord pic = new ImageRecord();
        try {
            pic = (ImageRecord) pictures.get(position - 1);
        } catch (Exception e) {}
        sourceArea.setText(pic.source);
        descriptionArea.setText(pic.description);

        // Previous is off at position 0 or 1, next is off from count upwards; this keeps paging
        // through the buttons, thumbnails and arrow keys inside 1..count.
        if (position - 1 == 0 | position == 0) previousButton.setEnabled(false);
        else previousButton.setEnabled(true);
        if (position >= count) nextButton.setEnabled(false);
        else nextButton.setEnabled(true);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Lädt das Bild mit der besagten Position in die Komponente.
     *
     * @param position
     *            int die Position des Bildes in der Reihe.
     * @param destComponent
     *            JXImageView eine der drei Komponenten, in die das Bild eingefügt wird.
     */
    private void loadImageInto(int position, JXImageView destComponent) {
        BufferedImage image = null;
        // The parameter position shadows the field, so the slot index passed in is checked: slots
        // such as 0 or count+1 get a null image, which clears that view.
        if (pictures == null || position <= 0 || position > count) image = null;
        else {
            ImageRecord theItem = (ImageRecord) pictures.get(position - 1);
            // The record is read again from the archive by id instead of using the list entry, and
            // its texts overwrite the text areas; refreshView sets them again for the middle
            // record afterwards.
            ImageRecord pic = ImageArchive.loadRecord(theItem.imageId);
            descriptionArea.setText(pic.description);
            sourceArea.setText(pic.source);
            // The strip shows thumbnails only; full images are loaded only by showFullImage.
            image = ImageArchive.loadThumbnail(pic.imageId);
        }
        if (image != null) {
            int imageHeight = image.getHeight(null);
            int viewHeight = destComponent.getHeight();

            int imageWidth = image.getWidth(null);
            int viewWidth = destComponent.getWidth();
        }
        destComponent.setImage(image);
    }

    /**
     * Zeigt ein ImageArchivePanel zu Schlüssel und Gallery-Nummer in einem modalen Dialog.
     *
     * @param key
     *            String Schlüssel der Bilder.
     * @param id
     *            int Gallery-Nummer.
     */
    public static void show(String key, int id) {
        // The panel is built for the key and then switched to the gallery; an id of 0 meets
        // setGallery's early return and leaves the panel without pictures.
        ImageArchivePanel imageArchivePanel = new ImageArchivePanel(key);
        imageArchivePanel.setGallery(id);
        // Modal dialog owned by the main frame: pack uses the panel's preferred size, a null
        // reference centres it on the screen, and setVisible blocks until the dialog is closed.
        JDialog dialog = new JDialog(MainFrame.getInstance(), true);
        dialog.add(imageArchivePanel);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }


    /**
     * Each nested class here stores the panel as adaptee and forwards one event to the matching
     * handler; as a member of the enclosing class it may call that handler even though it is
     * private.
     */
    static final class OpenExternalItemActionListener implements java.awt.event.ActionListener {
        OpenExternalItemActionListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.openExternalItem_actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class SaveItemActionListener implements java.awt.event.ActionListener {
        SaveItemActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.saveItem_actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class Size1ItemActionListener implements java.awt.event.ActionListener {
        Size1ItemActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.size1Item_actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class Size2ItemActionListener implements java.awt.event.ActionListener {
        Size2ItemActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.size2Item_actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class FullSizeItemActionListener implements java.awt.event.ActionListener {
        FullSizeItemActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.fullSizeItem_actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class FullImageViewMouseListener extends java.awt.event.MouseAdapter {
        FullImageViewMouseListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void mouseClicked(MouseEvent arg0) {
            adaptee.fullImageView_mouseClicked(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Forwards to the viewer's backward paging handler, previousInDialogButton__action.
     */
    static final class FrameActivationListener implements java.awt.event.ActionListener {
        FrameActivationListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.previousInDialogButton__action(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class NextInDialogListener implements java.awt.event.ActionListener {
        NextInDialogListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.nextInDialogButton__action(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Key adapter on the panel itself; only key release is forwarded, to the arrow-key paging.
     */
    static final class BookingItemRow extends java.awt.event.KeyAdapter {
        BookingItemRow(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void keyReleased(KeyEvent arg0) {
            adaptee.panel_keyReleased(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class ImportButtonActionListener implements java.awt.event.ActionListener {
        ImportButtonActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.importButton__action(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class DropButtonActionListener implements java.awt.event.ActionListener {
        DropButtonActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.dropButton_actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class DeleteButtonActionListener implements java.awt.event.ActionListener {
        DeleteButtonActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.deleteButton__action(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class PreviousButtonActionListener implements java.awt.event.ActionListener {
        PreviousButtonActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.previousButton__action(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Press and click both reach the panel: press first saves the texts and sets activeView, click
     * then pages back through previousButton.
     */
    static final class PreviousImageViewMouseListener extends java.awt.event.MouseAdapter {
        PreviousImageViewMouseListener(ImageArchivePanel paramImageArchivePanel) {
            adaptee = paramImageArchivePanel;
        }

        @Override
        public void mouseClicked(MouseEvent arg0) {
            adaptee.previousImageView_mouseClicked(arg0);
        }

        @Override
        public void mousePressed(MouseEvent arg0) {
            adaptee.previousImageView_mousePressed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Press sets activeView to the middle view before the click handler opens the viewer.
     */
    static final class CurrentImageViewMouseListener extends java.awt.event.MouseAdapter {
        CurrentImageViewMouseListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void mousePressed(MouseEvent arg0) {
            adaptee.currentImageView_mousePressed(arg0);
        }

        @Override
        public void mouseClicked(MouseEvent arg0) {
            adaptee.currentImageView_mouseClicked(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Same pair as for the previous view, with the click paging forwards through nextButton.
     */
    static final class NextImageViewMouseListener extends java.awt.event.MouseAdapter {
        NextImageViewMouseListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void mouseClicked(MouseEvent arg0) {
            adaptee.nextImageView_mouseClicked(arg0);
        }

        @Override
        public void mousePressed(MouseEvent arg0) {
            adaptee.nextImageView_mousePressed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class NextButtonActionListener implements java.awt.event.ActionListener {
        NextButtonActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.nextButton__action(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Release rather than press, so the field already contains the typed character when its text
     * is parsed.
     */
    static final class NumberFieldKeyListener extends java.awt.event.KeyAdapter {
        NumberFieldKeyListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void keyReleased(KeyEvent arg0) {
            adaptee.numberField_keyReleased(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class FirstButtonActionListener implements java.awt.event.ActionListener {
        FirstButtonActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.firstButton__actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class LastButtonActionListener implements java.awt.event.ActionListener {
        LastButtonActionListener(ImageArchivePanel paramLauPla) {
            adaptee = paramLauPla;
        }

        public void actionPerformed(ActionEvent arg0) {
            adaptee.lastButton__actionPerformed(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class DescriptionAreaMouseListener extends java.awt.event.MouseAdapter {
        DescriptionAreaMouseListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void mouseClicked(MouseEvent arg0) {
            adaptee.descriptionArea_mouseClicked(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Focus loss saves the texts, so edits reach the archive when the user moves to another
     * component.
     */
    static final class DescriptionAreaFocusListener extends java.awt.event.FocusAdapter {
        DescriptionAreaFocusListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void focusLost(FocusEvent arg0) {
            adaptee.descriptionArea_focusLost(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    static final class SourceAreaFocusListener extends java.awt.event.FocusAdapter {
        SourceAreaFocusListener(ImageArchivePanel paramImageArchive) {
            adaptee = paramImageArchive;
        }

        @Override
        public void focusLost(FocusEvent arg0) {
            adaptee.sourceArea_focusLost(arg0);
        }

        private ImageArchivePanel adaptee;
    }

    /**
     * Erstes Bild der Liste soll das Hauptbild werden.
     *
     * @param e
     *            ActionEvent
     */
    private void firstButton__actionPerformed(ActionEvent e) {
        // The switch uses the distance to image 1: 0 means already there, 1 means coming from
        // image 2 so a one-step shift suffices, and anything else, including -1 from position 0 in
        // an empty gallery, reloads all three views.
        int oldPosition = position;
        position = 1;
        switch (oldPosition - position) {
        case 0 :
            return;
        case 1 :
            refreshView(1);
            return;
        default :
            refreshView(0);
            return;
        }
    }

    /**
     * Klick auf das rechte Vorschau-Bild blättert weiter.
     *
     * @param e
     *            MouseEvent
     */
    private void nextImageView_mouseClicked(MouseEvent e) {
        // doClick fires nextButton's listeners only while the button is enabled, so the click
        // pages forward only when refreshView allowed it.
        nextButton.doClick();
    }

    /**
     * Klick auf das linke Vorschau-Bild blättert zurück.
     *
     * @param e
     *            MouseEvent
     */
    private void previousImageView_mouseClicked(MouseEvent e) {
        // Same for previousButton, which refreshView disables at position 0 or 1.
        previousButton.doClick();
    }

    /**
     * Sichert die Texte und merkt sich das linke Vorschau-Bild als fokussiert.
     *
     * @param e
     *            MouseEvent
     */
    private void previousImageView_mousePressed(MouseEvent e) {
        // Saving before activeView changes stores the texts typed for the middle record; the
        // pressed view then becomes the target for popup actions.
        saveCurrentText();
        activeView = previousImageView;
    }

    /**
     * Sichert die Texte und merkt sich das mittlere Bild als fokussiert.
     *
     * @param e
     *            MouseEvent
     */
    private void currentImageView_mousePressed(MouseEvent e) {
        // Same save, then the middle view becomes the target for the popup and for showFullImage.
        saveCurrentText();
        activeView = currentImageView;
    }

    /**
     * Sichert die Texte und merkt sich das rechte Vorschau-Bild als fokussiert.
     *
     * @param e
     *            MouseEvent
     */
    private void nextImageView_mousePressed(MouseEvent e) {
        // Same save, then the right view becomes the target, which getCurrentPicture maps to list
        // index position.
        saveCurrentText();
        activeView = nextImageView;
    }

    /**
     * Letztes Bild der Liste soll das Hauptbild werden.
     *
     * @param e
     *            ActionEvent
     */
    private void lastButton__actionPerformed(ActionEvent e) {
        // Position jumps to count: a distance of 1, as from 9 of 10, shifts forward once; 0 does
        // nothing, including an empty gallery where both values are 0; larger jumps reload.
        int oldPosition = position;
        position = count;
        switch (position - oldPosition) {
        case 0 :
            return;
        case 1 :
            refreshView(2);
            return;
        default :
            refreshView(0);
            return;
        }
    }

    /**
     * Wählt dasjenige Bild als Hauptbild aus, dessen Position in der Liste über das Textfeld eingegeben wurde.
     *
     * @param e
     *            KeyEvent
     */
    void numberField_keyReleased(KeyEvent e) {
        try {
            // Text that is not a number, including an emptied field, raises NumberFormatException
            // and is ignored.
            int number = Integer.parseInt(numberField.getText());
            // Clamped to 1..count: with 8 images, 12 becomes 8 and 0 or -3 becomes 1; an empty
            // gallery also ends at 1 because the lower bound is applied second.
            if (number > count) {
                number = count;
            }
            if (number <= 0) {
                number = 1;
            }
            int oldPosition = position;
            position = number;
            // Writing the value back shows the clamped number, so typing 12 with 8 images leaves 8
            // in the field.
            numberField.setText(String.valueOf(number));
            // oldPosition - position of -1 is one step forward (mode 2), 1 one step back (mode 1),
            // 0 no change; other distances reload everything.
            switch (oldPosition - position) {
            case -1 :
                refreshView(2);
                return;
            case 0 :
                return;
            case 1 :
                refreshView(1);
                return;
            default :
                refreshView(0);
                break;
            }
        } catch (NumberFormatException exception) {}
    }

    /**
     * Fügt die über den Ablage-Dialog gesammelten Dateien hinzu.
     *
     * @param e
     *            ActionEvent
     */
    void dropButton_actionPerformed(ActionEvent e) {
        // Files come from ImageDirectoryScanner; an empty list imports nothing, otherwise they
        // take the same addFiles path as the chooser import.
        ArrayList files = new ImageDirectoryScanner().getFiles();
        if (!files.isEmpty()) {
            addFiles((File[]) files.toArray(new File[0]));
        }
    }

    /**
     * Registered on descriptionArea but has no effect; saving happens on focus loss instead.
     */
    void descriptionArea_mouseClicked(MouseEvent e) {

    }

    void descriptionArea_focusLost(FocusEvent e) {
        // Leaving the description saves both texts of the middle record.
        saveCurrentText();
    }

    void sourceArea_focusLost(FocusEvent e) {
        // Leaving the source field saves both texts the same way.
        saveCurrentText();
    }


    /*
     * Entry points for the package's stand-alone forwarder classes (OpenExternalItemActionListener.java etc.);
     * each runs the same handler as the nested forwarder of that name.
     */
    static void openExternalItemActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.openExternalItem_actionPerformed(evt);
    }

    static void importButtonActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.importButton__action(evt);
    }

    static void dropButtonActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.dropButton_actionPerformed(evt);
    }

    static void deleteButtonActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        // Runs the same confirmation and range check as the delete button.
        owner.deleteButton__action(evt);
    }

    static void previousButtonActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.previousButton__action(evt);
    }

    static void nextButtonActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.nextButton__action(evt);
    }

    static void firstButtonActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.firstButton__actionPerformed(evt);
    }

    static void saveItemActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.saveItem_actionPerformed(evt);
    }

    static void lastButtonActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.lastButton__actionPerformed(evt);
    }

    static void size1ItemActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.size1Item_actionPerformed(evt);
    }

    static void size2ItemActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.size2Item_actionPerformed(evt);
    }

    static void fullSizeItemActionPerformed(ImageArchivePanel owner, ActionEvent evt) {
        owner.fullSizeItem_actionPerformed(evt);
    }

    static void descriptionAreaFocusLost(ImageArchivePanel owner, FocusEvent evt) {
        owner.descriptionArea_focusLost(evt);
    }

    static void sourceAreaFocusLost(ImageArchivePanel owner, FocusEvent evt) {
        owner.sourceArea_focusLost(evt);
    }

    static void numberFieldKeyReleased(ImageArchivePanel owner, KeyEvent evt) {
        owner.numberField_keyReleased(evt);
    }

    /**
     * Click handlers reached here page through doClick, so they obey the buttons' enabled state
     * just like the nested forwarders.
     */
    static void previousImageViewMouseClicked(ImageArchivePanel owner, MouseEvent evt) {
        owner.previousImageView_mouseClicked(evt);
    }

    static void previousImageViewMousePressed(ImageArchivePanel owner, MouseEvent evt) {
        owner.previousImageView_mousePressed(evt);
    }

    static void currentImageViewMousePressed(ImageArchivePanel owner, MouseEvent evt) {
        owner.currentImageView_mousePressed(evt);
    }

    /**
     * Takes a release event but runs the click handler, so a left-button release opens the viewer
     * for the pressed view.
     */
    static void currentImageViewMouseReleased(ImageArchivePanel owner, MouseEvent evt) {
        owner.currentImageView_mouseClicked(evt);
    }

    static void nextImageViewMouseClicked(ImageArchivePanel owner, MouseEvent evt) {
        owner.nextImageView_mouseClicked(evt);
    }

    static void nextImageViewMousePressed(ImageArchivePanel owner, MouseEvent evt) {
        owner.nextImageView_mousePressed(evt);
    }

    /** Arrow keys page through the images, as in panel_keyReleased. */
    void keyPressed(KeyEvent e) {
        // Feeds key presses to the release handler, so whichever event a caller forwards, the
        // arrows page with the same enabled checks.
        panel_keyReleased(e);
    }
}
