package app.ui;

import Control.Main;

import app.dates.gui.SchedulerFrame;
import app.callback.ResultCallback;

import java.util.ArrayList;

import javax.swing.JInternalFrame;

/**
 * Globale Registry fuer alle Module-Descriptoren.
 *
 * <p>Alle ModuleEntry-Instanzen werden zentral hier gespeichert und
 * ueber ihre Modulklasse gefunden. Diese Klasse stellt Methoden zum Oeffnen,
 * zum Senden von Nachrichten an Modul-Callbacks und zur Steuerung von
 * Modul-Lifecycle-Operationen bereit.
 */
public final class ModuleRegistry {

    /** Interne Liste aller registrierten Module Descriptionen */
    private static ArrayList modules = new ArrayList();

    /**
     * Registriert einen neuen Modul-Descriptor in der internen Registry.
     * Wird von MenuSection verwendet, um Module anzumelden.
     *
     * @param descriptor das ModuleEntry-Objekt
     */
    public static void register(ModuleEntry descriptor) {
        // Duplicates are not checked. Lookup returns the first entry with a matching class, so
        // entries registered later for the same class are never found.
        modules.add(descriptor);
    }

    /**
     * Oeffnet ein Modul anhand seiner Klasse.
     *
     * @param target     Modulklasse des Moduls, das geoeffnet werden soll
     * @param selectMenu wenn true, wird das Modul im Menue ausgewaehlt
     * @return true, wenn das Modul geoeffnet wurde; sonst false
     */
    public static boolean open(Class target, boolean selectMenu) {
        // keine Modulklasse angegeben
        if (target == null)
            return false;

        ModuleEntry module = findModule(target);
        if (module == null)
            return false;

        // kein Zugriff auf das Modul
        if (!module.enabled)
            return false;

        // Infotext "... wird geladen" zeigen
        Control.Bootstrap.drawSplash(0, 0, module.title + " wird geladen", "Modul");

        // Modul oeffnen
        MainFrame.getInstance().openFrame(module);

        // ggf. Modul im Menue auswaehlen
        if (selectMenu)
            MainFrame.activateFrame(module);

        return true;
    }

    /**
     * Findet den ModuleEntry fuer eine Modulklasse.
     *
     * @param target Modulklasse des gesuchten Moduls
     * @return ModuleEntry oder null, falls nicht gefunden
     */
    private static ModuleEntry findModule(Class target) {
        for (Object m : modules) {

            ModuleEntry module = (ModuleEntry) m;

            // A null moduleClass in any entry throws NullPointerException here for every lookup.
            if (module.moduleClass.equals(target)) {
                return module;
            }
        }
        return null;
    }

    /**
     * Prueft die Schreibrechte fuer ein Modul.
     *
     * @param target die Modulklasse
     * @return true, wenn der aktuelle Benutzer fuer das Modul
     *         Bearbeitungsrechte besitzt oder das Modul unbekannt ist; sonst false
     */
    public static boolean isWritable(Class target) {

        boolean result = true;

        ModuleEntry module = findModule(target);
        if (module != null)
            result = module.writable;

        return result;
    }

    /**
     * Liefert die Frame-Instanz eines Moduls.
     *
     * @param target die Modulklasse
     * @return das JInternalFrame des Moduls oder null, falls nicht verfuegbar
     */
    public static JInternalFrame getFrame(Class target) {
        JInternalFrame result;

        ModuleEntry module = findModule(target);
        if (module == null)
            return null;

        result = module.getFrame();

        return result;
    }

    /**
     * Liefert das Frame-Objekt des Moduls als Object (entspricht getFrame()).
     */
    public static Object getFrameObject(Class target) {
        final ModuleEntry module = findModule(target);
        return (module != null) ? module.getFrame() : null;
    }

    /**
     * Oeffnet ein Modul und liefert direkt das zugehoerige Frame-Objekt.
     * Kombiniert open() + getFrameObject() in einem Aufruf.
     */
    public static Object openAndGetFrame(Class target, boolean selectMenu) {
        ModuleEntry module = findModule(target);
        if (module == null)
            return null;
        // The frame is returned even when open refuses a disabled module, and creating the frame
        // does not depend on the access check.
        open(target, selectMenu);
        return module.getFrame();
    }

    /**
     * Sendet eine Nachricht an einen Modul-Callback.
     *
     * @param target    Zielmodul-Frame (muss ResultCallback implementieren)
     * @param key       Schluessel der Nachricht
     * @param value     Nachrichtenwert
     * @param fireEvent wird nicht ausgewertet
     * @return true bei Erfolg; false, wenn kein Frame vorhanden
     */
    public static boolean sendMessage(Class target, String key, Object value, boolean fireEvent) {
        JInternalFrame frame = getFrame(target);
        if (frame == null)
            return false;

        // Frame anzeigen
        MainFrame.showInternalFrame(frame);

        // Aufruf von onResult zum Senden einer Nachricht
        ((ResultCallback) frame).onResult(key, value);

        return true;
    }

    /**
     * Registriert einen Listener bei einem Modul-Callback.
     *
     * @param target   Zielmodul, bei dem sich der Listener anmelden soll
     * @param listener Callback, der aufgerufen werden soll
     */
    public static void attachHandler(Class target, ResultCallback listener) {
        JInternalFrame frame = getFrame(target);
        if (frame == null)
            return;

        // Frame anzeigen
        MainFrame.showInternalFrame(frame);

        // Aufruf der Listener onSelected Methode
        ((ResultCallback) frame).onSelected(listener);
    }

    /**
     * Oeffnet das beim Start konfigurierte Standardmodul.
     */
    protected static void openStartModule() {
        final String start = Control.Bootstrap.getSetting("start");
        Class startModule = null;
        if (start != null) {
            // Only the setting value Kalender is recognized. Any other value falls back to the
            // start module of the runtime mode.
            if (start.equalsIgnoreCase("Kalender"))
                startModule = SchedulerFrame.class;
        }
        if (startModule == null)
            startModule = Main.getRuntimeMode().mainClass;
        open(startModule, true);
    }

    /**
     * Markiert ein Modul zur Aktualisierung, wenn sein Frame ein
     * {@link ModuleFrame} ist.
     *
     * @param target die Modulklasse
     */
    public static void refreshModule(Class target) {
        ModuleEntry module = findModule(target);
        if (module == null)
            return;

        JInternalFrame frame = module.getFrame();
        // getFrame may create the frame just to mark it; non-ModuleFrame modules or creation
        // failures are ignored.
        ModuleFrame moduleFrame = (module.frame instanceof ModuleFrame) ? (ModuleFrame) frame : null;
        if (moduleFrame == null)
            return;

        moduleFrame.markForRefresh();
    }
}
