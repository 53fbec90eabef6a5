/*
 * Shows one animal as a bordered card. An HTML text pane inside a scroll pane fills the card.
 * refreshContent colours the card by the animal's category and writes the details into the text
 * pane. When the animal has an image that fits the card, refreshContent centres it at the bottom
 * and shrinks the text area above it. setCardColor recolours every part afterwards, and
 * forwardMouseClick hands clicks on to the listener given to setMouseListener, if one is set.
 */
package app.breeding.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import app.animal2.Animal;

/**
 * Karte mit den HTML-Details eines Tieres und optionalem Bild.
 */
public final class AnimalInfoPane extends JLayeredPane
{
	private JTextPane textPane;
	private JScrollPane scrollPane;
	private Animal animal;
	MouseAdapter mouseListener;
	private JPanel imagePanel;

	public AnimalInfoPane(Animal animal)
	{
		scrollPane = new JScrollPane();
		textPane = new JTextPane();
		setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		setOpaque(true);
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		textPane.setBorder(null);
		textPane.setContentType("text/html"); // NOI18N
		textPane.setEditable(false);
		textPane.setOpaque(false);
		textPane.addMouseListener(new TreeMouseAdapter(this));
		scrollPane.setViewportView(textPane);
		// JLayeredPane has no layout manager, so its children need explicit bounds; these starting
		// bounds are replaced in refreshContent.
		scrollPane.setBounds(0, 0, 270, 90);
		add(scrollPane, JLayeredPane.DEFAULT_LAYER);

		this.animal = animal;
		textPane.setOpaque(true);
		if (animal == null) return;
		updateUI();
	}

	public Animal getAnimal()
	{
		return animal;
	}

	public void refreshContent()
	{
		// Sizes come from the pane's current bounds, so those must be set before this runs;
		// without an animal nothing changes.
		if (animal == null) return;
		// Categories other than 1 and 2 keep the current background colour.
		if (animal.category == 1)
		{
			setBackground(Color.YELLOW);
			textPane.setBackground(Color.YELLOW);
		}
		else if (animal.category == 2)
		{
			setBackground(Color.ORANGE);
			textPane.setBackground(Color.ORANGE);
		}
		animal.showDetails(textPane);
		// Without an image, the text fills the card minus the one-pixel border at the top and at
		// the bottom.
		int h = getHeight()-2;
		BufferedImage img = animal.getImage(false);
		if (img != null)
		{
			imagePanel = new JPanel();
			imagePanel.setBounds(getBounds());
			imagePanel.setOpaque(true);
			imagePanel.setBackground(textPane.getBackground());
			add(imagePanel, -6000);
			// Only an image no larger than the card is shown. Example: a 270 x 90 card and a 100 x
			// 40 image give the label x = (270-100)/2 = 85 and y = 90-40-1 = 49, so the text
			// height becomes 45 and the backing panel starts at y 46 with height 43.
			if (img.getHeight() <= getHeight() && img.getWidth() <= getWidth())
			{
				JLabel picLabel = new JLabel(new ImageIcon(img));
				add(picLabel);
				picLabel.setOpaque(true);
				picLabel.setBounds((getWidth() - img.getWidth()) / 2, getHeight() - img.getHeight() - 1, img.getWidth(), img.getHeight());
				setLayer(picLabel, 50);
				h = picLabel.getY() - 4;
				imagePanel.setBounds(1, picLabel.getY() - 3, getWidth()-1, picLabel.getHeight()+3);
			}
		}
		scrollPane.setBounds(1, 1, this.getWidth() - 2, h);
		setLayer(textPane, 100);
		scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension (10,0));
	}

	public void setCardColor(Color col)
	{
		setBackground(col);
		textPane.setBackground(col);
		scrollPane.setBackground(col);
		// imagePanel exists only after refreshContent has found an image for the animal.
		if (imagePanel != null)
		{
			imagePanel.setBackground(col);
		}
	}

	protected void setMouseListener(MouseAdapter mouseListener)
	{
		this.mouseListener = mouseListener;
	}

	// leitet einen Mausklick auf den Text an den gesetzten Listener weiter
	static void forwardMouseClick(AnimalInfoPane pane, MouseEvent event)
	{
		// When no listener has been set, clicks are dropped.
		if (pane.mouseListener != null)
		{
			pane.mouseListener.mouseClicked(event);
		}
	}
}
