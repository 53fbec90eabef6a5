/*
 * Swing panel for choosing a date range, with start and end DatePickerFields labelled "von" and
 * "bis" in the centre and a quick-select combo box on the east side. Picking an entry in the combo
 * box runs QuickSelectListener. It computes the range, writes it back through setStart and setEnd,
 * then calls the stored actionListener. To do this it reads the package-private quickSelectBox and
 * actionListener fields directly.
 */
package Tools.daterange;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.ResourceBundle;

import Tools.datepicker.DatePickerField;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class DateRangePanel extends JPanel {

    /**
     * Loaded once when the class initialises, so a missing bundle or key throws
     * MissingResourceException then, before any panel exists.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("Tools.JavaExtensions.GUI.ComponentsStrings");
    /**
     * Order matters: QuickSelectListener maps the selected index to a range, with index 0 meaning
     * today and index 9 last year, so inserting or reordering entries shifts every branch there.
     */
    private static Object[] quickSelectItems = {
            bundle.getString("Heute"), bundle.getString("Gestern"), bundle.getString("Diese Woche"), bundle.getString("Letzte Woche"),
            bundle.getString("Dieser Monat"), bundle.getString("Letzter Monat"), bundle.getString("Dieses Quartal"), bundle.getString("Letztes Quartal"),
            bundle.getString("Dieses Jahr"), bundle.getString("Letztes Jahr")
    };

    private DatePickerField endPicker;
    /**
     * Package-private so QuickSelectListener can read the selected index.
     */
    JComboBox quickSelectBox;
    private JLabel endLabel;
    private JLabel quickSelectLabel;
    private JLabel startLabel;
    private JPanel rangePanel;
    private JPanel quickSelectPanel;
    private DatePickerField startPicker;

    /**
     * Called by QuickSelectListener after every quick-select change; setActionListener only stores
     * it, while setActionListeners also hooks it to both pickers.
     */
    ActionListener actionListener;

    public DateRangePanel() {
        // initQuickSelect sets the model on quickSelectBox, which initComponents creates, so this
        // order is required.
        initComponents();
        initQuickSelect();
    }

    public DateRangePanel(int howMany) {
        initComponents();
        initQuickSelect();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        rangePanel = new JPanel();
        startLabel = new JLabel();
        startPicker = new DatePickerField();
        endLabel = new JLabel();
        endPicker = new DatePickerField();
        quickSelectPanel = new JPanel();
        quickSelectBox = new JComboBox();
        quickSelectLabel = new JLabel();

        setLayout(new BorderLayout());

        FormularLayout l = new FormularLayout();
        l.setLabelWidth(25);
        rangePanel.setLayout(l);

        startLabel.setText("von");
        rangePanel.add(startLabel);
        rangePanel.add(startPicker);
        endLabel.setText("bis");
        rangePanel.add(endLabel);
        rangePanel.add(endPicker);

        add(rangePanel, java.awt.BorderLayout.CENTER);

        // BorderLayout gives the east component its preferred width, so this fixes the
        // quick-select column at 120 pixels.
        quickSelectPanel.setPreferredSize(new Dimension(120, 67));

        quickSelectBox.setMaximumRowCount(20);
        quickSelectBox.setBorder(BorderFactory.createEtchedBorder());
        // Attached before initQuickSelect installs the model and clears the selection; at index -1
        // the listener sets no dates.
        quickSelectBox.addItemListener(new QuickSelectListener(this));

        quickSelectLabel.setHorizontalAlignment(SwingConstants.CENTER);
        quickSelectLabel.setText("Schnellwahl");

        GroupLayout quickSelectPanelLayout = new GroupLayout(quickSelectPanel);
        quickSelectPanel.setLayout(quickSelectPanelLayout);
        // The label spans the full width, while the box is indented 10 pixels and stretches to the
        // container gap.
        quickSelectPanelLayout.setHorizontalGroup(
                quickSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(quickSelectLabel, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                        .addGroup(quickSelectPanelLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(quickSelectBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // Label, a related gap, the box at its preferred height, then a bottom gap of at least 20
        // pixels that takes up extra height.
        quickSelectPanelLayout.setVerticalGroup(
                quickSelectPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(quickSelectPanelLayout.createSequentialGroup()
                                .addComponent(quickSelectLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(quickSelectBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(20, Short.MAX_VALUE))
        );

        add(quickSelectPanel, BorderLayout.EAST);
    }

    /**
     * Berechnet den Monat des Startdatums des Quartals, in dem die angebene Zeit liegt
     *
     * @param time Das Datum, für das das Startdatum des Quartals berechnet werden soll
     * @return Den Monat, in dem das Quartal beginnt
     */
    static int quarterStartMonth(Calendar time) {
        int monat = time.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so August (7) falls through to return 6, which is July,
        // the first month of the third quarter.
        if (monat <= 2) {
            return 0;
        }
        if (monat <= 5) {
            return 3;
        }
        if (monat <= 8) {
            return 6;
        }
        return 9;
    }

    private void initQuickSelect() {
        DefaultComboBoxModel model = new DefaultComboBoxModel(quickSelectItems);
        quickSelectBox.setModel(model);
        quickSelectBox.setSelectedIndex(-1);
    }

    public final void setLastThreeMonths(int startDiff) {
        Calendar cal = Calendar.getInstance();
        endPicker.setDate(cal);
        // Calendar is lenient by default, so in February (1) this sets month -2, which rolls back
        // to November of the previous year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 3);
        startPicker.setDate(cal);
    }

    public final Calendar getStart() {
        return startPicker.getDate();
    }

    public final Calendar getEnd() {
        return endPicker.getDate();
    }

    public final void setStart(Calendar value) {
        startPicker.setDate(value);
    }

    public final void setEnd(Calendar value) {
        endPicker.setDate(value);
    }

    public final void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public final void setActionListeners(ActionListener[] listener) {
        try {
            actionListener = listener[0];
        } catch (Exception e) {
        }
        // Both pickers get the same listener, so editing either date reaches it, just as a
        // quick-select change does.
        startPicker.addDateListener(actionListener);
        endPicker.addDateListener(actionListener);
    }

}
