/*
 * Tab of the employee editor that shows an Employee's contact, remarks and core fields and copies
 * values between the widgets and that Employee. loadData fills the widgets from the object
 * returned by getData, clear writes the widget values back into the same object, and buildView
 * sets up the contact panel. None of them writes to the database. The tab is split into two equal
 * columns: contact and remarks on the left, a label/field form on the right.
 */
package app.ui.employee;

import Layouts.FormularLayout;

import Tools.datepicker.ContactPanel;
import Tools.datepicker.DatePickerField;
import Tools.dialogs2.TabPanel;

import app.model.employee.Employee;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class EmployeeMainPanel extends TabPanel {

    public EmployeeMainPanel() {
        initComponents();

    }

    @Override
    protected final void loadData() {
        // getData must return an Employee; any other object makes this cast throw.
        Employee mitarbeiter = (Employee) getData();
        personnelNrField.setText(mitarbeiter.personnelNr);
        activeBox.setSelected(mitarbeiter.active);
        entryDatePicker.setDate(mitarbeiter.entryDate);
        exitDatePicker.setDate(mitarbeiter.exitDate);
        shortCodeField.setText(mitarbeiter.shortCode);
        professionField.setText(mitarbeiter.profession);
        contactField.setContactId(mitarbeiter.contactId);
        remarksArea.setText(mitarbeiter.remarks);
    }

    @Override
    protected final void clear() {
        // Copies every widget value back into the same Employee that loadData read, overwriting
        // all eight fields it filled, contactId included.
        Employee mitarbeiter = (Employee) getData();
        mitarbeiter.personnelNr = personnelNrField.getText();
        mitarbeiter.active = activeBox.isSelected();
        mitarbeiter.entryDate = entryDatePicker.getDate();
        mitarbeiter.exitDate = exitDatePicker.getDate();
        mitarbeiter.shortCode = shortCodeField.getText();

        mitarbeiter.profession = professionField.getText();
        mitarbeiter.contactId = contactField.getContactId();
        mitarbeiter.remarks = remarksArea.getText();

    }

    @Override
    protected final String getTitle() {
        return "Haupt-\nDaten";
    }

    @Override
    protected final void buildView() {
        contactField.setValues("Kontakt wählen / bearbeiten", false, false, true, 2, false);
    }

    private JCheckBox activeBox;
    private DatePickerField exitDatePicker;
    private DatePickerField entryDatePicker;
    private JTextArea remarksArea;
    private JTextField professionField;
    private JTextField shortCodeField;
    private JTextField personnelNrField;
    private JLabel personnelNrLabel;
    private JLabel shortCodeLabel;
    private JLabel entryDateLabel;
    private JLabel exitDateLabel;
    private JLabel statusLabel;
    private JLabel professionLabel;
    private JPanel formPanel;
    private JPanel topPanel;
    private javax.swing.JScrollPane remarksScroll;
    private ContactPanel contactField;

    private void initComponents() {
        topPanel = new JPanel();
        contactField = new ContactPanel();
        remarksScroll = new javax.swing.JScrollPane();
        remarksArea = new javax.swing.JTextArea();
        formPanel = new JPanel();
        statusLabel = new JLabel();
        activeBox = new JCheckBox();
        personnelNrLabel = new JLabel();
        personnelNrField = new JTextField();
        shortCodeLabel = new JLabel();
        shortCodeField = new JTextField();
        entryDateLabel = new JLabel();
        entryDatePicker = new DatePickerField();
        exitDateLabel = new JLabel();
        exitDatePicker = new DatePickerField();
        professionLabel = new JLabel();
        professionField = new JTextField();

        // A no-argument GridLayout puts the added components in one row of equal widths, so
        // topPanel and formPanel each get half.
        setLayout(new GridLayout());

        // Twenty columns and five rows only set the text area's preferred size; the scroll pane
        // shows any longer text.
        remarksArea.setColumns(20);
        remarksArea.setRows(5);
        remarksArea.setBorder(BorderFactory.createTitledBorder("Bemerkungen"));
        remarksScroll.setViewportView(remarksArea);

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // Contact panel and remarks share one column, 314 px preferred, and stretch with the panel
        // width.
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(contactField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                                .addComponent(remarksScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE))
                        .addContainerGap()));
        // The contact panel keeps a fixed height of 360 px, while the remarks start at 145 px and
        // take any extra height.
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(contactField, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
                        .addContainerGap()));

        add(topPanel);

        // Components are added alternately as a right-aligned label and its input.
        formPanel.setLayout(new FormularLayout());

        statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusLabel.setText("Status");
        formPanel.add(statusLabel);

        // The checkbox is the input for the Status row; its own text reads aktiv.
        activeBox.setText("aktiv");
        formPanel.add(activeBox);

        personnelNrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        personnelNrLabel.setText("Personal-Nr.");
        formPanel.add(personnelNrLabel);

        formPanel.add(personnelNrField);

        shortCodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        shortCodeLabel.setText("Kürzel");
        formPanel.add(shortCodeLabel);

        formPanel.add(shortCodeField);

        entryDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        entryDateLabel.setText("Eintrittsdatum");
        formPanel.add(entryDateLabel);
        formPanel.add(entryDatePicker);

        exitDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        exitDateLabel.setText("Austrittsdatum");
        formPanel.add(exitDateLabel);
        formPanel.add(exitDatePicker);

        professionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        professionLabel.setText("Erlernter Beruf");
        formPanel.add(professionLabel);

        formPanel.add(professionField);

        // Added second, so the form fills the right grid column.
        add(formPanel);


    }
}
