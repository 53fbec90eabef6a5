/*
 * Pairs a number text field with a generate button and a check button. setIdSource must run before
 * generating, because it records the numbering table and field that NumberingDialog uses.
 * setCheckSource and setCurrentId configure the duplicate check, which queries the source table
 * for other rows holding the same value. When exactly one such row is found and a callback is set,
 * the user can choose to open it, and the callback reads the row id through getFoundId.
 */
package Tools.datepicker;

import Control.Main;
import Control.data.DbQuery;
import Tools.QueryBuilder;
import Tools.dialogs.NumberingDialog;

import app.contacts.AppUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Ergänzt ein Textfeld um einen Button zur Generierung von Nummern sowie - optional - einen Button zum
 * Überprüfen, ob die eingegebene Nummer bereits vergeben ist.
 */
public final class NumberFieldPanel extends JPanel {

    JButton generateButton;
    private JButton checkButton;
    JTextField numberField;
    private JPanel buttonPanel;
    /**
     * Set only by setIdSource; the generate action reports an error while it is still false.
     */
    boolean initialized = false;
    /**
     * -1 marks the duplicate check as unconfigured. setCurrentId supplies the id of the record
     * being edited, which the query excludes.
     */
    int currentId = -1;
    String tableName, idField;
    String sourceTable, sortColumn, idColumn;
    /**
     * Called with the check button's event only after foundId has been set, so the callback can
     * read getFoundId.
     */
    ActionListener onFound;
    int foundId;

    public NumberFieldPanel() {
        numberField = new JTextField();
        buttonPanel = new JPanel();
        generateButton = new JButton();
        checkButton = new JButton();
        setLayout(new BorderLayout());
        add(numberField, BorderLayout.CENTER);
        buttonPanel.setLayout(new GridLayout(1, 2));
        generateButton.setIcon(new ImageIcon(getClass().getResource("/smpk/reihenfolge.png")));
        generateButton.setToolTipText("Leert das Eingabefeld");
        generateButton.setBorder(null);
        generateButton.setFocusable(false);
        generateButton.setMargin(new Insets(0, 0, 0, 0));
        // Generation runs in mouseReleased because only the mouse event tells the buttons apart: a
        // right click (BUTTON3) opens the numbering settings, and any other button fills in the
        // next number.
        generateButton.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {
                    NumberingDialog.show(generateButton, tableName, idField);
                } else {
                    NumberingDialog.fillNextNumber(tableName, numberField);
                }
            }
        });
        generateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (!initialized) {
                    AppUtils.showErrorMessage(null, "Nr. konnte nicht generiert werden. Der Button wurde nicht initialisiert");
                }
                // A synthetic keyReleased event is sent to every key listener of the field, so
                // listeners that react to typing also see a generated number.
                if (numberField.getKeyListeners() != null) {
                    KeyEvent ke = new KeyEvent(numberField, 1, evt.getWhen(), 0, 1, (char) 0);
                    for (KeyListener keyListener : numberField.getKeyListeners()) {
                        keyListener.keyReleased(ke);
                    }
                }
            }
        });
        buttonPanel.add(generateButton);
        checkButton.setIcon(new ImageIcon(getClass().getResource("/smpk/suchen.png")));
        checkButton.setToolTipText("Prüft, ob die Nr. bereits vergeben ist");
        checkButton.setBorder(null);
        checkButton.setFocusable(false);
        checkButton.setMargin(new Insets(0, 0, 0, 0));
        checkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The checks run in order: unconfigured current id, empty input, then the database
                // query.
                if (currentId == -1) {
                    AppUtils.showErrorMessage(null, "ID-Check-Exception nicht initialisiert");
                } else if (numberField.getText().trim().isEmpty()) {
                    AppUtils.showErrorMessage(null, "Es ist keine Eingabe vorhanden.");
                } else {

                    // ID-Check
                    // -----------------------------------------------------------------------------------------------------------------
                    String columnValue = numberField.getText().trim();
                    DbQuery query;
                    QueryBuilder qb;
                    ArrayList<Integer> idList = new ArrayList<>();
                    if (columnValue != null && !columnValue.trim().isEmpty()) {
                        // Selects ID from sourceTable where idColumn equals the trimmed input and
                        // ID differs from currentId, so the record being edited never counts as
                        // its own duplicate.
                        query = Main.getSecondaryConnection();
                        qb = new QueryBuilder(sourceTable);
                        qb.addComparison(idColumn, "=", columnValue);
                        qb.setOrderBy(sortColumn + " ASC");
                        qb.addComparison("ID", "!=", currentId);
                        String sql = qb.buildSelect("ID");
                        query.executeSqlLogged(sql);
                        while (query.nextRow()) {
                            int id;
                            id = query.getIntField("ID");
                            idList.add(id);
                        }
                    }
                    // With two hits, for example, the warning reads "(2 mal)". Exactly one hit
                    // with a callback offers to open that record; one hit without a callback, or
                    // several hits, only show the warning.
                    String warning = "Die Nr. ist bereits vergeben. (" + idList.size() + " mal)";
                    if (idList.isEmpty()) {
                        AppUtils.showInfoMessage(null, "Die Nr. ist noch frei.");
                    } else if (idList.size() == 1 && onFound != null) {
                        boolean openDataset = AppUtils.askConfirmation(null, warning + "\n\nDen zugehörigen Datensatz jetzt öffnen?");
                        if (openDataset) {
                            foundId = idList.get(0);
                            onFound.actionPerformed(e);
                        }
                    } else {
                        AppUtils.showErrorMessage(null, warning);
                    }
                }
            }
        });
        buttonPanel.add(checkButton);
        add(buttonPanel, BorderLayout.EAST);
    }

    public final void setIdSource(String tableName, String fieldName) {
        initialized = true;
        this.tableName = tableName;
        this.idField = fieldName;
        // The check button is hidden while no callback has been set; a later call to
        // setCheckSource makes it visible again.
        if (onFound == null) {
            checkButton.setVisible(false);
        }
        generateButton.setToolTipText("<html> <b>Linksklick</b> generiert eine neue Nr.<br> <b>Rechtsklick</b> öffnet die Nummerierungs-Einstellungen </html> ");
    }

    public final void setCheckSource(String tableName, String idField, String sortColumn, ActionListener onFound) {
        this.sourceTable = tableName;
        this.idColumn = idField;
        this.sortColumn = sortColumn;
        this.onFound = onFound;
        checkButton.setVisible(true);
    }

    public final String getText() {
        return numberField.getText();
    }

    public final void setText(String t) {
        numberField.setText(t);
    }

    @Override
    public final void addKeyListener(KeyListener kl) {
        numberField.addKeyListener(kl);
    }

    public final int getFoundId() {
        return foundId;
    }

    public final void setCurrentId(int currentId) {
        this.currentId = currentId;
    }
}
