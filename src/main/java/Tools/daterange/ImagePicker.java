/*
 * Panel that displays one image scaled to fit and, while active, lets the user pick or clear it
 * through ImagePanelMouseHandler. Mouse listeners are routed to the inner label, so the handler
 * registered in the constructor reacts to clicks on the label, which fills the panel. setImage
 * stores the image and shows the load text when there is none; paintComponent draws the stored
 * image centred.
 */
package Tools.daterange;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.swingx.JXImageView;

public final class ImagePicker extends JPanel {
	
	private Image image;
	JLabel label;
	/**
	 * Read by ImagePanelMouseHandler; while false, clicks and hover effects do nothing.
	 */
	boolean active = false;
	private String tooltipText = "";
	private String loadText = "";
	private ImagePanelMouseHandler mouseHandler = new ImagePanelMouseHandler(this);
	ResourceBundle bundle;
	private JFrame frame;
	
	public ImagePicker() {
		new JXImageView();
		this.label = new JLabel();
		// Panel name and all label texts come from the same resource bundle; a missing key throws
		// MissingResourceException.
		setName(ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ImagePanel").getString("PANEL_DESCRIPTION"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
	            layout.createParallelGroup(Alignment.LEADING)
	                .addComponent(label, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
	                );
	    layout.setVerticalGroup(
	            layout.createParallelGroup(Alignment.LEADING)
	                .addComponent(label, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
	                );   
		bundle = ResourceBundle.getBundle("Tools/JavaExtensions/GUI/ImagePanel");
		loadText = bundle.getString("LOAD_PICTURE");
		tooltipText = bundle.getString("MSG_TOOLTIP");
		addMouseListener(mouseHandler);
		frame = new JFrame(bundle.getString("IMAGE_VIEWER"));
		frame.setSize(800,600);
		frame.add(ImagePicker.this);
	}
	
	public final Image getImage() {
		return image;
	}
	public final void setImage(Image image) {
		// A negative size means the image's dimensions are unknown, for example when loading
		// failed, so it is treated as no image.
		if (image != null && (image.getHeight(null) < 0 || image.getWidth(null) < 0) ) 
			image = null;
		this.image = image;
		label.setText(image == null ? loadText : "");
		invalidate();
		repaint();			
	}
	public final void setActive(boolean active) {
		// Does nothing when the state is unchanged; otherwise it clears the active decorations or
		// sets the load text, tooltips and lowered border.
		if (active!=this.active) {
			if (this.active) {
				label.setText("");
				label.setToolTipText("");
				this.setToolTipText(null);
				this.setBorder(null);
			}
			this.active = active;
			if (this.active) {
				label.setText(loadText);
				label.setToolTipText(tooltipText);
				this.setToolTipText(tooltipText);
				this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			}
			repaint();
		}
	}
	@Override
	protected final void paintComponent( Graphics g ) {
		super.paintComponent( g );
		Graphics2D g2d = (Graphics2D)g;
		Image image  = this.image;
		if( image != null ) {
			int iw = image.getWidth( null );
			int ih = image.getHeight( null );
			if( iw == -1 || ih == -1 ) return;
			Insets insets = getInsets();
			int width = getWidth() - insets.left - insets.right;
			int height = getHeight() - insets.top - insets.bottom;

			// scale to fit while keeping the aspect ratio
			int w;
			int h;
			// Example: inner area 200x100 and image 400x100 give 0.5 < 1, so w = 200, h = 50, then
			// x = 0 and y = 25 plus the insets.
			if((float)width/iw < (float)height/ih) {
				w = width;
				h = (int)(ih*((float)width/iw));
			} else {
				h = height;
				w = (int)(iw*((float)height/ih));	
			}

			int x = ((width - w) / 2) + insets.left;
			int y = ((height - h) / 2) + insets.top;
			g2d.drawImage(image, x, y, w, h, null);
		}
	}

	/**
	 * Redirects listeners to the label, so label must exist before any call; the constructor
	 * creates it first.
	 */
	@Override
	public final void addMouseListener(MouseListener m) {
		label.addMouseListener(m);
	}
	
}
