/*
 * Shows one document position as a row. The article title and additional text sit in the centre;
 * quantity, list price, discount and sales price are on the right, next to an optional check box,
 * an edit button and a menu button, with a selection check box on the left. The constructor only
 * builds the widgets and wires each button and menu entry to its own action class. bindPosition
 * then fills them from a position and its document. The action classes read the package-private
 * fields, save or delete the position and ask the owning PositionEditorPanel to reload.
 */
package app.position.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import app.billing.documents.Document;
import app.billing.DocumentPosition;
import billing.invoice.InvoiceConfig;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

public final class PositionRowPanel extends JPanel {
	/**
	 * Package-private so PositionRowMenuAction can show it; it holds the reorder, delete and
	 * change entries.
	 */
	JPopupMenu popupMenu = new JPopupMenu();
	private JMenuItem reorderItem = new JMenuItem();
	private JMenuItem deleteItem = new JMenuItem();
	private JMenuItem changeItem = new JMenuItem();
	private JPanel textPanel = new JPanel();
	private JScrollPane titleScroll = new JScrollPane();
	private JTextPane titleArea = new JTextPane();
	private JScrollPane detailScroll = new JScrollPane();
	private JTextPane detailArea = new JTextPane();
	private JPanel topPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	JButton menuButton = new JButton();
	private JButton editButton = new JButton();
	private JPanel labelPanel = new JPanel();
	private JLabel priceLabel = new JLabel();
	private JLabel quantityLabel = new JLabel();
	private JLabel discountLabel = new JLabel();
	private JLabel salesPriceLabel = new JLabel();
	JCheckBox optionalBox = new JCheckBox();
	private JPanel spacerPanel = new JPanel();
	private JCheckBox selectBox = new JCheckBox();
	/**
	 * position and context stay null until bindPosition runs. The edit, delete, change, optional
	 * and reorder actions all dereference them, so a row must be bound before the user can trigger
	 * any of these actions.
	 */
	DocumentPosition position;
	Document context;
	/**
	 * The editor that each action asks to reload after it changes a position.
	 */
	PositionEditorPanel owner;
	
	public PositionRowPanel(PositionEditorPanel owner, boolean isStateWriting) {
		reorderItem.setIcon(new ImageIcon(getClass().getResource("/smp1/reihenfolge.png")));
		reorderItem.setText("Reihenfolge ändern");
		reorderItem.addActionListener(new PositionRowReorderAction(this));
		popupMenu.add(reorderItem);
		
		deleteItem.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
		deleteItem.setText("Löschen");
		deleteItem.addActionListener(new PositionRowDeleteAction(this));
		popupMenu.add(deleteItem);

		changeItem.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
		changeItem.setText("Objekt ändern");
		changeItem.addActionListener(new PositionRowChangeAction(this));
		popupMenu.add(changeItem);
		
		setLayout(new BorderLayout());
		textPanel.setLayout(new GridLayout(1, 0));

		titleScroll.setBorder(null);
		titleScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		titleArea.setEditable(false);
		titleArea.setBorder(null);
		titleArea.setContentType("text/html");
		titleArea.setOpaque(false);
		titleArea.setPreferredSize(new Dimension(35, 6));
		titleScroll.setViewportView(titleArea);
		textPanel.add(titleScroll);

		detailScroll.setBorder(null);
		detailArea.setEditable(false);
		detailArea.setOpaque(false);
		detailScroll.setViewportView(detailArea);
		textPanel.add(detailScroll);
		add(textPanel, BorderLayout.CENTER);
		
		topPanel.setPreferredSize(new Dimension(350, 61));
		topPanel.setLayout(new BorderLayout(10, 0));

		buttonPanel.setPreferredSize(new Dimension(130, 33));
		buttonPanel.setLayout(new GridLayout(1, 0));
		
		menuButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einstellungen.png")));
		menuButton.setToolTipText("Menü");
		menuButton.setFocusable(false);
		menuButton.setHorizontalTextPosition(SwingConstants.CENTER);
		menuButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		menuButton.addActionListener(new PositionRowMenuAction(this));
		buttonPanel.add(menuButton);
		
		editButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		editButton.setToolTipText("Position bearbeiten");
		editButton.setFocusable(false);
		editButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		editButton.addActionListener(new PositionRowEditAction(this));
		buttonPanel.add(editButton);
		
		topPanel.add(buttonPanel, BorderLayout.EAST);
		
		// Two by two grid filled row by row: quantity and list price on top, discount and sales
		// price below.
		labelPanel.setLayout(new GridLayout(2, 2));
		quantityLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		quantityLabel.setHorizontalAlignment(SwingConstants.CENTER);
		quantityLabel.setText("Menge");
		quantityLabel.setToolTipText("Menge");
		labelPanel.add(quantityLabel);

		priceLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		priceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		priceLabel.setText("Listenpreis");
		priceLabel.setToolTipText("Listenpreis");
		labelPanel.add(priceLabel);

		discountLabel.setFont(new Font("Tahoma", Font.ITALIC, 14));
		discountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		discountLabel.setText("Rabatt");
		discountLabel.setToolTipText("Menge");
		labelPanel.add(discountLabel);

		salesPriceLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		salesPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		salesPriceLabel.setText("VK");
		salesPriceLabel.setToolTipText("Verkaufspreis");
		labelPanel.add(salesPriceLabel);
		
		topPanel.add(labelPanel, BorderLayout.CENTER);
		
		optionalBox.setText("opt.");
		optionalBox.setToolTipText("Optional");
		optionalBox.setFocusable(false);
		optionalBox.setHorizontalTextPosition(SwingConstants.CENTER);
		optionalBox.setVerticalTextPosition(SwingConstants.TOP);
		optionalBox.addActionListener(new PositionRowOptionalAction(this));
		topPanel.add(optionalBox, BorderLayout.WEST);
		
		add(topPanel, BorderLayout.EAST);		
		spacerPanel.setLayout(new BorderLayout());
		add(spacerPanel, BorderLayout.WEST);

		add(selectBox, BorderLayout.WEST);
		
		this.owner = owner;
		setMaximumSize(new Dimension(300, 51));
		setPreferredSize(new Dimension(300, 51));
		// When isStateWriting is false, both buttons are disabled, which also makes the popup
		// entries unreachable. The optional and selection check boxes stay usable.
		editButton.setEnabled(isStateWriting);
		menuButton.setEnabled(isStateWriting);
	}

	/**
	 * Reports the selection check box; its state is independent of the position and is not touched
	 * by bindPosition.
	 */
	public final boolean isSelectBoxChecked() {
		return selectBox.isSelected();
	}
	
	public final void setSelectBoxChecked(boolean flag) {
		selectBox.setSelected(flag);
	}
	
	public final DocumentPosition getPosition() {
		return position;
	}
	
	/**
	 * Fills the row from a position and its document, showing net or gross prices according to the
	 * document's billing mode.
	 */
	protected final void bindPosition(DocumentPosition position, Document context) {
		String txt = null;
		String objectLabel = InvoiceConfig.getObjectLabel();
		// A blank object label hides the change entry; otherwise the entry is renamed to the label
		// followed by the verb.
		if (TextUtil.isBlank(objectLabel)) {
			changeItem.setVisible(false);
		}
		else {
			changeItem.setText(objectLabel + " ändern");
		}
		this.position = position;
		this.context = context;
		
		titleArea.setToolTipText(position.getArticle().toReportText(titleArea));
		detailArea.setText(position.additionalText);
		// Puts the caret at the start, so a long additional text is shown from its first line.
		detailArea.setCaretPosition(0);
		// setSelected fires no action event, so binding does not run PositionRowOptionalAction or
		// save the position.
		optionalBox.setSelected(this.position.type == DocumentPosition.optionalType);
		
		// The tool tip shows the additional text under a label, built as HTML.
		HtmlBuilder hb = new HtmlBuilder(3);
		hb.appendLabelValue("Zusatztext", position.additionalText);
		detailArea.setToolTipText(hb.toHtml());
		
		quantityLabel.setText(position.formatQuantity());
		if (context.isNetBilling()) {
			priceLabel.setText(NumberFormats.formatFraction((Object) position.listPriceNet, 2));
			salesPriceLabel.setText(NumberFormats.formatFraction((Object) position.totalNetPrice, 2));
		}
		else {
			priceLabel.setText(NumberFormats.formatFraction((Object) position.listPriceGross, 2));
			salesPriceLabel.setText(NumberFormats.formatFraction((Object) position.totalGrossPrice, 2));
		}
		// A zero discount clears the label by setting null text. Any other value is shown as a
		// percentage with one fraction digit and gets its own tool tip, which the zero branch
		// leaves as it was.
		BigDecimal d = position.getDiscount(context.isNetBilling());
		if (d.signum() == 0) {
			discountLabel.setText(txt);
		}
		else {
			discountLabel.setText(NumberFormats.formatPercent(d, 1));
			discountLabel.setToolTipText("Rabatt");
		}
	}
}
