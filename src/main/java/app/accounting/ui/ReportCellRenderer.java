/*
 * Renders account and period-total cells as three stacked labels on a background coloured by
 * account class. An Account shows its padded number, a name line and an optional tax rate. A
 * PeriodTotal shows credit, debit and the resulting balance with side suffixes. Any other value
 * clears all labels. One panel instance is reused for every cell, so each branch sets every label
 * text, and applyBackground then sets the colour and an HTML tooltip built from those texts.
 */
package app.accounting.ui;

import Tools.util.NumberFormats;
import Tools.util.TextUtil;
import app.accounting.Account;
import app.accounting.PeriodTotal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public final class ReportCellRenderer extends JPanel implements TableCellRenderer
{
	private JLabel revenueLabel;
	private JLabel expenseLabel;
	private JLabel balanceLabel;
	
	private boolean highlightRevenue;
	
	public ReportCellRenderer(boolean highlightRevenue)
	{
		super();
		revenueLabel = new JLabel();
		expenseLabel = new JLabel();
		balanceLabel = new JLabel();
		// Four grid rows for three labels, so the bottom quarter of each cell stays empty.
		setLayout(new GridLayout(4, 1));
		revenueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(revenueLabel);
		expenseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(expenseLabel);
		balanceLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		balanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(balanceLabel);
		this.highlightRevenue = highlightRevenue;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Account a1;
		BigDecimal decimal;
		PeriodTotal t1;
		
		setToolTipText(null);
		if (value instanceof Account)
		{
			a1 = (Account) value;
			revenueLabel.setText(Account.padNumber(a1.number));
			revenueLabel.setHorizontalAlignment(SwingConstants.LEFT);
			// With highlightRevenue set, revenue accounts show "Erlöse" instead of their own name.
			if (highlightRevenue && a1.isRevenue()) expenseLabel.setText("Erlöse");
			else expenseLabel.setText(a1.name);
			expenseLabel.setHorizontalAlignment(SwingConstants.LEFT);
			decimal = a1.taxRate;
			if (decimal != null)
			{
				balanceLabel.setText("USt. " + NumberFormats.formatPercent(decimal, 3));
				balanceLabel.setHorizontalAlignment(SwingConstants.LEFT);
			}
			else balanceLabel.setText(null);
			applyBackground(a1);
		}
		else if (value instanceof PeriodTotal)
		{
			t1 = (PeriodTotal) value;
			setToolTipText("Buchungen " + t1.count);
			if (t1.credit == null) revenueLabel.setText(null);
			else
			{
				// Set back to RIGHT because an earlier Account cell may have left this shared
				// label aligned LEFT.
				revenueLabel.setText(NumberFormats.formatFraction(t1.credit, 2) + " S");
				revenueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			if (t1.debit == null) expenseLabel.setText(null);
			else
			{
				expenseLabel.setText(NumberFormats.formatFraction(t1.debit, 2) + " H");
				expenseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			decimal = t1.getBalance();
			String string = "";
			// A negative balance gets H, a positive one S and zero no suffix, and only the
			// absolute value is printed. For example, -120.5 appears as 120.5 with two decimals
			// followed by " H".
			if (decimal.signum() < 0) string = " H"; else if (decimal.signum() > 0) string = " S";
			balanceLabel.setText("= " + NumberFormats.formatFraction(decimal.abs(), 2) + string);
			balanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			applyBackground(t1.getAccount());
		}
		else
		{
			revenueLabel.setText(null);
			expenseLabel.setText(null);
			balanceLabel.setText(null);
			applyBackground(null);
		}
		// Darkens the class colour that applyBackground has just set, so a selected cell keeps its
		// hue.
		if (isSelected) setBackground(getBackground().darker());
		return this;
	}
	
	/**
	 * The first match wins, checked in the order expense, purchase, revenue, carryover, finance;
	 * null or unmatched accounts stay white. A finance account whose note matches "S" under
	 * TextUtil.equalsAny gets its own colour.
	 */
	private void applyBackground(Account item)
	{
		// background colour by account class
		Color color = Color.WHITE;
		if (item != null)
		{
			if (item.isExpense()) color = new Color(240, 194, 158);
			else if (item.isPurchase()) color = new Color(237, 220, 133);
			else if (item.isRevenue()) color = new Color(194, 240, 158);
			else if (item.isCarryover()) color = new Color(213, 150, 150);
			else if (item.isFinance())
			{
				if (TextUtil.equalsAny(item.note, true, new String[] { "S" })) color = new Color(202, 205, 167);
				else color = new Color(167, 167, 235);
			}
		}
		// This tooltip replaces any set earlier in getTableCellRendererComponent, including the
		// booking count of a PeriodTotal. Line breaks from toString become <br> for HTML display.
		String t1 = toString().replace("\n", "<br>");
		t1 = "<html>" + t1 + "</html>";
		setToolTipText(t1);
		setBackground(color);
	}

	@Override
	public String toString()
	{
		// Puts the three label texts on separate lines and trims outer whitespace; applyBackground
		// uses it for the tooltip.
		TextUtil classe = new TextUtil();
		classe.appendLine(revenueLabel.getText());
		classe.appendLine(expenseLabel.getText());
		classe.appendLine(balanceLabel.getText());
		return classe.toString().trim();
	}
}
