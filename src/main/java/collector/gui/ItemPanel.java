/*
 * Shows one collector item as a split pane, with HTML text about the item on the left and its
 * image on the right. Data arrives through loadItemById, which takes the image from the item, or
 * through setItem, which reads it from a URL. Each resize puts the divider at half the width, then
 * rebuilds the text for the new label size and rescales the image. Mouse clicks toggle a highlight
 * when selection is enabled, or open the item on a multi-click.
 */
package collector.gui;

import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImageView;

import Tools.NumberParser;
import Tools.calendarui.CalendarPicker;
import Tools.util.HtmlBuilder;
import Tools.util.FileUtil;
import app.ui.ModuleRegistry;
import collector.model.CollectorItem;
import collector.model.CustomField;
import app.amazon.CollectorUtil;

public final class ItemPanel extends JPanel {

	JXImageView imageView;
	JSplitPane splitPane;
	JLabel infoLabel;
	/**
	 * image holds the unscaled source; refreshImage rescales from it on every call instead of
	 * scaling an already scaled copy.
	 */
	private int pendingIndex = 0;
	CollectorItem item;
	private BufferedImage image;
	boolean selectionEnabled = false, highlighted = false;
	Color highlightColor;
	private java.util.ResourceBundle bundle = ResourceBundle.getBundle(
			"Modules.Collector.GUI.CollectorStrings");

	public ItemPanel() {

		initComponents();
		// The default panel background is stored so that removing the highlight can restore it.
		highlightColor = new JPanel().getBackground();
	}

	public ItemPanel(int itemId) {
		initComponents();
		loadItemById(itemId);
	}

	/**
	 * Returns false and leaves the view unchanged when no item is found for the id.
	 */
	public final boolean loadItemById(int id) {

		item = CollectorItem.loadItem(id);
		if (item == null) {
			return false;
		}

		this.image = item.getImage();

		refreshImage();
		refreshInfo();

		return true;
	}

	/**
	 * The content depends on the current label size. HtmlBuilder gets 2 when the height is 190 or
	 * less and 3 otherwise. Price and value, when nonzero, are added only from a width of 110.
	 * Filled custom fields are added only from a width of 140. An 80 wide label shows just the
	 * basic fields.
	 */
	final void refreshInfo() {

		if (item == null) {

			infoLabel.setText(new String());
			return;
		}

		int height = infoLabel.getHeight();
		HtmlBuilder builder = new HtmlBuilder(height <= 190 ? 2 : 3);

		builder.appendTextWithBreak(item.manufacturer);
		builder.appendHeading(item.articleNumber);
		builder.appendField("hergestellt",
				(Object) CollectorUtil.formatDate(item));

		builder.appendField(bundle.getString("Kaufdatum"),
				(Object) CalendarPicker.formatDateDefault(item.purchaseDate));

		String amountLabel = CollectorUtil.lookupTypeName(bundle,
				"Anzahl", item.getTypeId());

		builder.appendField(amountLabel, (Object) NumberParser.formatInt(item.quantity, -1));

		if (infoLabel.getWidth() >= 110) {

			if (item.purchasePrice != 0) {
				builder.appendField("Kaufpreis",
						(Object) NumberParser.formatFloat(item.purchasePrice, 2));
			}

			if (item.collectorValue != 0) {
				builder.appendField("Wert",
						(Object) NumberParser.formatFloat(item.collectorValue, 2));
			}
		}

		if (infoLabel.getWidth() >= 140) {

			Vector fields = item.getFilledFields(9);
			for (int i = 0; i < fields.size(); i++) {

				CustomField field = (CustomField) fields.get(i);
				builder.appendField(field.name, (Object) field.value);
			}
		}
		// The maximum size is fixed to the preferred size from before the new text is set.
		infoLabel.setMaximumSize(infoLabel.getPreferredSize());
		infoLabel.setText(builder.toHtml());
	}

	final void refreshImage() {

		if (image == null) {

			try {
				imageView.setImage((java.awt.Image) null);
				return;
			} catch (Exception ex) {
				return;
			}
		}

		// Before layout the view has a zero size, so the image is shown unscaled instead of being
		// scaled to nothing.
		if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {

			imageView.setImage(image);
			return;
		}

		BufferedImage scaledImage = NumberParser.scaleImage(imageView.getSize(), image);
		imageView.setImage(scaledImage);
	}

	public final void setItem(CollectorItem item) {

		this.item = item;
		refreshInfo();

		try {

			// The image is loaded from the URL in spareText2. A bad URL or read error clears the
			// image.
			image = ImageIO.read(new URL(item.spareText2));
			refreshImage();

		} catch (Exception ex) {
			// Clearing the image here keeps a later refreshImage from bringing back the previous
			// item's picture.
			image = null;
			imageView.setImage((java.awt.Image) null);
		}
	}

	public final CollectorItem getItem() {
		return item;
	}

	private void initComponents() {

		splitPane = new JSplitPane();
		imageView = new JXImageView();
		infoLabel = new JLabel();

		setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204), 3));
		addMouseListener(new PanelClickListener(this));
		addComponentListener(new PanelResizeListener(this));

		splitPane.setDividerLocation(200);

		imageView.addMouseListener(new ImageClickListener(this));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(imageView);
		imageView.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 125, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 127, Short.MAX_VALUE));

		splitPane.setRightComponent(imageView);

		infoLabel.setOpaque(true);
		infoLabel.setVerticalAlignment(SwingConstants.TOP);
		infoLabel.setVerticalTextPosition(SwingConstants.TOP);
		infoLabel.addMouseListener(new InfoLabelClickListener(this));

		splitPane.setLeftComponent(infoLabel);

		javax.swing.GroupLayout layout2 = new javax.swing.GroupLayout(this);
		setLayout(layout2);
		layout2.setHorizontalGroup(
				layout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(splitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE));
		layout2.setVerticalGroup(
				layout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(splitPane));
	}

	public final void enableHighlight(boolean enable) {
		selectionEnabled = true;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	static void panelClicked(ItemPanel panel, MouseEvent evt) {
		System.out.println("CLI");
	}

	static void panelResized(ItemPanel panel, ComponentEvent evt) {

		// The divider goes to half the panel width, so a 400 wide panel puts it at 200; the text
		// and image are then rebuilt for the new sizes.
		int dividerLocation = panel.getWidth() / 2;
		panel.getSize();
		panel.splitPane.setDividerLocation(dividerLocation);
		panel.refreshInfo();
		panel.refreshImage();
	}

	// a single click toggles the highlight, a double click opens the item
	static void itemClicked(ItemPanel panel, MouseEvent evt) {

		// A single click does nothing when selection is disabled.
		if (evt.getClickCount() == 1) {
			if (panel.selectionEnabled) {
				if (panel.highlighted) {
					panel.imageView.setBackground(panel.highlightColor);
					panel.infoLabel.setBackground(panel.highlightColor);
				} else {
					panel.infoLabel.setBackground(Color.LIGHT_GRAY);
					panel.imageView.setBackground(Color.LIGHT_GRAY);
				}
				panel.highlighted = !panel.highlighted;
				return;
			}
		} else {
			// On a multi-click, a spareText3 target is opened first. Otherwise the item is shown in
			// the collection module when that module has a frame.
			if (panel.item != null && panel.item.spareText3 != null) {
				FileUtil.openUrlInBrowser(panel.item.spareText3);
				return;
			}
			CollectionFrame dialog;
			if (panel.item != null && (dialog = (CollectionFrame) ModuleRegistry.getFrameObject(CollectionFrame.class)) != null) {
				dialog.showItem(panel.item);
			}
		}
	}
}
