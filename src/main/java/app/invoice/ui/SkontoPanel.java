/*
 * Shows a document's computed totals, its discount (Skonto) terms, due date, payment method,
 * payment status and wage/travel cost share, and writes user edits back into that document.
 * loadData copies the Document from getData into the widgets, and clear copies the widgets back.
 * refreshTotals calls the document's calculate step, fills every read-only amount field, derives
 * the due date where needed and queries the database to decide whether the paid amount may be
 * edited. The key and check box handlers at the end change one document field and then call
 * refreshTotals, so the document held by getData is the state shared by view, handlers and save.
 * loadData's selectById relies on the combo model that buildView installs.
 */
package app.invoice.ui;

import Control.Main;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import Control.data.DbQuery;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.TextInputDialog;
import Tools.dialogs2.TabPanel;
import Tools.widget.Dialogs;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.NumberParser;
import app.contacts.AppUtils;
import billing.invoice.InvoiceConfig;
import app.billing.documents.Document;
import app.model.ComboItem;

/**
 * Edits the totals, discount, due date and wage/travel cost share of a
 * document.
 */
public class SkontoPanel extends TabPanel {

	/**
	 * Despite its name, this resets nothing: it copies the current widget values into the
	 * document. discountUsed is set before calculate, so the recalculation sees the check box's
	 * current state.
	 */
	@Override
	protected final void clear() {
		final Document doc=(Document)getData();
		
		doc.discountUsed=skontoUsed.isSelected();
		doc.calculate();
		
		// The discount date and percent are kept only while the grant box is checked. Unchecking
		// it and saving wipes both values, not just hides them.
		if(skontoGranted.isSelected()) {
			doc.discountDate=skontoDateField.getDate();
			doc.discountPercent=NumberFormats.toBigDecimal(skontoPercentField.getText(),2,true);
		} else {
			// Nulling the date is what makes loadData show the grant box unchecked on the next
			// load, because that box is derived from discountDate alone.
			doc.discountDate=null;
			doc.discountPercent=null;
		}
		
		doc.dueDate=dueDateField.getDate();

		// Stores the id of the selected payment method combo item, as installed by buildView.
		doc.paymentTypeId=ComboItem.selectedId(paymentMethodBox);
		
		doc.paidDate=paymentDateField.getDate();
		// Parsed to two decimal places, the same scale used for the percent above.
		doc.paidAmount=NumberFormats.toBigDecimal(paidAmountField.getText(),2,true);
	}

	/**
	 * Enables the three text template buttons only when the panel is editable, loads the payment
	 * methods into the combo, and attaches the due date listener.
	 */
	@Override
	protected final void buildView() {
		SwingUtils.setAllEnabled(isEditable(),wageTextButton,defaultTermButton,skontoTextButton);
		
		ComboItem.setComboModel(AppUtils.getPaymentMethods(),paymentMethodBox);
		
		dueDateField.addDateListener(new DueDateListener(this));
	}

	/**
	 * Fills the widgets from the document, then recalculates. The open amount written here is
	 * written again by refreshTotals at the end.
	 */
	@Override
	protected final void loadData() {
		final Document doc=(Document)getData();
		
		paymentDateField.setDate(doc.paidDate);
		skontoPercentField.setText(NumberFormats.formatFraction(doc.discountPercent,-1));
		paidAmountField.setText(NumberFormats.formatFraction(doc.paidAmount,2));
		
		openAmountField.setText(NumberFormats.formatFraction(doc.getOpenAmount(),2));
		
		skontoDateField.setDate(doc.discountDate);
		dueDateField.setDate(doc.dueDate);
		
		ComboItem.selectById(doc.paymentTypeId,paymentMethodBox);

		// The grant box depends only on whether a discount date exists; a stored percent without a
		// date still shows as not granted.
		if(doc.discountDate!=null) skontoGranted.setSelected(true); else skontoGranted.setSelected(false);
		skontoUsed.setSelected(doc.discountUsed);
		
		// Must come after both check boxes are set, because it reads their states to enable or
		// disable the discount widgets.
		updateSkontoEnabled();
		refreshTotals();
	}

	/**
	 * Hides this tab for documents whose type is 2; every other type shows it.
	 */
	@Override
	protected final boolean isAvailable() {
		final Document doc=(Document)getData();
		
		if(doc.type==2) return false;
		return true;
	}

	@Override
	protected final String getTitle() {
		return "Summe, Skonto, Fälligkeit";
	}
	
	private JButton wageTextButton;
	private JButton defaultTermButton;
	private JButton skontoTextButton;
	private JComboBox paymentMethodBox;
	/**
	 * Checked means a discount is offered. It enables the whole inner discount panel and decides
	 * whether clear keeps the discount date and percent.
	 */
	private JCheckBox skontoGranted;
	/**
	 * Checked means the discount was actually taken. Its state goes to discountUsed, and it
	 * enables the discount row in the totals.
	 */
	JCheckBox skontoUsed;
	private DatePickerField skontoDateField;
	private DatePickerField paymentDateField;
	/**
	 * Set from doc.dueDate on load, and written again by calculateDueDate whenever a day count
	 * yields a new date.
	 */
	DatePickerField dueDateField;
	private JTextField wageGrossField;
	private JTextField wageVatField;
	private JTextField wageNetField;
	/**
	 * The only editable amount in the totals column. refreshTotals makes it read-only while any
	 * type 2 document refers to this one.
	 */
	JTextField paidAmountField;
	private JTextField grossTotalField;
	/**
	 * The day count is not stored in the document. It only feeds calculateDueDate and is emptied
	 * by refreshTotals except for type 1 documents without a due date.
	 */
	private JTextField dueDaysField;
	private JTextField totalAmountField;
	/**
	 * Despite its name, shows the reminder fee in the row labelled Mahngebühren.
	 */
	private JTextField grossSumField;
	private JTextField vat1Field;
	private JTextField vat2Field;
	private JTextField otherVatField;
	private JTextField vatTotalField;
	private JTextField netTotalField;
	private JTextField openAmountField;
	/**
	 * Shows the discount amount with a leading minus sign. It is enabled only while the discount
	 * is marked as used.
	 */
	private JTextField skontoAmountField;
	/**
	 * Shows the same discount amount without a sign, inside the discount panel.
	 */
	private JTextField skontoDeductionField;
	JTextField skontoPercentField;
	private JTextField payableAmountField;
	private JLabel dueInLabel;
	private JLabel daysLabel;
	private JLabel dueCalcLabel;
	private JLabel skontoDateLabel;
	private JLabel skontoPercentLabel;
	private JLabel skontoDeductionLabel;
	private JLabel dueDateLabel;
	private JLabel paymentMethodLabel;
	private JPanel rightPanel;
	private JXTitledPanel totalsTitledPanel;
	private JXTitledPanel skontoTitledPanel;
	private JXTitledPanel dueTitledPanel;
	private JXTitledPanel wageTitledPanel;
	private JLabel totalAmountLabel;
	private JLabel wageGrossLabel;
	private JLabel wageVatLabel;
	private JLabel wageNetLabel;
	private JLabel spacerLabel2;
	private JLabel spacerLabel1;
	private JLabel reminderFeeLabel;
	private JLabel skontoAmountLabel;
	private JLabel paidAmountLabel;
	private JLabel grossTotalLabel;
	private JLabel vat1Label;
	private JLabel vat2Label;
	private JLabel otherVatLabel;
	private JLabel vatTotalLabel;
	private JLabel netTotalLabel;
	private JLabel openAmountLabel;
	private JLabel paymentDateLabel;
	private JLabel payableAmountLabel;
	private JPanel totalsPanel;
	private JPanel skontoInnerPanel;
	private JPanel wagePanel;
	private JPanel duePanel;
	
	/**
	 * Create the panel.
	 */
	public SkontoPanel() {
		// Builds the widget tree only. The totals column sits on the left; the right part holds
		// the due date and discount boxes side by side above the wage/travel share box. No
		// document data is read here.
		rightPanel = new JPanel();
		skontoTitledPanel = new JXTitledPanel();
		skontoInnerPanel = new JPanel();
		skontoDateLabel = new JLabel();
		skontoDateField = new DatePickerField();
		skontoPercentLabel = new JLabel();
		skontoPercentField = new JTextField();
		skontoDeductionLabel = new JLabel();
		skontoDeductionField = new JTextField();
		skontoUsed = new JCheckBox();
		skontoTextButton = new JButton();
		skontoGranted = new JCheckBox();
		dueTitledPanel = new JXTitledPanel();
		duePanel = new JPanel();
		dueDateLabel = new JLabel();
		dueDateField = new DatePickerField();
		paymentMethodLabel = new JLabel();
		paymentMethodBox = new JComboBox();
		dueInLabel = new JLabel();
		dueDaysField = new JTextField();
		daysLabel = new JLabel();
		dueCalcLabel = new JLabel();
		defaultTermButton = new JButton();
		wageTitledPanel = new JXTitledPanel();
		wagePanel = new JPanel();
		wageNetLabel = new JLabel();
		wageNetField = new JTextField();
		wageVatLabel = new JLabel();
		wageVatField = new JTextField();
		wageGrossLabel = new JLabel();
		wageGrossField = new JTextField();
		wageTextButton = new JButton();
		totalsTitledPanel = new JXTitledPanel();
		totalsPanel = new JPanel();
		netTotalLabel = new JLabel();
		netTotalField = new JTextField();
		vat1Label = new JLabel();
		vat1Field = new JTextField();
		vat2Label = new JLabel();
		vat2Field = new JTextField();
		otherVatLabel = new JLabel();
		otherVatField = new JTextField();
		vatTotalLabel = new JLabel();
		vatTotalField = new JTextField();
		reminderFeeLabel = new JLabel();
		grossSumField = new JTextField();
		grossTotalLabel = new JLabel();
		grossTotalField = new JTextField();
		totalAmountLabel = new JLabel();
		totalAmountField = new JTextField();
		skontoAmountLabel = new JLabel();
		skontoAmountField = new JTextField();
		payableAmountLabel = new JLabel();
		payableAmountField = new JTextField();
		spacerLabel1 = new JLabel();
		spacerLabel2 = new JLabel();
		paidAmountLabel = new JLabel();
		paidAmountField = new JTextField();
		paymentDateLabel = new JLabel();
		paymentDateField = new DatePickerField();
		openAmountLabel = new JLabel();
		openAmountField = new JTextField();
		skontoTitledPanel.setTitle("Skonto");
		skontoInnerPanel.setBorder(BorderFactory.createEtchedBorder());
		skontoDateLabel.setText("bis Datum");
		skontoPercentLabel.setText("Prozent");
		// The percent field is the only editable input in the discount box; each key release
		// updates the document.
		skontoPercentField.addKeyListener(new SkontoPercentFieldKeyAdapter(this));
		skontoDeductionLabel.setText("Nachlass");
		// Read-only because the value is computed by the document in refreshTotals.
		skontoDeductionField.setEditable(false);
		skontoDeductionField.setFont(new Font("Tahoma", Font.BOLD, 12));
		skontoDeductionField.setHorizontalAlignment(SwingConstants.RIGHT);
		skontoUsed.setText("Skonto wurde in Anspruch genommen");
		// Check boxes and buttons here are made non-focusable, so clicking them leaves keyboard
		// focus in the text fields.
		skontoUsed.setFocusable(false);
		skontoUsed.addActionListener(new SkontoUsedActionListener(this));
		skontoTextButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		skontoTextButton.setText("Textbaustein bearbeiten");
		skontoTextButton.setFocusable(false);
		// Edits the discount text template held in InvoiceConfig, not in the document. A null
		// result from the dialog leaves the stored text unchanged.
		skontoTextButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				final HtmlBuilder hint=new HtmlBuilder(3);
				hint.appendHeading("Verfügbare Platzhalter");
				// The placeholders are only listed as a hint for the user; nothing in this panel
				// substitutes them.
				hint.appendText("<<Prozentsatz>>  <<Betrag>>  <<Datum>>  <<Rest>>");
				final String text=TextInputDialog.show("Skonto-Textbaustein bearbeiten",hint.toHtml(),InvoiceConfig.getSkontoText(),255);
				if(text!=null) InvoiceConfig.setSkontoText(text);
			}
		});
		
		// Right-aligned labels form one column and the fields a second. Below them come the used
		// box and the template button.
		final GroupLayout gl_skontoInnerPanel = new GroupLayout(skontoInnerPanel);
		skontoInnerPanel.setLayout(gl_skontoInnerPanel);
		gl_skontoInnerPanel.setHorizontalGroup(
			gl_skontoInnerPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_skontoInnerPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_skontoInnerPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(skontoTextButton)
						.addGroup(gl_skontoInnerPanel.createSequentialGroup()
							.addGroup(gl_skontoInnerPanel.createParallelGroup(Alignment.LEADING)
								.addComponent(skontoDeductionLabel, Alignment.TRAILING)
								.addComponent(skontoPercentLabel, Alignment.TRAILING)
								.addComponent(skontoDateLabel, Alignment.TRAILING))
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_skontoInnerPanel.createParallelGroup(Alignment.LEADING)
								.addComponent(skontoDeductionField, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
								.addComponent(skontoPercentField)
								.addComponent(skontoDateField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)))
						.addComponent(skontoUsed))
					.addContainerGap(41, Short.MAX_VALUE))
		);
		// Gives the percent field the same width as the 106-pixel deduction field, so the two line
		// up.
		gl_skontoInnerPanel.linkSize(SwingConstants.HORIZONTAL, new Component[] {skontoDeductionField, skontoPercentField});
		gl_skontoInnerPanel.setVerticalGroup(
			gl_skontoInnerPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_skontoInnerPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_skontoInnerPanel.createParallelGroup(Alignment.CENTER)
						.addComponent(skontoDateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(skontoDateLabel))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_skontoInnerPanel.createParallelGroup(Alignment.CENTER)
						.addComponent(skontoPercentField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(skontoPercentLabel))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_skontoInnerPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(skontoDeductionLabel)
						.addComponent(skontoDeductionField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addComponent(skontoUsed)
					.addPreferredGap(ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
					.addComponent(skontoTextButton, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		
		skontoGranted.setText("Skonto gewähren");
		skontoGranted.setFocusable(false);
		// Toggling the grant box only changes which widgets are enabled. The document's discount
		// fields are rewritten later, when clear runs.
		skontoGranted.addActionListener(new SkontoGrantedActionListener(this));
		// The grant box sits above the etched inner panel, so it stays usable while everything it
		// controls is disabled.
		final GroupLayout gl_L_contentContainer = new GroupLayout(skontoTitledPanel.getContentContainer());
		skontoTitledPanel.getContentContainer().setLayout(gl_L_contentContainer);
		gl_L_contentContainer.setHorizontalGroup(
			gl_L_contentContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_L_contentContainer.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_L_contentContainer.createParallelGroup(Alignment.LEADING)
						.addComponent(skontoInnerPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(skontoGranted))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		gl_L_contentContainer.setVerticalGroup(
			gl_L_contentContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_L_contentContainer.createSequentialGroup()
					.addContainerGap()
					.addComponent(skontoGranted)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(skontoInnerPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
					.addContainerGap())
		);
		dueTitledPanel.setTitle("Fälligkeitsdatum");
		duePanel.setBorder(BorderFactory.createEtchedBorder());
		dueDateLabel.setText("Fällig am");
		paymentMethodLabel.setText("Zahlungsart");
		paymentMethodBox.setMaximumRowCount(16);
		dueInLabel.setText("fällig in");
		// Each key release recomputes the due date from the document date plus this count.
		dueDaysField.addKeyListener(new DueDaysFieldKeyAdapter(this));
		daysLabel.setText("Tagen");
		dueCalcLabel.setText("Berechnung des Fälligkeitsdatums");
		defaultTermButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		defaultTermButton.setText("Standardfrist festlegen");
		defaultTermButton.setFocusable(false);
		// Changes the stored default payment term. For example, with 14 stored, entering 30 saves
		// 30 and reports the change from 14 to 30. Entering 14 again, cancelling, or entering a
		// negative number saves nothing.
		defaultTermButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				final int oldDays=InvoiceConfig.getDueDays();
				final String input=Dialogs.promptInput("Nach wieviel Tagen sollen Rechnungen standardmäßig fällig sein?",String.valueOf(oldDays));
				int days;
				// days is assigned only when input is non-null, because the && operator stops
				// evaluating at the first false operand.
				if(input!=null&&(days=NumberParser.parseInt(input))>=0&&oldDays!=days) {
					InvoiceConfig.setDueDays(days);
					Dialogs.showInfo("Die Standard-Zahlungsfrist für neue Rechnungen wurde von "+oldDays+" auf "+days+" Tage geändert.");
				}
			}
		});
		// The calculation label and day count row come first, then the due date, then the payment
		// method. The default term button is pushed to the bottom by a stretchable gap.
		final GroupLayout gl_duePanel = new GroupLayout(duePanel);
		duePanel.setLayout(gl_duePanel);
		gl_duePanel.setHorizontalGroup(
			gl_duePanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_duePanel.createSequentialGroup()
					.addGroup(gl_duePanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_duePanel.createSequentialGroup()
							.addGap(36)
							.addComponent(dueDateLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(dueDateField, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE))
						.addGroup(gl_duePanel.createSequentialGroup()
							.addContainerGap()
							.addComponent(dueCalcLabel)))
					.addContainerGap())
				.addGroup(Alignment.TRAILING, gl_duePanel.createSequentialGroup()
					.addContainerGap(44, Short.MAX_VALUE)
					.addComponent(dueInLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(dueDaysField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(daysLabel)
					.addGap(42))
				.addGroup(Alignment.TRAILING, gl_duePanel.createSequentialGroup()
					.addGap(20)
					.addComponent(paymentMethodLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(paymentMethodBox, 0, 111, Short.MAX_VALUE)
					.addContainerGap())
				.addGroup(gl_duePanel.createSequentialGroup()
					.addContainerGap()
					.addComponent(defaultTermButton, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(14, Short.MAX_VALUE))
		);
		gl_duePanel.setVerticalGroup(
			gl_duePanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_duePanel.createSequentialGroup()
					.addContainerGap()
					.addComponent(dueCalcLabel)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_duePanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(dueInLabel)
						.addComponent(dueDaysField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(daysLabel))
					.addGap(28)
					.addGroup(gl_duePanel.createParallelGroup(Alignment.CENTER)
						.addComponent(dueDateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(dueDateLabel))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_duePanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(paymentMethodLabel)
						.addComponent(paymentMethodBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(defaultTermButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		// Wraps the etched due date panel at its preferred width inside the titled panel.
		final GroupLayout gl_M_contentContainer = new GroupLayout(dueTitledPanel.getContentContainer());
		dueTitledPanel.getContentContainer().setLayout(gl_M_contentContainer);
		gl_M_contentContainer.setHorizontalGroup(
			gl_M_contentContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_M_contentContainer.createSequentialGroup()
					.addContainerGap()
					.addComponent(duePanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		gl_M_contentContainer.setVerticalGroup(
			gl_M_contentContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_M_contentContainer.createSequentialGroup()
					.addContainerGap()
					.addComponent(duePanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
					.addContainerGap())
		);
		// Label and field pairs are added in alternating order. All three fields are read-only and
		// are filled by refreshTotals after calcWageTotals.
		wageTitledPanel.setTitle("Lohn-/Fahrtkosten-Anteil");
		wageTitledPanel.getContentContainer().setLayout(new BorderLayout(0, 0));
		wagePanel.setBorder(BorderFactory.createEtchedBorder());
		wagePanel.setLayout(new FormularLayout());
		wageNetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		wageNetLabel.setText("Netto");
		wagePanel.add(wageNetLabel);
		wageNetField.setEditable(false);
		wagePanel.add(wageNetField);
		wageVatLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		wageVatLabel.setText("MwSt.");
		wagePanel.add(wageVatLabel);
		wageVatField.setEditable(false);
		wagePanel.add(wageVatField);
		wageGrossLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		wageGrossLabel.setText("Brutto");
		wagePanel.add(wageGrossLabel);
		wageGrossField.setEditable(false);
		wagePanel.add(wageGrossField);
		wageTitledPanel.getContentContainer().add(wagePanel, BorderLayout.CENTER);
		wageTextButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		wageTextButton.setText("Textbaustein bearbeiten");
		wageTextButton.setFocusable(false);
		// Edits the wage/travel share text template in InvoiceConfig, with its own placeholder
		// list. A cancelled dialog keeps the stored text.
		wageTextButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				final HtmlBuilder hint=new HtmlBuilder(3);
				hint.appendHeading("Verfügbare Platzhalter");
				hint.appendText("<<Brutto>>  <<Netto>>  <<MwSt>>");
				final String text=TextInputDialog.show("Lohn-/Fahrtkosten-Anteil-Textbaustein bearbeiten",hint.toHtml(),InvoiceConfig.getLohnanteilText(),255);
				if(text!=null) InvoiceConfig.setLohnanteilText(text);
			}
		});
		wageTitledPanel.getContentContainer().add(wageTextButton, BorderLayout.SOUTH);
		
		// Horizontally, the wage box shares a column with the due date box and may stretch, while
		// the discount box sits to the right of that column. Vertically, the due date and discount
		// boxes share the top row and the wage box below them has a fixed height of 269.
		final GroupLayout gl_rightPanel = new GroupLayout(rightPanel);
		rightPanel.setLayout(gl_rightPanel);
		gl_rightPanel.setHorizontalGroup(
			gl_rightPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_rightPanel.createSequentialGroup()
					.addGroup(gl_rightPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(wageTitledPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(dueTitledPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(skontoTitledPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
		);
		gl_rightPanel.setVerticalGroup(
			gl_rightPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_rightPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_rightPanel.createParallelGroup(Alignment.TRAILING)
						.addComponent(skontoTitledPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(dueTitledPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(wageTitledPanel, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		totalsTitledPanel.setTitle("Summen");
		// The preferred size fixes the totals column at 260 by 584 in the top-level layout, which
		// keeps it at preferred size.
		totalsTitledPanel.setPreferredSize(new Dimension(260, 584));
		totalsPanel.setBorder(BorderFactory.createEtchedBorder());
		totalsPanel.setLayout(new FormularLayout());
		netTotalLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		netTotalLabel.setText("Netto");
		totalsPanel.add(netTotalLabel);
		netTotalField.setEditable(false);
		netTotalField.setFont(new Font("Tahoma", Font.BOLD, 12));
		netTotalField.setHorizontalAlignment(SwingConstants.RIGHT);
		netTotalField.setMaximumSize(new Dimension(25, 21));
		netTotalField.setPreferredSize(new Dimension(25, 21));
		totalsPanel.add(netTotalField);
		vat1Label.setText("MwSt. 1");
		totalsPanel.add(vat1Label);
		vat1Field.setEditable(false);
		vat1Field.setFont(new Font("Tahoma", Font.PLAIN, 12));
		vat1Field.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(vat1Field);
		vat2Label.setText("MwSt. 2");
		totalsPanel.add(vat2Label);
		vat2Field.setEditable(false);
		vat2Field.setFont(new Font("Tahoma", Font.PLAIN, 12));
		vat2Field.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(vat2Field);
		otherVatLabel.setText("sonstige MwSt.");
		totalsPanel.add(otherVatLabel);
		otherVatField.setEditable(false);
		otherVatField.setFont(new Font("Tahoma", Font.PLAIN, 12));
		otherVatField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(otherVatField);
		vatTotalLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		vatTotalLabel.setText("MwSt. gesamt");
		totalsPanel.add(vatTotalLabel);
		vatTotalField.setEditable(false);
		vatTotalField.setFont(new Font("Tahoma", Font.BOLD, 12));
		vatTotalField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(vatTotalField);
		reminderFeeLabel.setText("Mahngebühren");
		totalsPanel.add(reminderFeeLabel);
		grossSumField.setEditable(false);
		grossSumField.setFont(new Font("Tahoma", Font.BOLD, 12));
		grossSumField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(grossSumField);
		grossTotalLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		grossTotalLabel.setText("Brutto");
		totalsPanel.add(grossTotalLabel);
		grossTotalField.setEditable(false);
		grossTotalField.setFont(new Font("Tahoma", Font.BOLD, 12));
		grossTotalField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(grossTotalField);
		totalAmountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		totalAmountLabel.setText("Gesamtbetrag");
		totalsPanel.add(totalAmountLabel);
		totalAmountField.setEditable(false);
		totalAmountField.setFont(new Font("Tahoma", Font.BOLD, 12));
		totalAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(totalAmountField);
		skontoAmountLabel.setText("Skontonachlass");
		totalsPanel.add(skontoAmountLabel);
		skontoAmountField.setEditable(false);
		skontoAmountField.setFont(new Font("Tahoma", Font.BOLD, 12));
		skontoAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(skontoAmountField);
		payableAmountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		payableAmountLabel.setText("zu zahlen");
		totalsPanel.add(payableAmountLabel);
		payableAmountField.setEditable(false);
		payableAmountField.setFont(new Font("Tahoma", Font.BOLD, 12));
		payableAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(payableAmountField);
		// Two empty labels take up one label/field slot and separate the computed totals from the
		// payment rows below.
		totalsPanel.add(spacerLabel1);
		totalsPanel.add(spacerLabel2);
		paidAmountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		paidAmountLabel.setText("bisher bezahlt");
		totalsPanel.add(paidAmountLabel);
		paidAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Typing here stores the amount in the document at once and refreshes the open amount.
		paidAmountField.addKeyListener(new PaidAmountFieldKeyAdapter(this));
		totalsPanel.add(paidAmountField);
		paymentDateLabel.setText("Zahlungsdatum");
		totalsPanel.add(paymentDateLabel);
		// Read into doc.paidDate only when clear runs; it has no listener.
		totalsPanel.add(paymentDateField);
		openAmountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		openAmountLabel.setText("noch offen");
		totalsPanel.add(openAmountLabel);
		openAmountField.setEditable(false);
		openAmountField.setFont(new Font("Tahoma", Font.BOLD, 12));
		openAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
		totalsPanel.add(openAmountField);
		// The totals panel stretches horizontally from 236 pixels and keeps its preferred height,
		// with slack left below it.
		GroupLayout gl_K_contentContainer = new GroupLayout(totalsTitledPanel.getContentContainer());
		totalsTitledPanel.getContentContainer().setLayout(gl_K_contentContainer);
		gl_K_contentContainer.setHorizontalGroup(
			gl_K_contentContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_K_contentContainer.createSequentialGroup()
					.addContainerGap()
					.addComponent(totalsPanel, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
					.addContainerGap())
		);
		gl_K_contentContainer.setVerticalGroup(
			gl_K_contentContainer.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_K_contentContainer.createSequentialGroup()
					.addContainerGap()
					.addComponent(totalsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(81, Short.MAX_VALUE))
		);
		// Places the totals column and the right part side by side, both at preferred size.
		final GroupLayout gl_this = new GroupLayout(this);
		setLayout(gl_this);
		gl_this.setHorizontalGroup(
			gl_this.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_this.createSequentialGroup()
					.addContainerGap()
					.addComponent(totalsTitledPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(rightPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(20, Short.MAX_VALUE))
		);
		gl_this.setVerticalGroup(
			gl_this.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_this.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_this.createParallelGroup(Alignment.LEADING)
						.addComponent(totalsTitledPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addComponent(rightPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(39, Short.MAX_VALUE))
		);
	}
	
	/**
	 * Enables or disables the whole inner discount panel from the grant box. The used box lives
	 * inside that panel, so unchecking the grant disables it without clearing its state.
	 */
	final void updateSkontoEnabled() {
		SwingUtils.setEnabledRecursively(skontoInnerPanel,skontoGranted.isSelected());
		
		// The discount row in the totals follows the used box, independently of the grant box.
		skontoAmountField.setEnabled(skontoUsed.isSelected());
	}
	
	/**
	 * Recalculates the document and refreshes the displayed totals.
	 * 
	 */
	final void refreshTotals() {
		final Document doc=(Document)getData();
				
		// Must come first, because every getter below reads values produced by the calculation.
		doc.calculate();
		
		netTotalField.setText(NumberParser.formatAmount(doc.sumNet,2));
		grossTotalField.setText(NumberParser.formatAmount(doc.sumGross,2));

		// The tax rate texts are fetched again on each refresh, so the labels follow the rates
		// AppUtils currently reports.
		vat1Label.setText("MwSt. "+AppUtils.getTaxRateText(1));
		vat1Field.setText(NumberParser.formatAmount(doc.getVatAmountReduced(),2));
		vat2Label.setText("MwSt. "+AppUtils.getTaxRateText(2));
		vat2Field.setText(NumberParser.formatAmount(doc.getVatAmountStandard(),2));
		// Any tax that is neither reduced nor standard is shown separately. For example, a total
		// of 30.00 with 19.00 standard and 7.00 reduced shows 4.00 here.
		otherVatField.setText(NumberParser.formatAmount(doc.getTaxAmount().subtract(doc.getVatAmountStandard().add(doc.getVatAmountReduced())),2));
		vatTotalField.setText(NumberParser.formatAmount(doc.getTaxAmount(),2));

		grossSumField.setText(NumberParser.formatAmount(doc.reminderFee,2));
		
		totalAmountField.setText(NumberParser.formatAmount(doc.getTotalWithFee(),2));

		// The payable amount comes from doc.totalAmount and is formatted with NumberFormats,
		// unlike the neighbouring fields.
		payableAmountField.setText(NumberFormats.formatFraction(doc.totalAmount,2));
		openAmountField.setText(NumberParser.formatAmount(doc.getOpenAmount(),2));
		
		// For type 1 documents with no due date yet, the configured default term is filled into
		// the days field and, if a document date exists, the due date is computed from it; otherwise the days field is emptied
		// so an old count is not shown beside a date set another way.
		if(doc.type==1&&dueDateField.getDate()==null) {
			// For example, with 14 configured and a document date set, the field shows 14 and the
			// due date becomes that date plus 14 days. With 0 configured, the field keeps whatever
			// text it already had.
			int days=InvoiceConfig.getDueDays();
			if(days>0) dueDaysField.setText(""+days);
			// Checking for a date first avoids the error dialog that calculateDueDate shows when
			// the document date is missing.
			if(doc.date!=null) calculateDueDate();
		} else dueDaysField.setText("");

		// The same amount fills both discount fields. The totals copy only gets a minus sign put
		// in front of the formatted text.
		final BigDecimal skontoAmount=doc.getDiscountAmount();
		skontoDeductionField.setText(NumberParser.formatAmount(skontoAmount,2));
		skontoAmountField.setText("-"+NumberParser.formatAmount(skontoAmount,2));
		
		// documents of type 2 referring to this one lock the paid amount
		final DbQuery db=Main.getSecondaryConnection();
		// Counts rows with TYP 2 whose ID_BEZUG equals this document's itemId. It runs on the
		// secondary connection on every refresh, including each key release in the percent and
		// paid fields.
		db.executeSqlLogged("SELECT COUNT(ID) AS ANZAHL FROM R_DOKUMENTE WHERE TYP=2 AND ID_BEZUG="+doc.itemId);
		// If the query returns no row, the count stays 0 and the paid field remains editable.
		int credits=0; if(db.nextRow()) credits=db.getIntField("ANZAHL");
		
		// Any count other than zero locks the paid amount.
		if(credits!=0) {
			paidAmountField.setEditable(false);
		} else {
			paidAmountField.setEditable(true);
		}
		
		// The wage/travel share has its own calculation step, which must run before wageGross,
		// wageTax and wageNet are read.
		doc.calcWageTotals();
		wageGrossField.setText(NumberFormats.formatFraction(doc.wageGross,2));
		wageVatField.setText(NumberFormats.formatFraction(doc.wageTax,2));
		wageNetField.setText(NumberFormats.formatFraction(doc.wageNet,2));
	}
	
	/**
	 * Calculate the due date.
	 * 
	 */
	final void calculateDueDate() {
		final Document doc=(Document)getData();
		
		final Calendar date=doc.date;
		
		if(date==null) {
			Dialogs.showError(this,"Für die Berechnung des Fälligkeitsdatums wird zuerst das Rechnungsdatum benötigt.");
			return;
		}
		
		final int days=NumberParser.parseInt(dueDaysField.getText());
		
		if(days>0) {
			// A new Calendar copied through its milliseconds keeps doc.date from being changed by
			// the addition below.
			doc.dueDate=Calendar.getInstance();
			doc.dueDate.setTimeInMillis(date.getTimeInMillis());
			// Calendar rolls day overflow into later months. For example, January 25 plus 14 sets
			// the day of month to 39, which becomes February 8.
			doc.dueDate.set(Calendar.DATE,doc.dueDate.get(Calendar.DATE)+days);

			// The field is updated with the same Calendar object that the document now holds.
			dueDateField.setDate(doc.dueDate);
		}
	}

	/**
	 * Parses the percent to two decimals, stores it in the document immediately, and refreshes, so
	 * the discount amounts follow each keystroke.
	 */
	final void skontoPercentFieldKeyReleased(KeyEvent evt) {
		final BigDecimal percent=NumberParser.parseAmount(skontoPercentField.getText(),2);
		((Document)getData()).discountPercent=percent;
		refreshTotals();
	}

	/**
	 * Without a document date, every key release in the days field shows the error dialog again.
	 */
	final void dueDaysFieldKeyReleased(KeyEvent evt) {
		calculateDueDate();
	}

	/**
	 * Stores the typed paid amount in the document and refreshes, which recomputes the open
	 * amount.
	 */
	final void paidAmountFieldKeyReleased(KeyEvent evt) {
		final BigDecimal amount=NumberFormats.toBigDecimal(paidAmountField.getText(),2,false);
		((Document)getData()).paidAmount=amount;
		refreshTotals();
	}

	/**
	 * The order matters. Enablement is updated first, then discountUsed is set, then clear writes
	 * all widget values (discount, due date, payment) into the document before the totals are
	 * recalculated.
	 */
	final void skontoUsedActionPerformed(ActionEvent evt) {
		updateSkontoEnabled();
		((Document)getData()).discountUsed=skontoUsed.isSelected();
		clear();
		refreshTotals();
	}

	/**
	 * Changes only which widgets are enabled; the document's discount date and percent stay
	 * untouched until clear runs.
	 */
	final void skontoGrantedActionPerformed(ActionEvent evt) {
		updateSkontoEnabled();
	}
}
