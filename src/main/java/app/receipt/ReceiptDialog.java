/*
 * Modal editor for one receipt, kept as a single shared instance. showReceipt loads a receipt into
 * the form fields and shows the dialog, and the listeners in this package work directly on the
 * fields and the receipt it exposes. The contact and article pickers fill the from, purpose, tax
 * and amount fields. updateReceipt copies the fields back into the receipt and must run before
 * saving or printing, which both listeners do. The autoNumbered flag, set on each show, decides
 * whether a fresh number is drawn when the dialog opens and whether cancel or window close rewinds
 * the counter.
 */
package app.receipt;

import Control.AppPaths;

import Tools.datepicker.DatePickerField;
import Tools.dialogs.NumberingDialog;
import Tools.print.PrintTemplateChooser;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.NumberParser;

import app.ui.MainFrame;
import app.contacts.AppUtils;
import billing.invoice.InvoiceConfig;
import receipts.model.Receipt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.pushingpixels.flamingo.api.common.JCommandButton;

public final class ReceiptDialog extends JDialog {
	/**
	 * The dialog shared by every showReceipt call. It is created on the first call and reused
	 * afterwards, so components and listeners are built only once.
	 */
	private static ReceiptDialog instance;

	/**
	 * The receipt being edited. showReceipt replaces it, updateReceipt and the contact picker
	 * write it, the save and print listeners read it, and SaveListener stores the id the query
	 * returns back into it.
	 */
	Receipt receipt;
	/**
	 * True when the current show drew an automatic receipt number. The cancel and window-close
	 * handlers then rewind the counter, and showReceipt resets the flag on every call.
	 */
	boolean autoNumbered;

    // "Selbsterzeugter Code"
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the form and toolbar. The form has a number row with its counter button, the
        // contact and article pickers above the from and purpose boxes, an amount and tax row, the
        // amount in words, and the date. The toolbar holds the title, cancel and OK; the
        // constructor inserts the print button into it later.
        outerPanel = new JPanel();
        formPanel = new JPanel();
        numberLabel = new JLabel();
        numberButton = new JButton();
        numberField = new JTextField();
        purposeLabel = new JLabel();
        nameLabel = new JLabel();
        fromScrollPane = new JScrollPane();
        fromPane = new JTextPane();
        contactButton = new JButton();
        purposeScrollPane = new JScrollPane();
        purposeArea = new JTextArea();
        amountLabel = new JLabel();
        amountField = new JTextField();
        amountWordsLabel = new JLabel();
        amountWordsField = new JTextField();
        dateLabel = new JLabel();
        taxRateField = new DatePickerField();
        taxLabel = new JLabel();
        taxField = new JTextField();
        articleButton = new JButton();
        toolBar = new JToolBar();
        titleLabel = new JLabel();
        toolbarSeparator = new JToolBar.Separator();
        cancelButton = new JButton();
        okButton = new JButton();

        // Closing through the window frame disposes the dialog, and the window listener added
        // below rewinds the counter first when autoNumbered is set. Cancel and OK only hide the
        // dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Quittung");
        // Modal, so showReceipt blocks at setVisible until the dialog is hidden or closed.
        setModal(true);
        setResizable(false);
        addWindowListener(new WindowCloseAdapter(this));

        numberLabel.setText("Nr.");

        numberButton.setIcon(new ImageIcon(getClass().getResource("/ico/rechner16.png"))); // NOI18N
        numberButton.setToolTipText("<html>\n<b>Linksklick</b> generiert eine neue Artikel-Nr.<br>\n<b>Rechtsklick</b> öffnet die Nummerierungs-Einstellungen\n</html>");
        numberButton.setFocusable(false);
        numberButton.setMargin(new Insets(2, 10, 2, 10));
        // A mouse listener is used here instead of an action listener because the handler has to
        // tell left clicks from right clicks.
        numberButton.addMouseListener(new NumberingClickAdapter(this));

        purposeLabel.setText("Verwendungszweck");

        nameLabel.setText("Name");

        fromPane.setFont(new Font("Tahoma", Font.PLAIN, 12));
        fromScrollPane.setViewportView(fromPane);

        contactButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        contactButton.setText("Kontakt wählen");
        contactButton.setFocusable(false);
        // Fills the from pane and links the receipt to the chosen contact.
        contactButton.addActionListener(new ContactPickListener(this));

        purposeArea.setColumns(20);
        purposeArea.setRows(5);
        purposeScrollPane.setViewportView(purposeArea);

        amountLabel.setText("Betrag");

        amountWordsLabel.setText("in Worten");

        dateLabel.setText("Datum");

        taxLabel.setText("% MwSt.");

        articleButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        articleButton.setText("Artikel / Leistung wählen");
        articleButton.setFocusable(false);
        // Fills purpose, tax rate and amount from the chosen article, replacing whatever was typed
        // there.
        articleButton.addActionListener(new ArticlePickListener(this));

        // GroupLayout needs every component placed in both a horizontal and a vertical group. A
        // component added to only one of them makes the layout fail when it is computed, so any
        // new field must go into both.
        final GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(amountWordsLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(amountWordsField, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE))
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(dateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(taxRateField, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(contactButton, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                            .addComponent(nameLabel)
                            .addComponent(fromScrollPane))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(purposeScrollPane)
                            .addComponent(articleButton, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(purposeLabel)
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(numberLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numberButton)
                                .addGap(81, 81, 81))
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addComponent(amountLabel)
                                .addGap(5, 5, 5)
                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(taxLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                        .addComponent(taxField, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From top to bottom: the number row, the two picker buttons fixed at 39 pixels high,
        // their labels, the from and purpose boxes (purpose has a preferred height of 126), the
        // amount and tax row, the amount in words, and the date.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addComponent(articleButton, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(purposeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(fromScrollPane)
                    .addComponent(purposeScrollPane, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE))
                .addGap(21, 21, 21)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxLabel)
                    .addComponent(taxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountWordsLabel)
                    .addComponent(amountWordsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dateLabel)
                    .addComponent(taxRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(23, 23, 23))
        );

        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Quittung bearbeiten");
        // The toolbar order here is title, separator, cancel, OK. The constructor later inserts
        // the print button at index 2, between the separator and cancel.
        toolBar.add(titleLabel);
        toolBar.add(toolbarSeparator);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setMaximumSize(new Dimension(120, 50));
        cancelButton.setMinimumSize(new Dimension(120, 50));
        cancelButton.setPreferredSize(new Dimension(120, 50));
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Rewinds the counter if autoNumbered is set, then hides the dialog.
        cancelButton.addActionListener(new CancelListener(this));
        toolBar.add(cancelButton);

        okButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.setText("OK");
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(SwingConstants.CENTER);
        okButton.setMaximumSize(new Dimension(120, 50));
        okButton.setMinimumSize(new Dimension(120, 50));
        okButton.setPreferredSize(new Dimension(120, 50));
        okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Writes the form into the receipt, saves it, and hides the dialog.
        okButton.addActionListener(new SaveListener(this));
        toolBar.add(okButton);

        // Puts the toolbar above the form inside the outer panel, with a fixed 78-pixel gap below
        // the form.
        final GroupLayout outerPanelLayout = new GroupLayout(outerPanel);
        outerPanel.setLayout(outerPanelLayout);
        outerPanelLayout.setHorizontalGroup(
            outerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, outerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(outerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(formPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toolBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE))
                .addContainerGap())
        );
        outerPanelLayout.setVerticalGroup(
            outerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, outerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(78, 78, 78))
        );

        // The content pane holds only the outer panel. The gaps give it a preferred size of 683 by
        // 513 pixels, which pack uses.
        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 683, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(outerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 513, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(outerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog from the layout's preferred sizes and lays out its components.
        // Passing null to setLocationRelativeTo centres the dialog on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Owned by the main frame and modal. After the generated components are built, it adds a print
	 * command button linked to a chooser over the receipt templates in the faktura templates
	 * folder.
	 */
	public ReceiptDialog() {
		super(MainFrame.getInstance(), true);

		initComponents();

		File folder= new File(AppPaths.getTemplatesPath("faktura"));
		PrintTemplateChooser chooser= new PrintTemplateChooser(folder, "Quittung", null);
		JCommandButton buttonPrint= SwingUtils.createCommandButton("Drucken", "Quittung",
			"/smp1/drucken.png", new Dimension(150, toolBar.getHeight()), chooser, true);
		// The dialog is passed twice: once as the source of the receipt to print, and once as the
		// window to mark busy.
		buttonPrint.addActionListener(new PrintActionListener(this, this, chooser));
		// Index 2 places the print button after the title and separator and before cancel and OK.
		toolBar.add(buttonPrint, 2);
	}

	/** Zeigt den Quittungs-Dialog für die übergebene Quittung an. */
	public static void showReceipt(final Receipt receipt, boolean autoNumbered) {
		// The dialog is created only on the first call. Later calls reuse it, which is why every
		// field below is overwritten each time.
		if(instance == null)
			instance= new ReceiptDialog();

		// Flag and receipt are set before the fields are filled, so the listeners act on the
		// receipt passed to this call.
		instance.autoNumbered= autoNumbered;
		instance.receipt= receipt;

		// Felder füllen:
		if(instance.receipt == null)
			instance.receipt= new Receipt();
		// A null receipt was replaced by a new, empty one just above, so the fields below always
		// read from an object.
		instance.numberField.setText(instance.receipt.number);
		instance.fromPane.setText(instance.receipt.from);
		instance.purposeArea.setText(instance.receipt.purpose);
		// The amount is shown with two decimals and the VAT rate with the same formatting the
		// article picker uses, so both fields look alike however they were filled.
		instance.amountField.setText(NumberFormats.formatFraction((Object) instance.receipt.amount, 2));
		instance.taxField.setText(NumberFormats.formatFraction(
			(Object) instance.receipt.vatRate, -1));
		instance.amountWordsField.setText(instance.receipt.amountInWords);
		// taxRateField is the date picker and holds the receipt date.
		instance.taxRateField.setDate(instance.receipt.date);

		// For an auto-numbered receipt, the next counter number overwrites the stored one. A tax
		// field left empty is filled with the configured standard VAT rate, and a rate already set
		// is kept.
		if(autoNumbered) {
			NumberingDialog.fillNextNumber("AUTONUM_QUITTUNGS-NR", instance.numberField);
			if(instance.taxField.getText().isEmpty()) {
				BigDecimal standardRate;
				standardRate= AppUtils.getTaxRate(InvoiceConfig.getStandardVatRate());
				instance.taxField.setText(NumberFormats.formatFraction((Object) standardRate, -1));
			}
		}

		// Blocks here until OK, cancel or the window frame ends the modal dialog.
		instance.setVisible(true);
	}

    // "Selbsterzeugter Code"
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    JTextPane fromPane;
    /**
     * Package-visible, like fromPane, amountField, taxField, numberField and numberButton, because
     * the listeners in this package read or write these components directly.
     */
    JTextArea purposeArea;
    JTextField amountField;
    private JButton cancelButton;
    private JButton contactButton;
    private JButton articleButton;
    private JButton okButton;
    JButton numberButton;
    /**
     * The date picker holding the receipt date, read and written in showReceipt and updateReceipt.
     */
    private DatePickerField taxRateField;
    JTextField taxField;
    private JLabel amountWordsLabel;
    private JLabel amountLabel;
    private JLabel dateLabel;
    private JLabel nameLabel;
    private JLabel numberLabel;
    private JLabel purposeLabel;
    private JTextField amountWordsField;
    JTextField numberField;
    private JLabel taxLabel;
    private JPanel formPanel;
    private JPanel outerPanel;
    private JScrollPane fromScrollPane;
    private JScrollPane purposeScrollPane;
    private JToolBar.Separator toolbarSeparator;
    private JLabel titleLabel;
    private JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
// </editor-fold>

	final void updateReceipt() {
		// Creates an empty receipt if none is set, so the save and print listeners, which call
		// this method first, always get a receipt.
		if(this.receipt == null)
			this.receipt= new Receipt();

		// Copies every form field into the receipt. contactId is not changed here; it comes from
		// the contact picker.
		receipt.number= numberField.getText();
		receipt.from= fromPane.getText();
		// Parsed back at the same two-decimal scale that showReceipt uses for display.
		receipt.amount= NumberFormats.toBigDecimal(amountField.getText(), 2, false);
		receipt.amountInWords= amountWordsField.getText();
		// The date comes from taxRateField, the date picker.
		receipt.date= taxRateField.getDate();
		// Text that does not parse as a number falls back to -1, the default given to
		// parseOrDefault.
		receipt.vatRate= NumberParser.parseOrDefault(taxField.getText(), -1);
		receipt.purpose= purposeArea.getText();
	}
}
