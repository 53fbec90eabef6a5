/*
 * Edits one shipping cost entry. The constructor only builds the modal, undecorated dialog;
 * showDelivery loads an entry into the fields and shows the dialog, blocking until OK hides it.
 * Key listeners keep the net and gross price fields in step by converting one into the other
 * through AppUtils, using the tax rate of the selected combo entry. OK copies weights, gross
 * price, tax type index, carrier and tariff into the entry and calls its save method unless the
 * gross price is negative. The net price is never copied back; it is filled from getNetPrice on
 * load and used only to drive the conversion. Because OK only hides the dialog, the same instance
 * can be shown again with another entry.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTitledPanel;

import app.billing.ShippingCost;
import app.contacts.AppUtils;
import app.ui.MainFrame;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;

/**
 * In this dialog we edit a shipping option. 
 */

public final class ShippingOptionDialog
	extends JDialog
{
	private JButton               okButton;
	/**
	 * The selected index serves both as the entry's vatTypeId and as the argument to
	 * AppUtils.getTaxRate, so the order of the four entries fixes those values.
	 */
	JComboBox     taxRateCombo;
	JTextField weightToField;
	JTextField grossField;
	JTextField netField;
	JTextField tariffField;
	JTextField carrierField;
	JTextField weightFromField;
	private JLabel                titleLabel;
	private JLabel                carrierLabel;
	private JLabel                tariffLabel;
	private JLabel                weightFromLabel;
	private JLabel                weightToLabel;
	private JPanel                formPanel;
	private JXTitledPanel         weightPanel;
	private JXTitledPanel         costPanel;
	private JLabel                grossLabel;
	private JLabel                taxRateLabel;
	private JLabel                netLabel;
	/**
	 * Entry being edited. showDelivery sets it before the dialog is shown, and OK changes it in
	 * place.
	 */
	ShippingCost delivery;
	/**
	 * Both start null, so the first key release in each price field always triggers a conversion.
	 */
	String lastNet; // last net text seen, unchanged input is not recalculated
	String lastGross; // last gross text seen, unchanged input is not recalculated
	
	public ShippingOptionDialog()
	{
		// Owned by the main frame and modal; setModal below sets the same flag again.
		super( MainFrame.getInstance(), true );
		formPanel = new JPanel();
		titleLabel = new JLabel();
		carrierLabel = new JLabel();
		carrierField = new JTextField();
		tariffField = new JTextField();
		tariffLabel = new JLabel();
		okButton = new JButton();
		weightPanel = new JXTitledPanel();
		weightFromLabel = new JLabel();
		weightFromField = new JTextField();
		weightToField = new JTextField();
		weightToLabel = new JLabel();
		costPanel = new JXTitledPanel();
		taxRateLabel = new JLabel();
		taxRateCombo = new JComboBox();
		netLabel = new JLabel();
		netField = new JTextField();
		grossLabel = new JLabel();
		grossField = new JTextField();

		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		setModal( true );
		// Without decorations there is no title bar, so the 3-pixel black line border on formPanel
		// forms the visible edge of the dialog.
		setUndecorated( true );

		formPanel.setBorder( BorderFactory.createLineBorder( new Color( 0, 0, 0 ), 3 ) );

		titleLabel.setFont( new Font( "Tahoma", Font.BOLD, 14 ) );
		titleLabel.setText( "Liefermöglichkeit bearbeiten" );

		carrierLabel.setText( "Lieferunternehmen" );

		tariffLabel.setText( "Tarifbezeichnung" );

		okButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/ok.png" ) ) );
		okButton.setText( "OK" );
		okButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Weights are parsed with scale 3 and the gross price with scale 2, each with its
				// own boolean flag for NumberFormats.
				delivery.weightFrom =
					NumberFormats.toBigDecimal( weightFromField.getText(), 3, true );
				delivery.weightTo =
					NumberFormats.toBigDecimal( weightToField.getText(), 3, true );
				delivery.grossPrice =
					NumberFormats.toBigDecimal( grossField.getText(), 2, false );
				// The combo index becomes the tax type. For example, choosing "ermäßigt", the
				// third entry, stores vatTypeId 2.
				delivery.vatTypeId = taxRateCombo.getSelectedIndex();
				delivery.company = carrierField.getText();
				delivery.tariffName = tariffField.getText();
				// Every field is copied into the entry before this check. A negative gross price
				// therefore shows the error and keeps the dialog open, with the in-memory entry
				// already changed but save not called. Zero passes.
				if ( delivery.grossPrice.signum() < 0 )
				{
					Dialogs.showError( ShippingOptionDialog.this,
						"Der Betrag darf nicht kleiner als 0 sein." );
					return;
				}
				// After save, hiding returns control to the caller waiting in showDelivery.
				delivery.save();
				setVisible( false );
			}
		} );

		weightPanel.setTitle( "Gewichtsgrenzen" );

		weightFromLabel.setText( "von (kg)" );

		weightToLabel.setText( "bis (kg)" );

		// The layout is set on the titled panel's content container rather than on the panel
		// itself. Both labels align on their trailing edge, and the two fields stretch together
		// beside them.
		GroupLayout _weightPanelLayout = new GroupLayout( weightPanel.getContentContainer() );
		weightPanel.getContentContainer().setLayout( _weightPanelLayout );
		_weightPanelLayout.setHorizontalGroup(
			_weightPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( _weightPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup( _weightPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addComponent( weightFromLabel, GroupLayout.Alignment.TRAILING )
				.addComponent( weightToLabel, GroupLayout.Alignment.TRAILING ) )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addGroup( _weightPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addComponent( weightToField, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE )
				.addComponent( weightFromField, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE ) )
				.addContainerGap() ) );
		_weightPanelLayout.setVerticalGroup(
			_weightPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( _weightPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup( _weightPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
				.addComponent( weightFromLabel )
				.addComponent( weightFromField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addGroup( _weightPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
				.addComponent( weightToLabel )
				.addComponent( weightToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
				.addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );

		costPanel.setTitle( "Kosten" );
		// The cost panel uses FormularLayout with a label width of 70. Each label below is added
		// just before its control.
		FormularLayout ll = new FormularLayout();
		ll.setLabelWidth( 70 );
		costPanel.getContentContainer().setLayout( ll );

		taxRateLabel.setText( "MwSt.-Satz" );
		costPanel.getContentContainer().add( taxRateLabel );

		taxRateCombo.setModel( new DefaultComboBoxModel( new String[]
			{"keine MwSt.", "normal", "ermäßigt", "zusätzlich"} ) );
		costPanel.getContentContainer().add( taxRateCombo );
		
		netLabel.setText( "Netto" );
		costPanel.getContentContainer().add( netLabel );

		netField.addKeyListener( new KeyAdapter()
		{
			@Override
			public void keyReleased( KeyEvent e )
			{
				// keyReleased also fires for keys that leave the text as it was, such as arrow
				// keys; the comparison skips those. The setText on the other field raises no key
				// event, so an update never triggers a conversion back.
				if ( netField.getText().equals( lastNet ) )
					return;
				lastNet = netField.getText();
				BigDecimal net = NumberFormats.toBigDecimal( netField.getText(), 2, false );
				// The rate is read from the combo at the time of typing. Changing the combo alone
				// converts nothing until the next keystroke that changes either price field.
				BigDecimal taxRate = AppUtils.getTaxRate( taxRateCombo.getSelectedIndex() );
				BigDecimal dec = AppUtils.netToGross( net, taxRate );
				// The result overwrites the gross field with two decimals. lastGross is left
				// alone, so the next key in the gross field compares against the user's own last
				// gross text and, since the texts differ, converts that new gross value back to
				// net.
				grossField.setText( NumberFormats.formatFraction( dec, 2 ) );
			}
		} );

		costPanel.getContentContainer().add( netField );

		grossLabel.setText( "Brutto" );
		costPanel.getContentContainer().add( grossLabel );

		grossField.addKeyListener( new KeyAdapter()
		{
			@Override
			public void keyReleased( KeyEvent e )
			{
				if ( grossField.getText().equals( lastGross ) )
					return;
				lastGross = grossField.getText();
				// Mirror of the net listener: gross is converted to net with the same combo rate
				// and written to the net field with two decimals.
				BigDecimal gross = NumberFormats.toBigDecimal( grossField.getText(), 2, false );
				BigDecimal taxRate = AppUtils.getTaxRate( taxRateCombo.getSelectedIndex() );
				BigDecimal dec = AppUtils.grossToNet( gross, taxRate );
				netField.setText( NumberFormats.formatFraction( dec, 2 ) );
			}
		} );
		costPanel.getContentContainer().add( grossField );

		GroupLayout formPanelLayout = new GroupLayout( formPanel );
		formPanel.setLayout( formPanelLayout );
		formPanelLayout.setHorizontalGroup(
			formPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( formPanelLayout.createSequentialGroup()
				.addGap( 10, 10, 10 )
				.addComponent( titleLabel )
				.addContainerGap() )
				.addGroup( GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
				.addGroup( formPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( formPanelLayout.createSequentialGroup()
				.addGap( 89, 89, 89 )
				.addGroup( formPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addComponent( carrierLabel, GroupLayout.Alignment.TRAILING )
				.addComponent( tariffLabel, GroupLayout.Alignment.TRAILING ) ) )
				.addGroup( formPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent( weightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) ) )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addGroup( formPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING, false )
				.addComponent( costPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
				.addComponent( okButton, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE )
				.addComponent( tariffField, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE )
				.addComponent( carrierField, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE ) )
				.addGap( 159 ) ) );
		// The OK button and the cost panel share one width, so the button sits below the cost
		// panel at the same width.
		formPanelLayout.linkSize( SwingConstants.HORIZONTAL, new Component[]
			{okButton, costPanel} );
		formPanelLayout.setVerticalGroup(
			formPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( formPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent( titleLabel )
				.addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED )
				.addGroup( formPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
				.addComponent( carrierLabel )
				.addComponent( carrierField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addGroup( formPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
				.addComponent( tariffLabel )
				.addComponent( tariffField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addGroup( formPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING, false )
				.addComponent( weightPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
				.addComponent( costPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addComponent( okButton, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE )
				.addContainerGap() ) );

		// The content pane holds only formPanel, which stretches to fill it.
		GroupLayout layout = new GroupLayout( getContentPane() );
		getContentPane().setLayout( layout );
		layout.setHorizontalGroup(
			layout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGap( 0, 419, Short.MAX_VALUE )
				.addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addComponent( formPanel, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE ) ) );
		layout.setVerticalGroup(
			layout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGap( 0, 290, Short.MAX_VALUE )
				.addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addComponent( formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );

		// pack sizes the dialog and the null argument centres it on the screen. The dialog is not
		// shown until showDelivery is called.
		pack();
		setLocationRelativeTo( null );
	}

	/**
	 * Loads the entry into the fields and shows the dialog modally, so this call returns only
	 * after OK hides it. The caller then finds the edited values in the same object.
	 */
	public final void showDelivery(ShippingCost delivery)
	{
		this.delivery = delivery;

		weightFromField.setText( NumberFormats.formatFraction( this.delivery.weightFrom, -1 ) );
		weightToField.setText( NumberFormats.formatFraction( this.delivery.weightTo, -1 ) );
		// Gross comes from the stored price and net from getNetPrice, both with two decimals, so
		// the pair starts out consistent without running the key listeners.
		grossField.setText( NumberFormats.formatFraction( this.delivery.grossPrice, 2 ) );
		netField.setText( NumberFormats.formatFraction( this.delivery.getNetPrice(), 2 ) );
		// vatTypeId must be a valid combo index, 0 to 3, because it selects the entry directly.
		taxRateCombo.setSelectedIndex( this.delivery.vatTypeId );
		carrierField.setText( this.delivery.company );
		tariffField.setText( this.delivery.tariffName );

		// Shown last, after every field is filled from the entry.
		setVisible( true );
	}
}
