/*
 * Shows a tab page for handing out serial numbers. On the left is a table of free-serial counts
 * per program and variant read from the database. On the right is a table of serials picked for
 * printing or assignment, with action buttons beside it. Each button and table gets a small
 * listener that holds this panel and calls back into it or reads its package-visible fields.
 * initialize creates assignedModel and selectedSerials, which those listeners dereference, so it
 * has to run before they fire. render fills the left table and the static variantVersions map.
 */
package app.invoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import Control.EditionManager;
import Control.LookAndFeelSettings;
import Control.data.DbQuery;
import Tools.renderers.FormattingCellRenderer;
import Tools.tabs.TabPage;
import app.contacts.AppUtils;
import app.model2.Serial;
import app.ui.MainFrame;
import database.DbConfig;
import database.MysqlDbConfig;

/**
 * Anzeige für die Serial-Verwaltung
 */
public final class SerialManagerPanel extends TabPage
{
	private JButton testButton = new JButton();
	private JButton generateSerialsButton = new JButton();
	private JButton printLicensesButton = new JButton();
	private JButton markAssignedButton = new JButton();
    private JScrollPane availableScrollPane = new JScrollPane();
    /**
     * Package-visible so AvailableTableMouseListener can read the program and variant cells of the
     * selected row.
     */
    JXTable availableTable = new JXTable();
    private JScrollPane assignedScrollPane = new JScrollPane();
    /**
     * Package-visible so the mouse listener and assignSerial can map its selected view row to a
     * model row.
     */
    JXTable assignedTable = new JXTable();
    private JButton editTemplateButton = new JButton();
    private JLabel availableTitleLabel = new JLabel();
    private JLabel copyHintLabel = new JLabel();
    private JButton openOfficePreviewButton = new JButton();
	private JButton pdfPreviewButton = new JButton();
    private JScrollPane noteScrollPane = new JScrollPane();
    private JTextArea noteArea = new JTextArea();
    private JLabel assignedTitleLabel = new JLabel();
    private JLabel availableHintLabel = new JLabel();
    private JButton refreshListButton = new JButton();
    
	/**
	 * Model of assignedTable; row i shows the serial at index i of selectedSerials, and the
	 * listeners and assignSerial always change both together.
	 */
	DefaultTableModel assignedModel;
	/**
	 * Raw list of Serial objects picked for assignment, created in initialize rather than in the
	 * constructor.
	 */
	ArrayList selectedSerials;
    
    /**
     * Builds and places the components and wires one listener per button or table; the real data
     * models are set later by initialize and render.
     */
    public SerialManagerPanel() 
    {
        testButton.setText("jButton1");
        // With AbsoluteLayout each component gets x, y, width and height; a -1 keeps the preferred
        // size in that dimension.
        setLayout(new AbsoluteLayout());

        generateSerialsButton.setText("Neue Serials generieren");
        generateSerialsButton.addActionListener(new GenerateSerialsListener(this));
        add(generateSerialsButton, new AbsoluteConstraints(620, 470, 190, -1));

        printLicensesButton.setText("Lizenzen drucken");
        printLicensesButton.addActionListener(new PrintLicensesListener(this));
        add(printLicensesButton, new AbsoluteConstraints(620, 30, 190, 30));

        markAssignedButton.setText("Serials als 'Vergeben' markieren");
        markAssignedButton.addActionListener(new MarkAssignedListener(this));
        add(markAssignedButton, new AbsoluteConstraints(620, 80, 190, 30));

        // Empty placeholder model; render later replaces it with the query result.
        availableTable.setModel(new DefaultTableModel(new Object[][]{},
                                                      new String[]{}));
        availableTable.setEditable(false);
        availableTable.addMouseListener(new AvailableTableMouseListener(this));
        availableScrollPane.setViewportView(availableTable);
        add(availableScrollPane, new AbsoluteConstraints(10, 30, 250, 540));
        
        // Empty placeholder model; initialize later replaces it with assignedModel.
        assignedTable.setModel(new DefaultTableModel(new Object[][]{},
                                                     new String[]{}));
        assignedTable.setEditable(false);
        assignedTable.addMouseListener(new AssignedTableMouseListener(this));
        assignedScrollPane.setViewportView(assignedTable);
        add(assignedScrollPane, new AbsoluteConstraints(280, 30, 330, 460));

        editTemplateButton.setText("Lizenz-Druckvorlage bearbeiten");
        editTemplateButton.addActionListener(new EditTemplateListener(this));
        add(editTemplateButton, new AbsoluteConstraints(620, 130, 190, 30));

        availableTitleLabel.setText("Strg+Klick für mehrere Serials eines Programms");
        add(availableTitleLabel, new AbsoluteConstraints(20, 570, -1, -1));

        copyHintLabel.setText("Doppelklick zum Kopieren der Serial in die Zwischenablage");
        add(copyHintLabel, new AbsoluteConstraints(280, 490, -1, -1));

        openOfficePreviewButton.setText("Druckvorschau OpenOffice");
        openOfficePreviewButton.addActionListener(new OpenOfficePreviewListener(this));
        add(openOfficePreviewButton, new AbsoluteConstraints(620, 170, 190, 30));

        pdfPreviewButton.setText("Druckvorschau PDF");
        pdfPreviewButton.addActionListener(new PdfPreviewListener(this));
        add(pdfPreviewButton, new AbsoluteConstraints(620, 220, 190, 30));

        noteArea.setColumns(20);
        noteArea.setRows(5);
        noteScrollPane.setViewportView(noteArea);
        add(noteScrollPane, new AbsoluteConstraints(620, 270, 190, 170));

        assignedTitleLabel.setText("Zusammenstellung zum Vergeben / Drucken");
        add(assignedTitleLabel, new AbsoluteConstraints(280, 10, -1, -1));

        availableHintLabel.setText("Verfügbare Serials auf dem Server");
        add(availableHintLabel, new AbsoluteConstraints(10, 10, -1, -1));

        refreshListButton.setText("Liste aktualisieren");
        refreshListButton.addActionListener(new RefreshListListener(this));
        add(refreshListButton, new AbsoluteConstraints(10, 600, 240, -1));

    }
    
    @Override
	protected final void initialize() 
	{
		final String[] ASSIGNED_COLUMNS = {"Programm", "Version", "Serial" };
		
		// A fresh model, so earlier assigned rows are dropped whenever initialize runs.
		assignedModel = new DefaultTableModel();
		
		LookAndFeelSettings.applyTableHighlighter(availableTable);		
        LookAndFeelSettings.applyTableHighlighter(assignedTable);        
        availableTable.setDefaultRenderer(Object.class, 
        								  new FormattingCellRenderer(3));
        assignedTable.setDefaultRenderer(Object.class, 
				                         new FormattingCellRenderer(0));
        
        // Three columns matching the three values AvailableTableMouseListener adds per row:
        // program, key and formatted serial.
        assignedModel.setColumnIdentifiers(ASSIGNED_COLUMNS);
        assignedTable.setModel(assignedModel);

		this.selectedSerials = new ArrayList();
	}

	/**
	 * Rebuilds the available table from one grouped query, one row per program and version,
	 * showing the EditionManager edition name and the free count. Each call replaces both the
	 * table model and the static variantVersions map, so earlier variant-to-version entries are
	 * lost.
	 */
	@Override
	protected final void render() 
	{
		JXTable table = this.availableTable;
		
		DbQuery q = DbConfig.getConnection(MysqlDbConfig.class);
		// Only serials with STATUS 0, null VERGABE, USEDTIMES 0 and ID above 58000 are counted;
		// ordering by program keeps the variants of one program together.
		q.executeSqlLogged("SELECT COUNT(ID) AS ANZ, PROGRAM, VERSION FROM serials WHERE STATUS=0 AND VERGABE IS NULL AND ID>58000 AND USEDTIMES=0 GROUP BY program, version ORDER BY program ASC");
		
		DefaultTableModel model = new DefaultTableModel();
		Vector v = new Vector();
		v.add("Programm");
		v.add("Variante");
		v.add("Anzahl verfügbar");
		model.setColumnIdentifiers(v);

		variantVersions = new HashMap();

		String variant;
		while (q.nextRow())
		{
			v = new Vector();
			String name = q.getText("PROGRAM");
			v.add(name);

			int version = q.getIntField("VERSION");
			variant = EditionManager.getEditionName(name, version);
			// Keyed by edition name, so two program-version pairs with the same edition name
			// overwrite each other and the last row read wins; the int is boxed to Integer, which
			// AvailableTableMouseListener casts back.
			variantVersions.put(variant, version);
			v.add(variant);
			v.add(q.getIntField("ANZ"));
			model.addRow(v);
		}
		table.setModel(model);
	}

	@Override
	protected final String getTitle() 
	{
		return "Serials";
	}

	/**
	 * Prints a license for the one serial selected in the assigned table, as PDF when usePdf is
	 * true. After confirmation it marks only that serial as assigned to "ScoutAdmin" and removes
	 * it from both selectedSerials and assignedModel. Without a selected row an error message is
	 * shown; if printLicenses fails, only the busy state is cleared.
	 */
	final void assignSerial(boolean usePdf) 
	{
		Serial nextItem;
		ArrayList freeSerials;
		int selectedRow;
		
		selectedRow = this.assignedTable.getSelectedRow();
		if (selectedRow < 0)
		{
			AppUtils.showErrorMessage((String) null, "Keine Serial ausgewählt.");
			return;
		}
		// The model index is used for both selectedSerials.get and removeRow below, because both
		// are in model order.
		selectedRow = this.assignedTable.convertRowIndexToModel(selectedRow);
		nextItem = (Serial) this.selectedSerials.get(selectedRow);
		if (nextItem == null)
			return;
		
		// Lizenzliste drucken
		freeSerials = new ArrayList();
		// printLicenses takes a list, so the single serial is wrapped in a new one-element list.
		freeSerials.add(nextItem);
		MainFrame.setBusy(true);
		boolean wasSuccess = Serial.printLicenses(freeSerials, true, usePdf);
		if (!wasSuccess)
		{
			MainFrame.setBusy(false);
			return;
		}
		// A fixed 2.5 second wait comes before the busy state is cleared and the question is
		// shown.
		AppUtils.sleepMillis(2500);
		MainFrame.setBusy(false);
		
		// Nachfrage, ob als vergeben markieren
		boolean markAsAssigned = AppUtils.askConfirmation((String) null, "Serial als vergeben markieren?");
		if (markAsAssigned)
		{
			final String USER = "ScoutAdmin";
			// als vergeben markieren
			freeSerials = new ArrayList();
			freeSerials.add(nextItem);
			Serial.assignTo(freeSerials, USER);
			this.selectedSerials.remove(nextItem);
			// The same model index found above is removed, keeping table rows aligned with
			// selectedSerials after the list removal.
			this.assignedModel.removeRow(selectedRow);
			this.assignedModel.fireTableDataChanged();
		}
	}

	/**
	 * Edition name to version number; static and rebuilt by each render, so only variants in the
	 * latest render can be looked up.
	 */
	static HashMap variantVersions;
}
