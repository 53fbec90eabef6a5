/*
 * Groups a position, size, colour and stroke, set once in the constructor, in package-private
 * fields.
 */
package app.coach.ui;

import java.awt.Color;
import java.awt.Stroke;

public final class DrawStyle {
	int x;
	int y;
	int size;
	Color color;
	Stroke stroke;

	public DrawStyle(int xx, int yy, int s, Color c, Stroke stroke) {
		this.x = xx;
		this.y = yy;
		this.size = s;
		this.color = c;
		this.stroke = stroke;
	}

}
