/*
 * Mouse listener that holds a TrainingSessionFrame and a Marker; its click handler has an empty
 * body, so a click changes no state.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Tools.daterange.Marker;

final class MarkerClickListener extends MouseAdapter {

    private TrainingSessionFrame owner;
    private Marker marker;

    MarkerClickListener(TrainingSessionFrame owner, Marker marker) {
        this.owner = owner;
        this.marker = marker;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    }
}
