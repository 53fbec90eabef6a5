/*
 * Edits one dunning record in a modal, undecorated dialog that the constructor builds, fills from
 * the record and then shows, so the constructor call blocks until OK or Cancel hides the window.
 * The record passed in is changed in place: OK checks the fee, copies fee, level and date into it,
 * writes them through an InsertUpdateQuery and stores the id the query reports back into the
 * record. The two text-block buttons edit the stored template text for the selected level, above
 * or below the invoice positions, and save it at once, whether the dialog later closes with OK or
 * Cancel. selectedLevel turns the combo index into the 1-based level number that the record and
 * the templates use.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import app.billing.DunningRecord;
import app.billing.TextBlock;
import app.ui.MainFrame;
import Control.data.InsertUpdateQuery;
import Tools.datepicker.DatePickerField;
import Tools.dialogs.TextInputDialog;
import Tools.NumberParser;
import Tools.widget.Dialogs;

/**
 * Dialog for editing the data of a dunning record.
 */

public final class ReminderDataDialog
	extends JDialog
{
	private JButton               upperTextButton;
	private JButton               lowerTextButton;
	private JButton               cancelButton;
	private JButton               okButton;
	private JComboBox levelCombo;
	DatePickerField dateChooser;
	JTextField feeField;
	private JLabel                titleLabel;
	private JLabel                levelLabel;
	private JLabel                feeLabel;
	private JLabel                dateLabel;
	private JLabel                textBlocksLabel;
	private JPanel                contentPanel;
	private JPanel                formPanel;
	/**
	 * Record shown and edited in place. It is assigned near the end of the constructor, before the
	 * dialog becomes visible, which is the earliest point at which any listener here can run.
	 */
	DunningRecord reminder;

	public ReminderDataDialog(DunningRecord rem)
	{
		// Owned by the main frame and modal; setModal below sets the same flag again.
		super( MainFrame.getInstance(), true );
		contentPanel = new JPanel();
		titleLabel = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		formPanel = new JPanel();
		dateLabel = new JLabel();
		dateChooser = new DatePickerField();
		levelLabel = new JLabel();
		levelCombo = new JComboBox();
		feeLabel = new JLabel();
		feeField = new JTextField();
		upperTextButton = new JButton();
		textBlocksLabel = new JLabel();
		lowerTextButton = new JButton();

		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		setModal( true );
		// Without decorations there is no title bar, so the 3-pixel black line border on
		// contentPanel forms the visible edge and the buttons are the dialog's own means of
		// closing it.
		setUndecorated( true );

		contentPanel.setBorder( BorderFactory.createLineBorder( new Color( 0, 0, 0 ), 3 ) );

		titleLabel.setFont( new Font( "Tahoma", Font.BOLD, 14 ) );
		titleLabel.setText( "Mahnungsdaten bearbeiten" );

		okButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/ok.png" ) ) );
		okButton.setText( "OK" );
		okButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// The fee is parsed to two decimal places. A negative value shows an error and
				// returns with the dialog still open and nothing copied or written. Zero passes
				// the check.
				BigDecimal am = NumberParser.parseDecimal( feeField.getText(), 2 );
				if ( am.signum() == -1 )
				{
					Dialogs.showError( ReminderDataDialog.this, "Ungültige Gebühr" );
					return;
				}
				// Values are copied into the record only after the fee passed, so a rejected fee
				// leaves fee, level and date as they were.
				reminder.fee = am;
				reminder.level = selectedLevel();
				reminder.date = dateChooser.getDate();

				// Save record
				InsertUpdateQuery query;
				(query = new InsertUpdateQuery( reminder.rowId, "R_MAHNUNG", "GEN_RECHNUNGSWESEN" )).put( "ID_DOKUMENT", reminder.documentId );
				// The query is keyed by the record's current rowId and receives the document id
				// plus the three edited values as column entries.
				query.put( "STUFE", reminder.level );
				query.put( "GEBUEHR", reminder.fee );
				query.put( "DATUM", (Object) reminder.date );
				// The id reported by the query replaces rowId, so the caller sees the stored row's
				// id, and a later edit of the same record passes that id to the next query.
				reminder.rowId = query.getId();

				// Hiding ends the modal wait, so the constructor returns to its caller with the
				// updated record.
				setVisible( false );
			}
		} );

		cancelButton.setIcon( new ImageIcon( getClass().getResource( "/smp1/abbrechen.png" ) ) );
		cancelButton.setText( "Abbrechen" );
		cancelButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Cancel only hides the dialog and writes nothing. The record keeps the values it
				// had when the dialog opened, including a level raised from 0 to 1 during setup.
				setVisible( false );
			}
		} );

		formPanel.setLayout( new FormularLayout() );

		dateLabel.setHorizontalAlignment( SwingConstants.RIGHT );
		dateLabel.setText( "Datum" );
		formPanel.add( dateLabel );
		formPanel.add( dateChooser );

		levelLabel.setHorizontalAlignment( SwingConstants.RIGHT );
		levelLabel.setText( "Mahn-Stufe" );
		formPanel.add( levelLabel );

		// The three entries sit at indexes 0 to 2, which selectedLevel maps to levels 1 to 3.
		levelCombo.setModel( new DefaultComboBoxModel( new String[]
			{"Stufe 1", "Stufe 2", "Stufe 3"} ) );
		formPanel.add( levelCombo );

		feeLabel.setHorizontalAlignment( SwingConstants.RIGHT );
		feeLabel.setText( "Mahngebühr" );
		formPanel.add( feeLabel );
		formPanel.add( feeField );

		upperTextButton.setText( "oberhalb der Rechnungspositionen" );
		upperTextButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				TextBlock block;
				String txt = null;
				// The level is read from the combo at click time, so the template edited belongs
				// to the current selection, not necessarily the record's saved level. true selects
				// the block above the invoice positions. With no template, null is passed to the
				// editor as its initial text.
				if ( (block = DunningRecord.findLevelTemplate( selectedLevel(), true )) != null )
					txt = block.text;
				// A null result from TextInputDialog.show counts as cancelled and saves nothing; any other text,
				// including empty text, replaces the template for that level.
				if ( (txt = TextInputDialog.show( "Textbaustein für Mahnung bearbeiten", "Stufe " + selectedLevel() +
					", oberhalb der Rechnungspositionen",
					txt, 0 ) ) != null )
				{
					// Saved straight away for the whole level, not only for this record, and kept
					// even if the dialog is then cancelled.
					DunningRecord.saveLevelText( selectedLevel(), true, txt );
				}
			}
		} );

		textBlocksLabel.setText( "Textbausteine für diese Mahnstufe bearbeiten" );

		lowerTextButton.setText( "unterhalb der Rechnungspositionen" );
		lowerTextButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				TextBlock block;
				String txt = null;
				// Same as the upper button, but false selects the block below the invoice
				// positions.
				if ( (block = DunningRecord.findLevelTemplate( selectedLevel(), false )) != null )
					txt = block.text;
				if ( (txt = TextInputDialog.show( "Textbaustein für Mahnung bearbeiten", "Stufe " + selectedLevel() +
					", unterhalb der Rechnungspositionen",
					txt, 0 ) ) != null )
				{
					DunningRecord.saveLevelText( selectedLevel(), false, txt );
				}
			}
		} );

		GroupLayout contentPanelLayout = new GroupLayout( contentPanel );
		contentPanel.setLayout( contentPanelLayout );
		contentPanelLayout.setHorizontalGroup(
			contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( contentPanelLayout.createSequentialGroup()
				.addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( contentPanelLayout.createSequentialGroup()
				.addGap( 10, 10, 10 )
				.addComponent( titleLabel ) )
				.addGroup( contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent( cancelButton )
				.addGap( 114, 114, 114 )
				.addComponent( okButton, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE ) )
				.addGroup( contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent( formPanel, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE ) )
				.addGroup( contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.TRAILING, false )
				.addComponent( upperTextButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
				.addComponent( textBlocksLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) ) )
				.addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
				.addGroup( contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent( lowerTextButton, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE ) ) );
		// OK and Cancel share one width and the two text-block buttons share another. The vertical
		// link further down also makes Cancel as tall as the 41-pixel OK button.
		contentPanelLayout.linkSize( SwingConstants.HORIZONTAL, new Component[]
			{cancelButton, okButton} );
		contentPanelLayout.linkSize( SwingConstants.HORIZONTAL, new Component[]
			{upperTextButton, lowerTextButton} );
		contentPanelLayout.setVerticalGroup(
			contentPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent( titleLabel )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addComponent( formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
				.addGap( 16, 16, 16 )
				.addComponent( textBlocksLabel )
				.addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED )
				.addComponent( upperTextButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
				.addComponent( lowerTextButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE )
				.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE )
				.addGroup( contentPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
				.addComponent( cancelButton )
				.addComponent( okButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE ) )
				.addContainerGap() ) );
		contentPanelLayout.linkSize( SwingConstants.VERTICAL, new Component[]
			{cancelButton, okButton} );

		getContentPane().add( contentPanel, BorderLayout.CENTER );

		// pack sizes the dialog from its layouts, and the null argument then centres it on the
		// screen.
		pack();
		setLocationRelativeTo( null );

		// now we fill the record's data into it
		reminder = rem;
		// The fee is shown with two decimals, the same scale used when OK parses it back.
		feeField.setText( NumberParser.formatDecimal( reminder.fee, 2 ) );
		// Level 0 counts as unset and is raised to 1 in the record itself. The combo index is the
		// level minus 1, so level 3 selects index 2, "Stufe 3". The level must be 0 to 3 here,
		// because setSelectedIndex throws for an index outside the three entries.
		if ( reminder.level == 0 )
			reminder.level = 1;
		levelCombo.setSelectedIndex( reminder.level - 1 );
		dateChooser.setDate( reminder.date );
		
		// Shown only after every field is filled. Because the dialog is modal, this call blocks
		// until OK or Cancel hides it.
		setVisible( true );
	}

	/**
	 * Maps the combo index to a level number: index 0 gives 1 and index 2 gives 3. OK and both
	 * text-block buttons call this, so all of them follow the current selection.
	 */
	final int selectedLevel()
	{
		return levelCombo.getSelectedIndex() + 1;
	}
}
