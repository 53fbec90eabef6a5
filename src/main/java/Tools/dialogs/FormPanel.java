package Tools.dialogs;

import java.awt.Dimension;

import javax.swing.JPanel;

import Tools.widget.TextPopupMenu;

/**
 * Grundlegendes Panel, welches in {@link FormDialog}-Objekte eingebettet werden kann.
 */
public abstract class FormPanel extends JPanel {

    /**
     * Verweist auf den Host-Dialog
     */
    public FormDialog host;

    /**
     * @return Titel, der dieses Panel repräsentiert
     */
    protected abstract String getTitle();

    /**
     * @return true, wenn keine Eingabe fehlt, ansonsten false
     */
    protected abstract boolean isComplete();

    /**
     * @return Code, der die Größe bestimmt
     */
    protected abstract int getSizeCode();

    /**
     * Hängt das Text-Kontextmenü an dieses Panel an.
     */
    protected void relayout() {
        TextPopupMenu.attachToAll(this);
    }

    /**
     * @return Dimension nach Kode, null bei Kode -1
     */
    protected final Dimension sizeForCode() {
        int code = getSizeCode();

        // A code of -1 gives no fixed size, so the caller has to handle null.
        if (code == -1) {
            return null;
        }

        if (code == 9) {
            return new Dimension(800, 650);
        }

        if (code == 8) {
            return new Dimension(1000, 650);
        }

        if (code == 1) {
            return new Dimension(320, 200);
        }

        if (code == 2) {
            return new Dimension(320, 400);
        }

        if (code == 3) {
            return new Dimension(320, 600); //HÖHER
        }

        if (code == 4) {
            return new Dimension(640, 480);
        }

        if (code == 5) {
            return new Dimension(640, 300);
        }

        if (code == 6) {
            return new Dimension(800, 600);
        }

        if (code == 7) {
            return new Dimension(1000, 400);
        }

        if (code == 10) {
            return new Dimension(800, 300);
        }

        // Every code not listed, such as 0 or 11, falls back to 600 x 400.
        return new Dimension(600, 400);
    }

    /**
     * Beendet den Dialog über den Host.
     */
    public final void finish() {
        // host must already be set by the embedding FormDialog, otherwise this throws
        // NullPointerException.
        host.onOk();
    }

    /**
     * @return Text der Okay-Schaltfläche
     */
    protected String getOkText() {
        return "OK";
    }

    /**
     * @return Text der Abbrechen-Schaltfläche
     */
    protected String getCancelText() {
        return "Abbrechen";
    }

    /**
     * Reicht die beiden Texte an den Host weiter.
     *
     * @param key   erster Text
     * @param value zweiter Text
     */
    protected final void notifyHost(String key, String value) {
        // Passes both texts to the host's addExtraButton; needs host to be set, just like finish.
        host.addExtraButton(key, value);
    }

    /**
     * @return true, wenn der Dialog abgebrochen werden darf.
     */
    protected boolean isCancellable() {
        return true;
    }
}
