/*
 * Tab of the tour edit dialog that shows a tour's name, start time, four worker slots and remarks.
 * loadData copies the tour into the controls, and clear copies name, start and remarks back. Each
 * selectWorker method writes its chosen employee id straight into the tour, so worker ids never
 * pass through clear. Every method works on the Tour returned by getData.
 */
package app.jobs;

import Layouts.FormularLayout;

import Tools.dialogs.ChoiceDialog;
import Tools.dialogs2.TabPanel;
import Tools.datepicker.DateTimePanel;

import estate.maintenance.Tour;
import app.model.employee.Employee;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/* Panel innerhalb des TourEditPage mit allgemeinen Daten,
 * wie Name und Mitarbeiter.
 */
public class TourGeneralPanel extends TabPanel {

    private DateTimePanel startPicker;
    private JTextField nameField;
    private JTextArea remarksArea;
    /**
     * These buttons show the assigned employee's name, set by loadData and by selectEmployee.
     */
    private JButton worker1Button;
    private JButton worker2Button;
    private JButton worker3Button;
    private JButton worker4Button;
    private JLabel startLabel;
    private JLabel nameLabel;
    private JLabel workerLabel;
    private JLabel worker2Label;
    private JLabel worker3Label;
    private JLabel worker4Label;
    private JPanel generalPanel;
    private JPanel remarksPanel;
    private JScrollPane remarksScroll;

    public TourGeneralPanel() {
        generalPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        startLabel = new JLabel();
        startPicker = new DateTimePanel();
        workerLabel = new JLabel();
        worker1Button = new JButton();
        worker2Label = new JLabel();
        worker2Button = new JButton();
        worker3Label = new JLabel();
        worker3Button = new JButton();
        worker4Label = new JLabel();
        worker4Button = new JButton();
        remarksPanel = new JPanel();
        remarksScroll = new JScrollPane();
        remarksArea = new JTextArea();

        {

            // One row with a column per added component, so the general-data panel and the remarks
            // panel sit side by side at equal width.
            this.setLayout(new GridLayout(1, 0));

            generalPanel.setBorder(BorderFactory.createTitledBorder("Allgemeine Daten"));
            FormularLayout formLay = new FormularLayout();
            // Rows are 30 pixels high. Components are added alternately as a label and its editor,
            // so keep that order when inserting a row.
            formLay.setRowHeight(30);
            generalPanel.setLayout(formLay);

            nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            nameLabel.setText("Bezeichnung");
            generalPanel.add(nameLabel);

            nameField.setPreferredSize(new Dimension(220, 20));
            generalPanel.add(nameField);

            startLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            startLabel.setText("Beginn ");
            generalPanel.add(startLabel);
            generalPanel.add(startPicker);

            workerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            workerLabel.setText("Mitarbeiter");
            generalPanel.add(workerLabel);

            worker1Button.addActionListener(new HelpFrame(this));
            generalPanel.add(worker1Button);

            worker2Label.setHorizontalAlignment(SwingConstants.RIGHT);
            generalPanel.add(worker2Label);

            worker2Button.addActionListener(new Worker2Listener(this));
            generalPanel.add(worker2Button);

            worker3Label.setHorizontalAlignment(SwingConstants.RIGHT);
            generalPanel.add(worker3Label);

            worker3Button.addActionListener(new KeyHelpPanel(this));
            generalPanel.add(worker3Button);

            worker4Label.setHorizontalAlignment(SwingConstants.RIGHT);
            generalPanel.add(worker4Label);

            worker4Button.addActionListener(new Worker4Listener(this));
            generalPanel.add(worker4Button);

            this.add(generalPanel);

            remarksPanel.setBorder(BorderFactory.createTitledBorder("Bemerkungen"));
            remarksPanel.setLayout(new BorderLayout());

            // Word wrapping with a single row lets the scroll pane set the height; long lines wrap
            // instead of widening the area.
            remarksArea.setColumns(20);
            remarksArea.setFont(new Font("Tahoma", Font.PLAIN, 13));
            remarksArea.setLineWrap(true);
            remarksArea.setRows(1);
            remarksArea.setWrapStyleWord(true);
            remarksScroll.setViewportView(remarksArea);

            remarksPanel.add(remarksScroll, BorderLayout.CENTER);

            this.add(remarksPanel);
        }
    }

    @Override
    protected final String getTitle() {
        return "Allgemeine\nDaten";
    }

    @Override
    protected final void buildView() {
    }

    @Override
    protected final void clear() {
        // Copies start, remarks and name from the controls into the tour. Worker ids are left
        // alone because the select methods have already stored them.
        Tour tour = (Tour)getData();
        tour.start = startPicker.getDate();
        tour.remarks = remarksArea.getText();
        tour.name = nameField.getText();
    }

    @Override
    protected final void loadData() {
        Tour tour = (Tour)getData();
        startPicker.setDate(tour.start, false);
        nameField.setText(tour.name);
        remarksArea.setText(tour.remarks);
        this.worker1Button.setText(Employee.nameById(tour.worker1Id));
        this.worker2Button.setText(Employee.nameById(tour.worker2Id));
        this.worker3Button.setText(Employee.nameById(tour.worker3Id));
        this.worker4Button.setText(Employee.nameById(tour.worker4Id));
    }

    /* Lässt einen Mitarbeiter auswählen, zeigt ihn am Button an
     * und liefert dessen Id (0 ohne Auswahl). */
    private static int selectEmployee(JButton button) {
        ChoiceDialog dialog = new ChoiceDialog("Mitarbeiter auswählen", Employee.loadAll(), true);
        int id;
        Object obj = dialog.getSelection();
        // Anything that is not an Employee, including a null selection, clears the button and
        // yields 0, so an empty selection removes an existing assignment.
        if (obj instanceof Employee) {
            Employee empl = (Employee)obj;
            button.setText(empl.toString());
            // The tour stores rowId while the button shows toString; loadData later turns the id
            // back into a name with nameById.
            id = empl.rowId;
        }
        else {
            button.setText("");
            id = 0;
        }
        return id;
    }

    /**
     * The event source must be a JButton, and its text is the one that changes. The result
     * overwrites worker1Id even when nothing is chosen.
     */
    void selectWorker1(ActionEvent ev) {
        Tour tour = (Tour)getData();
        tour.worker1Id = selectEmployee((JButton)ev.getSource());
    }

    /**
     * selectWorker2 to selectWorker4 differ from selectWorker1 only in the id field they write.
     */
    void selectWorker2(ActionEvent ev) {
        Tour tour = (Tour)getData();
        tour.worker2Id = selectEmployee((JButton)ev.getSource());
    }

    void selectWorker3(ActionEvent ev) {
        Tour tour = (Tour)getData();
        tour.worker3Id = selectEmployee((JButton)ev.getSource());
    }

    void selectWorker4(ActionEvent ev) {
        Tour tour = (Tour)getData();
        tour.worker4Id = selectEmployee((JButton)ev.getSource());
    }
}
