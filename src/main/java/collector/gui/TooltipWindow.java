/*
 * showItem loads the object by id, rebuilds both labels and makes the window visible, or hides the
 * window when no object is found. A scaled picture goes on the left and HTML text on the right.
 * Every text value is escaped first so that &, < and > in object data show literally instead of
 * being read as markup.
 */
package collector.gui;

import app.amazon.CollectorUtil;
import collector.model.CollectorItem;
import collector.model.CustomField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Fenster mit einer Kurzinfo zum Objekt unter dem Mauszeiger: Bild, Bezeichnung, Hersteller,
 * Herstellungsdatum und die ausgefüllten freien Felder.
 */
final class TooltipWindow extends JWindow
{
	/**
	 * This is the upper bound passed to getFilledFields for the number of free fields listed under
	 * the header.
	 */
	private static final int MAX_FIELDS = 8;

	private JLabel imageLabel = new JLabel();
	private JLabel textLabel = new JLabel();

	TooltipWindow()
	{
		JPanel content = new JPanel(new BorderLayout(8, 0));
		content.setBackground(new Color(255, 255, 225));
		content.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(6, 6, 6, 6)));
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textLabel.setVerticalAlignment(SwingConstants.TOP);
		content.add(imageLabel, BorderLayout.WEST);
		content.add(textLabel, BorderLayout.CENTER);
		setContentPane(content);
	}

	/**
	 * Zeigt die Kurzinfo des Objekts; ein nicht vorhandenes Objekt blendet das Fenster aus.
	 */
	final void showItem(int itemId)
	{
		CollectorItem item = CollectorItem.loadItem(itemId);
		if (item == null) {
			setVisible(false);
			return;
		}
		BufferedImage image = item.getImage();
		if (image != null) {
			// The picture is fitted into a square of the window's current height minus 20 while
			// keeping its aspect ratio. For example, a 400x200 image in a 120-high window gives
			// size 100, scale 0.25 and an icon of 100x50.
			int size = getHeight() - 20;
			double scale = Math.min((double) size / image.getWidth(), (double) size / image.getHeight());
			imageLabel.setIcon(new ImageIcon(image.getScaledInstance((int) (image.getWidth() * scale),
					(int) (image.getHeight() * scale), Image.SCALE_SMOOTH)));
		} else {
			imageLabel.setIcon(null);
		}
		// The title is always shown in bold, while an empty manufacturer or date line is left out.
		StringBuilder html = new StringBuilder("<html><b>");
		html.append(escape(item.title)).append("</b><br>");
		if (item.manufacturer != null && !item.manufacturer.isEmpty())
			html.append(escape(item.manufacturer)).append("<br>");
		String date = CollectorUtil.formatDate(item);
		if (!date.isEmpty())
			html.append(escape(date)).append("<br>");
		// The blank line separates the header from the list of free fields.
		html.append("<br>");
		for (Iterator i = item.getFilledFields(MAX_FIELDS).iterator(); i.hasNext();) {
			CustomField field = (CustomField) i.next();
			html.append(escape(field.name)).append(": ").append(escape(field.value)).append("<br>");
		}
		html.append("</html>");
		textLabel.setText(html.toString());
		setVisible(true);
	}

	private static String escape(String text)
	{
		if (text == null)
			return "";
		// & is replaced first so the entities inserted afterwards are not escaped a second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
