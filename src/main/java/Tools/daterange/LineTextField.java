package Tools.daterange;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JTextField;

public final class LineTextField extends JTextField {

	private boolean strikeThrough = false;
	private boolean underline = false;

	// Constructor
	public LineTextField()
	{
		super();
	}

	public LineTextField(String str)
	{
		super(str);
	}
	
	@Override
	public final void paint (Graphics e) {
		super.paint(e);
	    FontMetrics metrics = getFontMetrics(getFont());
	    int height = getHeight();
	    if (strikeThrough) {
	    	// The text ascent is centred in the field. Example: height 20 and ascent 12 give y = 4
	    	// + 6 + 1 = 11, around the middle of the glyphs.
	    	int y = (height - metrics.getAscent()) / 2 + metrics.getAscent() / 2 + 1;
	        int width = metrics.stringWidth(getText());
	        // Draws from x = 0 to the text width, and only for non-empty text.
	        if (getText().length()>0)
	        	e.drawLine(0,y,width,y);
	    }
	    if (underline) {
	    	// Same example: y = 4 + 12 - 1 = 15, one pixel above that baseline.
	    	int y = (height - metrics.getAscent()) / 2 + metrics.getAscent()-1;
	        int width = metrics.stringWidth(getText());
	        if (getText().length()>0)
	        	e.drawLine(0,y,width,y);
	    }
	}
	public final void setStrikeThrough(boolean strikeThrough) {
		this.strikeThrough = strikeThrough;
	}
	public final void setUnderline(boolean underline) {
		this.underline =  underline;
	}
}
