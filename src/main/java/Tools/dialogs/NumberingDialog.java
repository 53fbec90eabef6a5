/*
 * Edits and applies an automatic numbering scheme stored under a settings key: the format is kept
 * under key+"_FORMAT" and the next counter under key+"_NR". The modal, frameless dialog loads both
 * into text fields, key listeners refresh a six-line preview as the user types, and the OK
 * listener validates both fields and writes them back. The static methods work without the dialog:
 * takeNextNumber loads the format and counter, renders the number through formatNumber and stores
 * the counter plus one, and it opens the dialog first while no format is stored.
 */
package Tools.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

import app.ui.MainFrame;
import Control.data.Settings;
import Tools.NumberParser;
import Tools.util.NumberFormats;

public final class NumberingDialog extends JDialog {

    private JButton infoButton;
    private JButton okButton;
    private JTextPane previewPane;
    /**
     * Package-private so OkActionListener can read the format text when saving.
     */
    JTextField formatField;
    private JTextField startField;
    private JLabel startLabel;
    private JLabel formatLabel;
    private JLabel formatHintLabel;
    private JLabel startHintLabel;
    private JLabel previewLabel;
    private JScrollPane previewScroll;
    /**
     * Package-private because InfoActionListener uses its text as the help message title.
     */
    JLabel titleLabel;
    private JLabel identLabel;
    private JPanel contentPanel;

    /**
     * Base settings key; OkActionListener appends "_FORMAT" and "_NR" to it when saving.
     */
    String settingKey;

    /**
     * @param parent Komponente, relativ zu der der Dialog positioniert wird
     * @param settingKey Settings-Key für Format und aktuellen Zählerstand
     * @param ident Angezeigte Bezeichnung
     */
    public NumberingDialog(Component parent, String settingKey, String ident) {
        // The main frame owns the dialog, and modality makes the setVisible(true) at the end block
        // until the dialog is hidden.
        super(MainFrame.getInstance(), true);
        // Every component is created here, so this must run before any setText below.
        initComponents();
        identLabel.setText(ident);
        this.settingKey = settingKey;
        // When the parent is null, as when takeNextNumber opens the dialog, Swing centres it on
        // the screen; pack() in initComponents has already fixed the size this needs.
        setLocationRelativeTo(parent);
        formatField.setText(loadFormat(settingKey));
        startField.setText(loadCounter(settingKey) + "");
        // The key listeners fire only on keystrokes, so the preview is filled once here before the
        // user types anything.
        updatePreview();
        // Stays last because the modal call blocks: any code after it would run only after OK
        // hides the dialog.
        setVisible(true);
    }

    /**
     * Erzeugt einen Dialog und zeigt ihn an
     */
    public static void show(Component parent, String settingKey, String ident) {
        // The instance is not kept; this returns once the modal dialog is hidden.
        new NumberingDialog(parent, settingKey, ident);
    }
    
    /**
     * The only rule is at least one '#'. Both the preview and the OK listener use this check.
     */
    final boolean isFormatValid() {
        return formatField.getText().contains("#");
    }

    private static String loadFormat(String settingKey) {
        // An empty result means no format is configured, which makes takeNextNumber open the
        // dialog.
        return Settings.getGlobalString(settingKey + "_FORMAT", false);
    }
    
    private static int loadCounter(String settingKey) {
        int counter = NumberParser.parseIntOrZero(Settings.getGlobalString(settingKey + "_NR", false));
        // A value of 0 becomes 1, so counting starts at 1. A stored 0 therefore loads back as 1.
        if (counter == 0) counter = 1; // Standard
        return counter;
    }    

    final void updatePreview() {
        if (!isFormatValid()) {
            // With no '#' the preview shows a fixed German word for "invalid" instead of sample
            // numbers.
            previewPane.setText("ungültig");
        }
        else {
            StringBuilder sb = new StringBuilder();
            // Renders six consecutive numbers from the start field; for example, start 38 previews
            // 38 through 43, followed by "...". The bound re-reads the field on each pass.
            for (int row = getStartNumber(); row < getStartNumber() + 6; row++) {
                sb.append(formatNumber(formatField.getText(), row) + "\n");
            }
            sb.append("...");
            previewPane.setText(sb.toString());
        }
    }

    final int getStartNumber() {
        // Parsing is left to NumberFormats.toInt; the result becomes both the preview start and
        // the saved counter.
        return NumberFormats.toInt(startField.getText());
    }

    /**
     * Package-private so OkActionListener can store the entered start number as the next counter.
     */
    static void saveCounter(String settingKey, int newCounter) {
        Settings.saveValue(settingKey + "_NR", newCounter);
    }

    private void initComponents() {

        contentPanel = new JPanel();
        titleLabel = new JLabel();
        identLabel = new JLabel();
        formatLabel = new JLabel();
        formatField = new JTextField();
        startField = new JTextField();
        startLabel = new JLabel();
        formatHintLabel = new JLabel();
        startHintLabel = new JLabel();
        previewLabel = new JLabel();
        okButton = new JButton();
        infoButton = new JButton();
        previewScroll = new JScrollPane();
        previewPane = new JTextPane();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        // The dialog has no title bar or frame, so OK is the visible way to leave it; the 3-pixel
        // black border drawn below gives it a visible edge.
        setUndecorated(true);

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Automatische Nummerierung");

        identLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        identLabel.setText("Ident");

        formatLabel.setText("Format");

        // Both text fields trigger updatePreview, so the preview follows whichever field the user
        // edits.
        formatField.addKeyListener(new FormatKeyListener(this));

        startField.addKeyListener(new StartKeyListener(this));

        startLabel.setText("nächste Nr.");

        formatHintLabel.setText("z.B. N-###");

        startHintLabel.setText("z.B. 38");

        previewLabel.setText("Vorschau");

        // Icons come from classpath resources; a missing resource gives getResource a null URL,
        // and ImageIcon cannot be built from that.
        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.addActionListener(new OkActionListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png")));
        infoButton.setText("Info");
        infoButton.addActionListener(new InfoActionListener(this));

        // Read-only; only updatePreview writes to it.
        previewPane.setEditable(false);
        previewScroll.setViewportView(previewPane);

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Labels form a right-aligned column, the three inputs share a column that grows from 220
        // px, the example hints sit to their right, and Info and OK sit at the bottom right.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(identLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.LEADING, contentPanelLayout.createSequentialGroup()
                                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(formatLabel, GroupLayout.Alignment.TRAILING)
                                        .addComponent(startLabel, GroupLayout.Alignment.TRAILING)
                                        .addComponent(previewLabel, GroupLayout.Alignment.TRAILING))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(previewScroll, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                                        .addComponent(formatField, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                                        .addComponent(startField, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(startHintLabel)
                                        .addComponent(formatHintLabel))))
                            .addGap(16, 16, 16)))
                    .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );
        // Each input row is vertically centred; the preview scroll pane takes any extra height
        // beyond its 129 px preferred size.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(identLabel)
                .addGap(18, 18, 18)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(formatLabel)
                    .addComponent(formatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formatHintLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(startLabel)
                    .addComponent(startField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startHintLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(previewLabel)
                    .addComponent(previewScroll, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                    .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The bordered content panel fills the whole dialog.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }


    // <editor-fold defaultstate="collapsed" desc="Statische Interface-Methoden">

    /**
     * Trägt die nächste Nummer in das Feld ein; zählt anschließend den Counter hoch
     *
     * @param settingKey Settings-Key für Format und aktuellen Zählerstand
     * @param field Feld, in das die Nummer eingetragen wird
     */
    public static void fillNextNumber(String settingKey, JTextField field) {
        // A missing format opens the dialog, because this calls takeNextNumber with silent set to
        // false.
        field.setText(takeNextNumber(settingKey, false));
    }

    public static String nextNumber(String settingKey) {
        // Same as fillNextNumber, but returns the number instead of writing it into a field.
        return takeNextNumber(settingKey, false);
    }

    /**
     * Zählt den Counter einen Zählschritt zurück (auf den vorherigen Zählerstand)
     * 
     * @param settingKey Settings-Key für Format und aktuellen Zählerstand
     */
    public static void rewindCounter(String settingKey) {
        // Reverses one takeNextNumber; for example, a stored 6 becomes 5, so the number just taken
        // (5) is produced again. A stored 1 is saved as 0, and loadCounter reads that back as 1.
        saveCounter(settingKey, loadCounter(settingKey) - 1);
    }

    /**
     * Rückgabe der nächsten Nummer; Zählt anschließend den Counter hoch
     *
     * @param settingKey Settings-Key für Format und aktuellen Zählerstand
     * @param silent Nicht nachfragen, wenn keine Einstellung gefunden wurde
     */
    public static String takeNextNumber(String settingKey, boolean silent) {
        String format = "";
        // Wenn kein Format vorhanden ist, wird das Dialogfenster geöffnet
        while ((format = loadFormat(settingKey)).isEmpty()) {
            if (silent) {
                // In silent mode a missing format returns null and leaves the counter untouched.
                return null;
            }
            else {
                show(null, settingKey, "Format-Einstellung");
            }
        }
        int nextNumber = loadCounter(settingKey);
        String nextLocalNumber = formatNumber(format, nextNumber);
        // The current counter is rendered first and the counter plus one is saved; for example,
        // counter 5 returns the rendering of 5 and stores 6.
        nextNumber++;
        saveCounter(settingKey, nextNumber);
        return nextLocalNumber;
    }

    private static String formatNumber(String format, int number) {
        // The counter width is the span from the first to the last '#'; for "Nr. ###" the indexes
        // are 4 and 6, which gives 1 + 6 - 4 = 3.
        int startIdx = format.indexOf("#");
        int endIdx = format.lastIndexOf("#");
        // indexOf and lastIndexOf both find a '#' or both return -1. Without a '#' the format
        // comes back unchanged, and date placeholders in it are not replaced.
        if (startIdx >= 0 && endIdx >= 0) {
            int placeholderCount = 1 + endIdx - startIdx;
            String placeholder = "#";
            // NumberFormats.padLeft receives the number and the width of the '#' span.
            String nextNrStr = NumberFormats.padLeft(number, placeholderCount);
            // Builds a run of '#' as wide as the span; replace then substitutes every occurrence
            // of exactly that run.
            while (placeholder.length() < placeholderCount) {
                placeholder = "#" + placeholder;
            }
            String nextNumber = format.replace(placeholder, nextNrStr);
            // Month and year come from the default calendar at call time, so the same counter can
            // render differently on another day.
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence +1; the third month is 2 and becomes 3.
            String month = NumberFormats.padLeft((c.get(Calendar.MONTH) + 1), 2);
            int fullYear = c.get(Calendar.YEAR);
            String yearLong = NumberFormats.padLeft(fullYear, 4);
            // Subtracting 2000 leaves the last two digits for years 2000 to 2099, which feed
            // <<J>>.
            if (fullYear >= 2000) {
                fullYear -= 2000;
            }
            String yearShort = NumberFormats.padLeft(fullYear, 2);
            nextNumber = nextNumber.replace("<<M>>", month);
            nextNumber = nextNumber.replace("<<JJ>>", yearLong);
            nextNumber = nextNumber.replace("<<J>>", yearShort);
            return nextNumber;
        }
        else {
            return format;
        }
    }

    public static String settingNameForType(int typNr) {
        // The type number is appended to a fixed prefix; for example, typNr 2 yields
        // "AUTONUM_RW-NR_TYP2", and callers then add "_FORMAT" or "_NR".
        return "AUTONUM_RW-NR_TYP" + typNr;
    }
    // </editor-fold>

}
