package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Eigener PropertyChangeListener fuer ein TaskPane in der Spalte der Taskpanes.
 * Wird ein Pane aufgeklappt, wird das bisher aktive Pane zugeklappt, sodass
 * immer nur ein Pane geoeffnet ist.
 */
final class PaneCollapseListener implements PropertyChangeListener {

    /** Referenz des Task-Panes */
    private JXTaskPane pane;

    /**
     * Konstruktor
     *
     * @param section MenuSection, welches das JXTaskPane repraesentiert
     * @param pane    JXTaskPane das zu ueberwachende Task-Pane
     */
    PaneCollapseListener(MenuSection section, JXTaskPane pane) {
        this.pane = pane;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        // Only collapse changes are handled. Expanding a pane collapses the previously active one,
        // which keeps one pane open.
        if (evt.getPropertyName().equals("collapsed")) {

            //source des Events
            final Object source = evt.getSource();
            if (source instanceof JXTaskPane) {
                JXTaskPane pane = (JXTaskPane) source;

                //Pane ist gerade geschlossen, dann tue nichts
                if (pane.isCollapsed())
                    return;

                //Pane ist bereits aktiv? Dann nichts weiter tun
                if (pane == MenuSection.activePane)
                    return;
            }
            //bisher aktives Pane zuklappen, falls vorhanden
            if (MenuSection.activePane != null) {
                // Collapsing the old pane fires this listener again; that nested call returns
                // early because the pane is collapsed.
                MenuSection.activePane.setCollapsed(true);
                MenuSection.activePane = null;
            }
            //Merken des aktuell aktiven Panes
            if (!pane.isCollapsed())
                MenuSection.activePane = pane;
        }
    }
}
