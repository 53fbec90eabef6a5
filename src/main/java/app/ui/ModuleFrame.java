package app.ui;

import javax.swing.JInternalFrame;

import Tools.widget.TextPopupMenu;

/**
 * Basis-Frame fuer alle Module der Hauptanwendung.
 *
 * <p>Verwaltet Initialisierung, Refresh-Logik und Schreibrechte fuer die
 * Module der Anwendung.
 */
public abstract class ModuleFrame extends JInternalFrame {

    /** Schreibzugriff fuer das Modul */
    private boolean writable = true;

    /** Flag, ob das Modul bereits initialisiert wurde */
    private boolean initialized = false;

    /** Flag, ob ein Refresh noetig ist */
    private boolean dirty = true;

    /** Flag, dass die Initialisierung noch aussteht; unterdrueckt Refreshs */
    private boolean needsInit = true;

    /** wird nicht ausgewertet */
    private boolean locked = false;

    /** Standard-Konstruktor */
    public ModuleFrame() {
        // The attached listener has empty handlers, so frame events cause no action here.
        this.addInternalFrameListener(new ModuleFrameListener(this));
    }

    /**
     * Setzt den Schreibzugriff des Moduls.
     *
     * @param writeAccess true fuer Schreibzugriff
     */
    protected abstract void setWriteAccess(boolean writeAccess);

    /**
     * Liefert den Titel des Moduls.
     *
     * @return der Tab/Frame-Titel
     */
    protected abstract String getFrameTitle();

    /**
     * Gibt an, ob das Modul schreibbar ist.
     *
     * @return true, wenn das Modul schreibbar ist
     */
    public final boolean isWritable() {
        // Every call prints the write flag to standard output.
        System.out.println("write " + writable);
        return writable;
    }

    /**
     * Initialisiert den initialen Inhalt des Moduls.
     */
    protected abstract void initContent();

    /**
     * Aktualisiert den Inhalt, sofern das Modul bereits initialisiert ist.
     */
    public final void refresh() {
        // Kein Refresh in ModuleFrame, wenn das Modul noch nicht initialisiert ist.
        if (this.needsInit)
            return;

        MainFrame.setBusyOn(this, true);
        this.refreshContent();
        MainFrame.setBusyOn(this, false);
        // dirty is cleared only after refreshContent returns, so an exception keeps the module
        // marked for refresh.
        this.dirty = false;
    }

    /**
     * Setzt die Beschreibung fuer dieses Modul.
     *
     * @param moduleDescriptor die Modul-Entry-Beschreibung
     */
    protected final void setDescriptor(ModuleEntry moduleDescriptor) {
        this.descriptor = moduleDescriptor;
    }

    /**
     * Aktualisiert den Inhalt des Moduls (implementiert in Unterklasse).
     */
    protected abstract void refreshContent();

    /**
     * Markiert, dass das Modul bei der naechsten Anzeige aktualisiert werden muss.
     */
    public final void markForRefresh() {
        this.dirty = true;
    }

    /**
     * Zeigt das Modul an. Initialisiert bei Bedarf und macht es sichtbar.
     */
    protected final void showModule() {
        // This runs once per frame. The descriptor must be set before it, otherwise
        // descriptor.writable throws NullPointerException.
        if (!this.initialized) {
            setTitle(getFrameTitle());
            MainFrame.setBusyOn(this, true);
            initContent();
            MainFrame.setBusyOn(this, false);
            setWriteAccess(descriptor.writable);
            writable = descriptor.writable;
            TextPopupMenu.attachToAll(this);
            initialized = true;
            // needsInit is cleared before the dirty check below, so the refresh on first display
            // is not skipped.
            this.needsInit = false;
        }

        if (dirty) {
            refresh();
        }

        // Maximize, show and select may be vetoed; the exception is only printed and the module
        // stays partly shown.
        try {
            this.setMaximum(true);
            this.setVisible(true);
            this.setSelected(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Setzt das Flag, das Refreshs bis zur Initialisierung unterdrueckt.
     *
     * @param needsInit true, um Refreshs zu unterdruecken
     */
    public final void setNeedsInit(boolean needsInit) {
        // Setting this to true again after initialization suppresses later refreshes until it is
        // cleared.
        this.needsInit = needsInit;
    }

    /** Beschreibung des Moduls (Rueckverweis auf den ModuleEntry) */
    private ModuleEntry descriptor;
}
