package Tools.dialogs;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JWindow;

/**
 * Rahmenloses Fenster, dessen Größe über {@link #computeSize()} festgelegt wird
 * und dessen Layout sich nach einem Modus richtet.
 */
public abstract class PopupWindow extends JWindow {

    protected int layoutMode;

    /**
     * Erstellt ein neues Fenster
     *
     * @param host Besitzer-Dialog
     */
    public PopupWindow(JDialog host) {
        super(host);
    }

    /**
     * @return Berechnet Breite und Höhe.
     */
    protected abstract Dimension computeSize();

    /**
     * Setzt im Fenster die gewünschte, gleiche Größe passend ein.
     */
    public final void fixSize() {
        // computeSize is called once, and the same value is used as both minimum and maximum,
        // which pins the window to that size.
        Dimension size = computeSize();
        setMinimumSize(size);
        setMaximumSize(size);
    }

    /**
     * Berechnet das Layout neu.
     */
    public abstract void updateLayout();

    /**
     * Setzt den Layout-Modus. Das Layout wird neu berechnet, wenn sich der Modus ändert
     * oder das Fenster nicht sichtbar ist.
     *
     * @param i Der neue Layout-Modus.
     */
    public final void setLayoutMode(int i) {
        // A changed mode always triggers a new layout. For an unchanged mode the layout is only
        // redone while the window is hidden, so a visible window is never laid out again for
        // nothing.
        if (i != layoutMode) {
            layoutMode = i;
            updateLayout();
        } else if (i == layoutMode) {
            if (!isVisible()) {
                updateLayout();
            }
        }
    }
}
