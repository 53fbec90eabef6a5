package app.coach.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

/**
 * A freehand line kept as a list of points; each point carries the colour and stroke in force when
 * it was added.
 */
public final class Polyline {
    // Hält eine Liste von DrawStyle-Objekten (Punkte / Liniensegmente)
    public Vector segments;
    // Standard-Farbe für neue Segmente
    public Color color;
    // Linienstil für neue Segmente
    public Stroke stroke = new BasicStroke(1.0f);

    // Konstruktor: initialisiert die Segmentliste und Standardfarbe
    public Polyline() {
        this.segments = new Vector<DrawStyle>();
        this.color = Color.black;
    }

    // Zeichnet alle Segmente auf das Graphics-Objekt
    public final void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // start bei Index 1, um jeweils mit dem Vorgängerpunkt zu verbinden
        for (int i = 1; i < this.segments.size(); ++i) {
            // vorheriges Segment (Start des Strichs)
            DrawStyle ds1 = (DrawStyle) this.segments.elementAt(i - 1);
            // aktuelles Segment (Ende des Strichs)
            DrawStyle ds2 = (DrawStyle) this.segments.elementAt(i);
            // Segments starting at a point with negative size are skipped, which breaks the line
            // into separate strokes.
            if (!(ds1.size >= 0)) continue;
            // setze Zeichenfarbe und Stroke passend zum ersten Punkt des Segments
            g2.setColor(ds1.color);
            g2.setStroke(ds1.stroke);
            g2.drawLine(ds1.x, ds1.y, ds2.x, ds2.y);
        }
    }

    // Fügt einen neuen Punkt (Segment) hinzu mit Größe und aktueller Farbe/Stroke
    public final void addPoint(int x, int y, int size) {
        // Later changes to colour or stroke affect only points added afterwards.
        this.segments.addElement(new DrawStyle(x, y, size, this.color, this.stroke));
    }

    // Entfernt Punkte vom Ende her bis einschließlich des ersten Punktes mit size > 0
    public final void trimPoints() {
        // iteriere rückwärts über alle Segmente
        int i = this.segments.size() - 1;
        // Removes from the end through the last point with size above 0, e.g. sizes [1, 2, 0, 0]
        // become [1]; with none above 0 the list empties.
        while (i >= 0) {
            // lese Größe des aktuellen Segmentes
            int size = ((DrawStyle) this.segments.elementAt(i)).size;
            // entferne es aus der Liste
            this.segments.removeElementAt(i);
            // wenn Größe <= 0, weiter mit dem vorherigen Punkt; sonst abbrechen
            if (size <= 0) {
                --i;
                continue;
            }
            // Any negative value ends the loop once a positive-size point is removed.
            i = -10;
        }
    }
}
