/*
 * Lets the user pick a sales export file, previews each parsed record as an ImportItemPanel and,
 * on confirmation, creates an invoice or sales order from each record. loadPreview parses the path
 * in csvPathField through AppUtils.importSalesFile and fills both listPanel and rows; it runs on
 * Enter in the path field, on toggling the skip-duplicates box and after chooseFile picks a file.
 * isComplete then walks rows, so nothing is imported until a preview has produced at least one
 * row. The target type and the other two checkboxes are read only at import time.
 */
package app.invoice.ui;

import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTitledPanel;

import app.billing.InvoiceItem;
import app.contacts.AppUtils;
import app.ui.MainFrame;
import Tools.dialogs.FormPanel;
import Tools.util.FileUtil;
import Tools.widget.TextPopupMenu;

public final class ImportPanel extends FormPanel {

	private JButton browseButton;
	private JButton helpButton;
	private JComboBox targetTypeBox;
	private JCheckBox markPaidBox;
	private JCheckBox skipDuplicatesBox;
	private JCheckBox useCsvNumberBox;
	private JPanel listPanel;
	JTextField csvPathField;
	private JLabel importAsLabel;
	private JLabel csvLabel;
	private JXTitledPanel titledPanel;
	private JPanel checkboxPanel;
	private JPanel csvRowPanel;
	private JPanel northPanel;
	private JPanel flowPanel;
	private JScrollPane scrollPane;
	/**
	 * ImportItemPanel entries matching listPanel's children; null before the first preview and
	 * replaced, not cleared, on each reload.
	 */
	private ArrayList rows;
	
	public ImportPanel() {
		titledPanel = new JXTitledPanel();
		scrollPane = new JScrollPane();
		listPanel = new JPanel();
		northPanel = new JPanel();
		flowPanel = new JPanel();
		importAsLabel = new JLabel();
		targetTypeBox = new JComboBox();
		checkboxPanel = new JPanel();
		markPaidBox = new JCheckBox();
		skipDuplicatesBox = new JCheckBox();
		useCsvNumberBox = new JCheckBox();
		helpButton = new JButton();
		csvRowPanel = new JPanel();
		csvLabel = new JLabel();
		csvPathField = new JTextField();
		browseButton = new JButton();

		setLayout(new BorderLayout());

		titledPanel.setTitle("zu importierende Daten");
		titledPanel.getContentContainer().setLayout(new BorderLayout());

		listPanel.setLayout(new VerticalLayout());
		scrollPane.setViewportView(listPanel);
		titledPanel.getContentContainer().add(scrollPane,BorderLayout.CENTER);
		add(titledPanel, BorderLayout.CENTER);

		northPanel.setLayout(new BorderLayout());

		flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

		importAsLabel.setText("importieren als");
		flowPanel.add(importAsLabel);

		targetTypeBox.setModel(new DefaultComboBoxModel(new String[] {
				"Rechnung", "Auftrag" }));
		flowPanel.add(targetTypeBox);

		checkboxPanel.setLayout(new GridLayout(3, 1));

		markPaidBox.setText("als bezahlt markieren, wenn \"Bezahldatum\" enthalten ist");
		checkboxPanel.add(markPaidBox);

		// Preselected, so the first preview already filters records whose sales or order number
		// exists; toggling it reruns loadPreview with the new setting.
		skipDuplicatesBox.setSelected(true);
		skipDuplicatesBox
				.setText("nicht importieren, wenn Verkaufsprotokoll-Nr. bzw. Order-id bereits vorhanden sind");
		skipDuplicatesBox.addActionListener(new SkipDuplicatesListener(this));
		checkboxPanel.add(skipDuplicatesBox);

		useCsvNumberBox
				.setText("im CSV-Datei hinterlegte Rechnungs-Nr. verwenden, falls vorhanden");
		useCsvNumberBox.addActionListener(new CsvNumberListener(this));
		checkboxPanel.add(useCsvNumberBox);

		flowPanel.add(checkboxPanel);

		helpButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png")));
		helpButton.setText("Welche Dateien verwenden?");
		helpButton.addActionListener(new HelpButtonListener(this));
		flowPanel.add(helpButton);

		northPanel.add(flowPanel, BorderLayout.NORTH);

		csvRowPanel.setLayout(new BorderLayout(10, 0));

		csvLabel.setText("CSV-Datei");
		csvRowPanel.add(csvLabel, BorderLayout.WEST);

		csvPathField.addActionListener(new CsvPathListener(this));
		csvRowPanel.add(csvPathField, BorderLayout.CENTER);

		browseButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		browseButton.setText("Durchsuchen");
		browseButton.addActionListener(new InvoiceActionForwarder(this));
		csvRowPanel.add(browseButton, BorderLayout.EAST);

		northPanel.add(csvRowPanel, BorderLayout.CENTER);

		add(northPanel, BorderLayout.NORTH);
	}

	@Override
	protected final String getTitle() {
		return "ebay- & amazon-Import";
	}
	
	@Override
	protected final int getSizeCode() {
		return 8;
	}

	/**
	 * Returns false when nothing is loaded, so the form stays open. Rows whose collectResult returns
	 * null are skipped, and count includes only rows where createInvoice reports success.
	 */
	@Override
	protected final boolean isComplete() {
		if (AppUtils.isNullOrEmpty(rows)) return false;
		MainFrame.setBusyOn(host, true);
		int count = 0;
		ImportItemPanel entry;
		InvoiceItem item;
		for (Iterator i = rows.iterator(); i.hasNext();) {
			entry = (ImportItemPanel) i.next();
			if ((item = entry.collectResult()) != null) {
				// document type: 1 = invoice, 5 = sales order
				int type = 1;
				// Index 0 keeps type 1 and index 1 selects 5, matching the two combo entries.
				if (targetTypeBox.getSelectedIndex() == 1) type = 5;
				boolean created;
				// count rises only on a true result, so 10 rows with 2 null results and 1 failed
				// creation report 7 records.
				if (created = item.createInvoice(type, markPaidBox.isSelected(), useCsvNumberBox.isSelected())) count++;
			}
		}
		MainFrame.setBusyOn(host, false);
		AppUtils.showInfoMessage(null, count + " Datensätze importiert");
		// Returns true once any rows exist, even when count is 0, so the form accepts after the
		// summary message.
		return true;
	}

	@Override
	protected final String getOkText() {
		return "Importieren";
	}

	@Override
	protected final void relayout() {
		// Scroll step of 20 pixels per unit for the stack of 150-pixel rows.
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		TextPopupMenu.attachToAll(csvPathField);
	}

	final void loadPreview() {
		// Visible rows and the rows list are reset first, so when parsing yields null the preview
		// stays empty and isComplete returns false.
		listPanel.removeAll();
		rows = new ArrayList();
		ArrayList list;
		if ((list = AppUtils.importSalesFile(new File(csvPathField.getText()), skipDuplicatesBox.isSelected())) == null) return;
		ImportItemPanel entry;
		for (Iterator i = list.iterator(); i.hasNext();) {
			entry = new ImportItemPanel((InvoiceItem) i.next());
			// Width follows listPanel's current width minus 40, so 600 gives 560; height is fixed
			// at 150.
			entry.setPreferredSize(new Dimension(listPanel.getWidth() - 40, 150));
			rows.add(entry);
			listPanel.add(entry);
		}
		// Refreshes the panel so the newly added rows are laid out and shown.
		listPanel.updateUI();
	}

	final void chooseFile() {
		File file;
		// When no file comes back, the path field and preview stay unchanged.
		if ((file = FileUtil.showOpenFileDialog(null, false, "EbayAmazonImport", "ebay- und amazon-Protokolle, csv, txt")) != null) {
			csvPathField.setText(file.getAbsolutePath());
			loadPreview();
		}
	}
}
