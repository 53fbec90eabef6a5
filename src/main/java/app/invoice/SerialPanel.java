/*
 * Shows one license serial, looked up by its text. search loads it into currentSerial and fills an
 * HTML summary and the module list. The button listeners act on that loaded serial and call search
 * again after changing data. currentSerial and searchButton are visible to the package so the
 * listener classes can read the serial and click the button.
 */
package app.invoice;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import Tools.tabs.TabPage;
import Tools.util.HtmlBuilder;

import app.contacts.AppUtils;
import app.model2.Serial;
import app.model.LicenseModule;

public final class SerialPanel extends TabPage
{
  private JLabel serialLabel;
  private JTextField serialField;
  private JScrollPane listScroll;
  private JList moduleList;
  private JButton changeModuleButton;
  JButton searchButton;
  private JScrollPane infoScroll;
  private JTextPane infoPane;
  private JButton resetButton;
  private JButton printButton;
  private JButton deleteButton;
  /**
   * Only search assigns this field. It is null before the first search and after a lookup that
   * finds nothing, and the listeners check for that before acting.
   */
  Serial currentSerial;

  public SerialPanel()
  {
    initComponents();
  }

  private void initComponents()
  {
    this.serialLabel = new JLabel();
    this.serialField = new JTextField();
    this.listScroll = new JScrollPane();
    this.moduleList = new JList();
    this.changeModuleButton = new JButton();
    this.searchButton = new JButton();
    this.infoScroll = new JScrollPane();
    this.infoPane = new JTextPane();
    this.resetButton = new JButton();
    this.printButton = new JButton();
    this.deleteButton = new JButton();

    // AbsoluteConstraints take x, y, width and height in pixels, and -1 keeps the component's
    // preferred size.
    setLayout(new AbsoluteLayout());

    this.serialLabel.setText("Serial");
    add(this.serialLabel, new AbsoluteConstraints(30, 10, -1, 20));

    this.serialField.addActionListener(new SerialFieldListener(this));

    add(this.serialField, new AbsoluteConstraints(70, 10, 170, -1));

    this.listScroll.setViewportView(this.moduleList);

    add(this.listScroll, new AbsoluteConstraints(10, 140, 240, 210));

    this.changeModuleButton.setText("Module ändern");
    this.changeModuleButton.addActionListener(new ChangeModuleListener(this));
    add(this.changeModuleButton, new AbsoluteConstraints(270, 140, 120, 50));

    this.searchButton.setText("Suchen");
    this.searchButton.addActionListener(new SearchListener(this));
    add(this.searchButton, new AbsoluteConstraints(270, 10, 120, -1));

    // This is a read-only HTML pane that search fills through HtmlBuilder.applyTo.
    this.infoPane.setEditable(false);
    this.infoPane.setContentType("text/html");

    this.infoScroll.setViewportView(this.infoPane);

    add(this.infoScroll, new AbsoluteConstraints(10, 40, 240, 90));

    this.resetButton.setText("Zurücksetzen");
    this.resetButton.addActionListener(new ResetListener(this));

    add(this.resetButton, new AbsoluteConstraints(270, 90, 120, 40));

    this.printButton.setText("Drucken");
    this.printButton.addActionListener(new PrintListener(this));

    add(this.printButton, new AbsoluteConstraints(270, 40, 120, 40));

    this.deleteButton.setText("Löschen");
    this.deleteButton.addActionListener(new DeleteListener(this));

    add(this.deleteButton, new AbsoluteConstraints(270, 210, -1, -1));
  }

  final void search()
  {
    // The text is upper-cased, trimmed and written back, so the field shows exactly what was
    // searched; for example " ab12 " becomes "AB12".
    String serialNumber = this.serialField.getText().toUpperCase().trim();
    this.serialField.setText(serialNumber);
    this.currentSerial = Serial.findBySerial(serialNumber);
    // On a miss, currentSerial is already null, so the buttons do nothing, and the info pane is
    // emptied.
    if (this.currentSerial == null)
    {
      AppUtils.showErrorMessage((String)null, "Serial nicht gefunden.");
      this.infoPane.setText(null);
      return;
    }

    HtmlBuilder b = new HtmlBuilder(3);
    b.appendField("Programm", (Object)this.currentSerial.program);
    b.appendField("Version", (Object)this.currentSerial.getKey());
    b.appendField("Vergeben", (Object)AppUtils.formatWeekdayDate(this.currentSerial.assignedDate));
    b.appendField("Status", Integer.valueOf(this.currentSerial.status));
    b.appendField("Name", (Object)this.currentSerial.name);
    // The use count is shown as text, for example 4 becomes "4 mal".
    b.appendField("bisher freigeschaltet", (Object)(this.currentSerial.usedTimes + " mal"));
    b.applyTo(this.infoPane);

    ArrayList modules = this.currentSerial.getModules();
    DefaultListModel model = new DefaultListModel();
    // With no modules, the list holds one placeholder string, so its items are either that string
    // or LicenseModule objects, which the JList shows through toString.
    if (modules.isEmpty())
      model.addElement("keine Zusatzmodule aktiv");
    else
    {
      for (Iterator localIterator = modules.iterator(); localIterator.hasNext(); ) { LicenseModule m = (LicenseModule)localIterator.next();
        model.addElement(m);
      }
    }
    this.moduleList.setModel(model);
  }

  @Override
  protected final String getTitle()
  {
    return "Serial suchen\nund ändern";
  }

  @Override
  protected final void initialize()
  {
  }

  @Override
  protected final void render()
  {
  }
}
