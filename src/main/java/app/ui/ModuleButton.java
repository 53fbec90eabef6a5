package app.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * ModuleButton-Klasse
 * Sie repräsentiert einen interaktiven Button für ein Modul in der Benutzeroberfläche.
 * Der Button kann Icons für verschiedene Status anzeigen (gewöhnlich, ausgewählt, hover)
 * und öffnet beim Klicken das zugehörige Modul.
 */
public final class ModuleButton extends JPanel {

    /** Button-Komponente für die Interaktion des Benutzers */
    private JButton button;

    /** Klasse des zugeordneten Moduls */
    Class moduleClass;

    /** Zuletzt ausgewählter Button (statisch zwischen allen ModuleButton-Instanzen geteilt) */
    private static ModuleButton selectedButton;

    /** Icons für die verschiedenen Status des Buttons */
    private ImageIcon upIcon;
    private ImageIcon downIcon;
    private ImageIcon overIcon;

    /** statische Pfadvorgaben für Scout- und Simple-Icons */
    private static String scoutIconPath = "/Scoutsystems/";
    private static String simpleIconPath = "/Simple/";

    /**
     * Konstruktor
     *
     * @param desc
     *            moduleDescriptor, der beschreibt, welches Modul durch diesen
     *            Button dargestellt wird (title, key, moduleClass).
     */
    public ModuleButton(ModuleEntry desc) {
        // Button initialisieren und Standardeinstellungen setzen
        button = new JButton();
        this.setOpaque(false);
        setLayout(new BorderLayout());
        button.setFont(new Font("Tahoma", Font.BOLD, 11));
        button.setText("Modul");
        button.setBorder(null);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setVerticalAlignment(SwingConstants.BOTTOM);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);

        // ActionListener für Button-Klick hinzufügen
        button.addActionListener(new ModuleButtonListener(this));
        this.add(button, BorderLayout.CENTER);

        // Button-Text setzen (Titel mit Zeilenumbrüchen)
        button.setText("<html>" + desc.title.replace("\n", "<br>") + "</html>");

        // moduleClass wird gespeichert, um das Modul korrekt zu öffnen
        moduleClass = desc.moduleClass;

        // This stays true only when both the key1 and key2 images load; the key3 image alone does
        // not set it.
        boolean simplePath = false;

        // Versuch, simple Icons zu laden (key-basiert)
        if (desc.key != null) {
            try {
                //erster Button (normal)
                upIcon = new ImageIcon(getClass().getResource(simpleIconPath + desc.key + "1.png"));
                //zweiter Button (Hover = rolloverIcon)
                overIcon = new ImageIcon(getClass().getResource(simpleIconPath + desc.key + "2.png"));
                simplePath = true;
            } catch (NullPointerException exc) {
                System.err.println("Modul-Icon (Simple) nicht gefunden: " + desc.key);
            }
            try {
                //dritter Button (Gedrückt selektiert)
                downIcon = new ImageIcon(getClass().getResource(simpleIconPath + desc.key + "3.png"));
            } catch (NullPointerException e) {
                System.out.println("Button 3 fehlt: " + desc.key);
                // Without a key3 image the pressed state falls back to the hover icon, which may
                // itself be null.
                downIcon = overIcon;
            }
        }

        // falls das simple Icon-Schema nicht funktioniert hat, Scout-Icons versuchen
        if (!simplePath) {
            try {
                // The scout path is built from the module key, so the resources named after that key
                // are loaded.
                upIcon = new ImageIcon(getClass().getResource(scoutIconPath + desc.key + "_UP.png"));
                downIcon = new ImageIcon(getClass().getResource(scoutIconPath + desc.key + "_DOWN.png"));
                overIcon = new ImageIcon(getClass().getResource(scoutIconPath + desc.key + "_OVER.png"));
                simplePath = true;
            } catch (java.lang.NullPointerException e) {
                System.err.println("Modul-Icon nicht gefunden: " + desc.key);
            }
        }

        // icons zuweisen, wenn im Fall gefunden
        if (simplePath) {
            button.setIcon(upIcon);
            button.setRolloverIcon(overIcon);
        }
    }

    /**
     * markiert den Button als ausgewählt oder hebt diese Markierung auf
     *
     * @param selected
     *            true, wenn der Button als ausgewählt markiert werden soll,
     *            false andernfalls
     */
    protected final void setSelected(boolean selected) {

        // Deselecting clears the shared reference only when it points to this button, so another
        // button's selection is kept.
        if (!selected) {
            // Deselektieren: wenn dieser Button der gerade ausgewählte ist,
            // statische Referenz löschen; immer up-Icon und Rollover aktivieren
            if (selectedButton == this)
                selectedButton = null;
            button.setIcon(upIcon);
            button.setRolloverEnabled(true);
            return;
        }

        if (selected) {
            // Auswählen: down-Icon anzeigen, Rollover deaktivieren
            button.setIcon(downIcon);
            button.setRolloverEnabled(false);

            // Vorheriger ausgewählter Button wird abgewählt, falls vorhanden
            if (selectedButton != null) {
                // The self check prevents recursion when the selected button is selected again;
                // only one button holds the selection at a time.
                if (selectedButton != this) {
                    selectedButton.setSelected(false);
                }
            }

            // aktuelle Instanz als ausgewählten Button merken
            selectedButton = this;
        }
    }
}
