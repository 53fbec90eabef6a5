/*
 * Builds a form for global appearance and behaviour options: skin information, search while
 * typing, menu animation, a table info window, font size and locale. initComponents, called from
 * the constructor, creates and lays out the controls once. relayout then copies the current values
 * from LookAndFeelSettings, Settings and Bootstrap into them and rebuilds the locale list.
 * isComplete writes the chosen values back through the same classes and always returns true. In
 * restricted mode, relayout unchecks and disables the type-search and info-window boxes.
 */
package app.ui.settings;

import Control.AppPaths;
import Control.LookAndFeelSettings;
import Control.Bootstrap;
import Control.data.Settings;

import Layouts.FormularLayout;
import Layouts.VerticalLayout;

import Tools.dialogs.FormPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class GlobalSettingsPanel extends FormPanel {

    private JCheckBox animationBox;
    private JLabel changeNoteLabel;
    private JComboBox fontSizeBox;
    /**
     * Font size as read from LookAndFeelSettings; the matching combo index is this value plus one.
     */
    private int fontSizeIndex;
    private JPanel fontSizePanel;
    private JCheckBox infoWindowBox;
    /**
     * Its model starts with a String entry for the system setting, followed by Locale objects.
     */
    private JComboBox localeBox;
    private JLabel localeLabel;
    private JLabel noteLabel;
    private JPanel optionsPanel;
    private JLabel restartLabel;
    private JLabel restartNoteLabel;
    private JPanel languagePanel;
    private JLabel selectionLabel;
    private JLabel systemLabel;
    private JLabel skinHelpLabel;
    private JLabel skinTitleLabel;
    private JPanel skinPanel;
    private JCheckBox updateOnTypeBox;

    public GlobalSettingsPanel() {
        initComponents();
    }

    @Override
    protected final String getTitle() {
        return "Globale Einstellungen";
    }

    @Override
    protected final int getSizeCode() {
        return 9;
    }

    @Override
    protected final boolean isComplete() {
        // The reverse of relayout's shift: index 0 ("klein") saves -1, index 1 ("normal") saves 0,
        // and index 4 saves 3.
        int fontSize = fontSizeBox.getSelectedIndex() - 1;
        String extractedTheme = null;
        boolean infoTooltip = LookAndFeelSettings.infoTooltipEnabled;
        boolean infoTooltipMode = false;
        if (infoWindowBox.isEnabled()) {
            infoTooltipMode = infoWindowBox.isSelected();
        }

        // The info box selection goes in directly; in restricted mode relayout has unchecked that
        // box, so false is saved.
        LookAndFeelSettings.saveSettings(fontSize, extractedTheme, this.animationBox.isSelected(), infoWindowBox.isSelected());
        // Written only when the box is enabled, so in restricted mode the stored type-search value
        // stays as it was.
        if (updateOnTypeBox.isEnabled()) {
            Settings.setValue(Settings.keyTypeSearch, updateOnTypeBox.isSelected());
        }

        // Index 0 holds a String, so choosing the system entry hands a null locale to Bootstrap.
        Object locale = localeBox.getSelectedItem();
        if (locale instanceof Locale) {
            Bootstrap.setLocale((Locale) locale);
        } else {
            Bootstrap.setLocale((Locale) null);
        }

        return true;
    }

    @Override
    protected final void relayout() {
        // Restricted mode forces both boxes off and disables them. The else branch only loads
        // their values and does not enable them.
        if (AppPaths.isRestrictedMode()) {
            updateOnTypeBox.setSelected(false);
            updateOnTypeBox.setEnabled(false);
            infoWindowBox.setSelected(false);
            infoWindowBox.setEnabled(false);
        } else {
            updateOnTypeBox.setSelected(Settings.isTypeSearchEnabled());
            infoWindowBox.setSelected(LookAndFeelSettings.infoTooltipEnabled);
        }

        fontSizeIndex = LookAndFeelSettings.getLafFontSize();
        // Shifts the stored size by one into a combo index; for example, a stored 0 selects
        // "normal".
        fontSizeBox.setSelectedIndex(fontSizeIndex + 1);
        this.animationBox.setSelected(LookAndFeelSettings.isNavMenuAnimation());

        skinTitleLabel.setText("aktives Theme: " + LookAndFeelSettings.getLafTheme());
        // Shows the system locale's display name, independent of the current selection.
        localeLabel.setText(Bootstrap.getSystemLocale().getDisplayName());

        // The list is rebuilt on every relayout. Sorting happens before the String entry is
        // inserted, because LocaleComparator casts both arguments to Locale.
        Locale[] availableLocales = Locale.getAvailableLocales();
        Arrays.sort(availableLocales, new LocaleComparator(this));
        DefaultComboBoxModel model = new DefaultComboBoxModel(availableLocales);
        model.insertElementAt("System-Einstellung übernehmen", 0);

        // A custom renderer is needed because the model mixes one String with Locale objects.
        LocaleCellRenderer renderer = new LocaleCellRenderer(this);
        localeBox.setRenderer(renderer);
        localeBox.setModel(model);

        // A system-derived locale selects the String entry at index 0. Otherwise the stored Locale
        // is selected, which needs an equal Locale in the list.
        if (Bootstrap.isLocaleFromSystem()) {
            localeBox.setSelectedIndex(0);
        } else {
            Locale loc = Bootstrap.getLocale();
            localeBox.setSelectedItem(loc);
        }
    }

    private void initComponents() {

        skinPanel = new JPanel();
        skinHelpLabel = new JLabel();
        skinTitleLabel = new JLabel();
        optionsPanel = new JPanel();
        updateOnTypeBox = new JCheckBox();
        changeNoteLabel = new JLabel();
        animationBox = new JCheckBox();
        infoWindowBox = new JCheckBox();
        fontSizePanel = new JPanel();
        fontSizeBox = new JComboBox();
        restartLabel = new JLabel();
        languagePanel = new JPanel();
        systemLabel = new JLabel();
        localeLabel = new JLabel();
        selectionLabel = new JLabel();
        localeBox = new JComboBox();
        noteLabel = new JLabel();
        restartNoteLabel = new JLabel();

        // Stacks the four section panels from top to bottom with a 20-pixel gap between them.
        VerticalLayout panelLayout = new VerticalLayout();
        panelLayout.setGap(20);
        setLayout(panelLayout);

        skinPanel.setBorder(BorderFactory.createTitledBorder("Skin"));

        // HTML lets the label break into several lines.
        skinHelpLabel.setText(
                "<html>Änderungen des Skins sind jederzeit möglich:<br>"
                + " - schließen Sie dieses Fenster<br>"
                + " - klicken Sie auf das Programm-Symbol in der linken oberen Ecke des Hauptfensters<br>"
                + " - wählen im Menü Substance skins den gewünschten Skin aus</html>");

        skinTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        skinTitleLabel.setText("Skin wählen (umfasst Farbeinstellung etc.)");

        GroupLayout skinPanelLayout = new GroupLayout(skinPanel);
        skinPanel.setLayout(skinPanelLayout);
        skinPanelLayout.setHorizontalGroup(
                skinPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(skinPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(skinPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(skinTitleLabel)
                .addComponent(skinHelpLabel, GroupLayout.PREFERRED_SIZE, -1,
                GroupLayout.PREFERRED_SIZE)).addContainerGap(231, Short.MAX_VALUE)));
        skinPanelLayout.setVerticalGroup(
                skinPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, skinPanelLayout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(skinTitleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(skinHelpLabel, GroupLayout.PREFERRED_SIZE, -1,
                GroupLayout.PREFERRED_SIZE)));

        add(skinPanel);

        optionsPanel.setBorder(BorderFactory.createTitledBorder("Einstellungen"));
        // A fixed preferred size, so the panel does not grow with the long HTML text of the search
        // box.
        optionsPanel.setPreferredSize(new Dimension(317, 170));
        VerticalLayout optionsLayout = new VerticalLayout();
        optionsLayout.setGap(10);
        optionsPanel.setLayout(optionsLayout);

        updateOnTypeBox.setText("<html>Suche bereits beim Tippen aktualisieren (bei sehr großen Datenbeständen oder<br>"
                + "in der Netzwerkversion mit langsamer Verbindung bzw. über Internet sollte diese Funktion deaktiviert werden)</html>");
        optionsPanel.add(updateOnTypeBox);

        changeNoteLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        changeNoteLabel.setText("die Änderungen folgender Einstellungen wirken sich erst ab dem nächsten Programmstart aus");
        optionsPanel.add(changeNoteLabel);

        animationBox.setText("Menü-Animation");
        animationBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        animationBox.setFocusable(false);
        optionsPanel.add(animationBox);

        // Checked by default only until relayout sets it from the settings or restricted mode.
        infoWindowBox.setSelected(true);
        infoWindowBox.setText("Info-Fenster bei Mausbewegung über eine Tabelle anzeigen");
        infoWindowBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        infoWindowBox.setFocusable(false);
        optionsPanel.add(infoWindowBox);

        add(optionsPanel);

        fontSizePanel.setBorder(BorderFactory.createTitledBorder("Schriftgröße"));
        fontSizePanel.setFocusable(false);
        // Five entries; a stored size is the index minus one, giving -1 to 3.
        fontSizeBox.setModel(new DefaultComboBoxModel(new String[]{
                    "klein", "normal", "etwas größer", "groß", "sehr groß"}));

        restartLabel.setText("(erfordert Neustart)");

        GroupLayout fontSizePanelLayout = new GroupLayout(fontSizePanel);
        fontSizePanel.setLayout(fontSizePanelLayout);
        fontSizePanelLayout.setHorizontalGroup(
                fontSizePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fontSizePanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(fontSizeBox, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18).addComponent(restartLabel).addContainerGap(336, Short.MAX_VALUE)));
        fontSizePanelLayout.setVerticalGroup(
                fontSizePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fontSizePanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(fontSizePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fontSizeBox, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addComponent(restartLabel)).addContainerGap(-1, Short.MAX_VALUE)));

        add(fontSizePanel);

        languagePanel.setBorder(BorderFactory.createTitledBorder("Spracheinstellungen (Beeinflusst die Darstellung von Zahlen und Datumsangaben)"));
        languagePanel.setPreferredSize(new Dimension(587, 160));
        FormularLayout formularLayout = new FormularLayout();
        formularLayout.setRowHeight(25);
        formularLayout.setLabelWidth(160);
        // Children are added in pairs: system label with locale label, selection label with the
        // combo box, and note with the restart note.
        languagePanel.setLayout(formularLayout);

        systemLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        systemLabel.setText("System-Einstellung");
        languagePanel.add(systemLabel);

        localeLabel.setText("Locale");
        languagePanel.add(localeLabel);

        selectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        selectionLabel.setText("Auswahl");
        languagePanel.add(selectionLabel);
        languagePanel.add(localeBox);

        noteLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        noteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        noteLabel.setText("Hinweis:");
        languagePanel.add(noteLabel);

        // Style 3 is Font.BOLD combined with Font.ITALIC.
        restartNoteLabel.setFont(new Font("Tahoma", 3, 11));
        restartNoteLabel.setText("Änderung wird erst nach Neustart aktiv");
        languagePanel.add(restartNoteLabel);

        add(languagePanel);
    }

}
