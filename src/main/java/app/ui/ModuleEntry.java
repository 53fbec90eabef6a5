package app.ui;

import javax.swing.JInternalFrame;

import app.callback.BooleanCallback;

/**
 * Beschreibt ein Modul mit seinen Stammdaten: Klasse, Titel, Icon-Schluessel,
 * Berechtigungen und Panel-/Frame-Instanzen.
 */
public final class ModuleEntry {

    /** Klasse des Moduls (z.B. ContactsFrame.class) */
    public Class moduleClass;

    /** Angezeigter Titel im Menue */
    public String title;

    /** Basisname fuer Icons */
    public String key;

    /** Schreibzugriff fuer den aktuellen Benutzer */
    public boolean writable;

    /** Zugriff auf das Modul ist erlaubt */
    public boolean enabled;

    /** Lazy-erzeugte Button-Panel-Instanz */
    private ModuleButton panel;

    /** Lazy-erzeugte Frame/Panel-Instanz */
    public JInternalFrame frame;

    public ModuleEntry(Class moduleClass, String title, String key) {
        this.moduleClass = moduleClass;
        this.title = title;
        this.key = key;
    }

    /**
     * Liefert die Button-Panel-Instanz.
     * Wird lazy erzeugt, wenn noch kein Panel vorhanden ist.
     * Erzeugt bei Bedarf einen neuen ModuleButton und speichert ihn
     * intern fuer spaetere Aufrufe.
     *
     * @return ModuleButton – der gespeicherte oder neu erstellte Button
     */
    public final ModuleButton getPanel() {
        if (this.panel == null) {
            this.panel = new ModuleButton(this);
        }
        return this.panel;
    }

    /**
     * Liefert die Frame-Instanz des Moduls.
     * Erzeugt bei Bedarf eine neue Instanz ueber die Modulklasse,
     * setzt das Frame-Icon auf null und initialisiert den
     * Descriptor bzw. Berechtigungen.
     *
     * @return JInternalFrame – die gespeicherte oder neu erstellte Frame
     */
    public final JInternalFrame getFrame() {
        // The frame is created at most once per entry; after a failure it stays null, so the next
        // call tries again.
        if (this.frame == null) {
            try {
                //este sirve para instanciar el JInternalFrame
                this.frame = (JInternalFrame)this.moduleClass.newInstance();
                // A class that is neither a ModuleFrame nor a BooleanCallback throws
                // ClassCastException here, which ends in the catch and returns null.
                this.frame.setFrameIcon(null);
                if (this.frame instanceof ModuleFrame)
                    ((ModuleFrame)this.frame).setDescriptor(this);
                else
                    ((BooleanCallback)this.frame).setBold(this.writable);
            } catch (Exception e) {
                System.err.println("Exception beim Instanzieren von: " + moduleClass.toString() + ": " + e.toString());
                e.printStackTrace();
                // Callers must handle null, because a class without a public no-arg constructor or
                // with a failing constructor lands here.
                return null;
            }
        }
        return this.frame;
    }

    @Override
    public final String toString() {
        return title + " ( " + moduleClass + ")";
    }
}
