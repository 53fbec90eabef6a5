package app.ui;

import Control.LookAndFeelSettings;
import Control.Main;

import Layouts.VerticalLayout;

import app.units.UnitAccess;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Haelt alle Module eines Menues (Sektion) in einem Container.
 */
public final class MenuSection {

    /** Titel dieser Sektion */
    public String title;

    /** Liste der Module, die in dieser Sektion enthalten sind */
    private ArrayList entries = new ArrayList();

    /** Kennung fuer die Berechtigungspruefung */
    public int position;

    /** aktuelles aktives Task Panel (nur ein Pane kann aktiv sein). */
    static JXTaskPane activePane;

    /**
     * Loaded lazily once and shared by all sections, so later schema changes are not picked up.
     */
    private static UnitAccess permissions;

    /**
     * Konstruktor
     *
     * @param title    Titel des Menues
     * @param position Kennung fuer die Berechtigungspruefung
     */
    public MenuSection(String title, int position) {
        this.title = title;
        this.position = position;
    }

    /**
     * Fuegt dem Menu ein Modul hinzu.
     *
     * @param module Moduldeskriptor
     */
    public final void addModule(ModuleEntry module) {
        //Modul zur Modulregistrierung hinzufuegen
        ModuleRegistry.register(module);

        //Modul dem Menue hinzufuegen
        this.entries.add(module);
    }

    /**
     * Prueft, ob der Benutzer Berechtigungen zu diesem Menue besitzt.
     */
    protected final boolean hasPermission() {
        if (permissions == null) {
            permissions = new UnitAccess(Main.getSchemaVersion());
        }
        // The position serves as the permission id, not as a display order.
        return permissions.hasAccess(this.position);
    }

    /**
     * Erzeugt das Task-Pane fuer dieses Menue mit allen Modulen.
     *
     * @return JXTaskPane, das dieses Menue repraesentiert
     */
    protected final JXTaskPane createPane() {
        //Task-Pane erzeugen
        JXTaskPane pane = new JXTaskPane();

        pane.setFocusable(false);
        //Animation gemaess Einstellung
        pane.setAnimated(LookAndFeelSettings.loadNavMenuAnimation());

        PaneCollapseListener pcl = new PaneCollapseListener(this, pane);


        //Menue des aktuellen Modus aufklappen, alle anderen zuklappen
        if (this.title.equalsIgnoreCase(Main.getRuntimeMode().title)) {
            pane.setCollapsed(false);
            //als aktives Task-Pane merken
            MenuSection.activePane = pane;
        } else {
            pane.setCollapsed(true);
        }

        //Listener fuer das Auf-/Zuklappen
        pane.addPropertyChangeListener(pcl);

        //Menuetitel setzen
        pane.setTitle(title);
        pane.setLayout(new VerticalLayout());

        //Berechtigungen laden
        if (permissions == null)
            permissions = new UnitAccess(Main.getSchemaVersion());

        //Button jedes Moduls hinzufuegen und Rechte setzen
        for (Object entry : this.entries) {
            ModuleEntry module = (ModuleEntry) entry;

            pane.add(module.getPanel());

            //Schreibrecht fuer das Modul
            module.writable = permissions.hasFullAccess(this.position);

            //Zugriff auf das Modul
            module.enabled = permissions.hasAccess(this.position);
        }

        return pane;
    }
}
