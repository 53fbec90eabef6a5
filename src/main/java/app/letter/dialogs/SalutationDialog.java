/*
 * Builds one labelled text field per salutation key. Each field is filled from its user setting
 * or, when that is missing, from the default at the same index. OK writes every field back as a
 * user setting and hides the dialog, while Abbrechen only hides it. Because the constructor ends
 * with setVisible(true), a modal dialog blocks inside the constructor.
 */
package app.letter.dialogs;

import Control.data.Settings;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.ui.MainFrame;

/**
 * Edits the letter salutations stored as user settings (SERIENBRIEF_ANREDE_*), which documents
 * and form letters use. Placeholders: <<TITEL>>, <<NAME>>, <<VORNAME>>, <<ANREDE>>. The
 * constructor shows the dialog next to the anchor and returns once it is closed.
 */
@SuppressWarnings("serial")
public final class SalutationDialog extends javax.swing.JDialog
{
	/**
	 * KEYS, LABELS and DEFAULTS are parallel arrays. Index i of each belongs to the same
	 * salutation, so all three must keep the same order and length.
	 */
	private static final String[] KEYS = { "SERIENBRIEF_ANREDE_GRUPPE", "SERIENBRIEF_ANREDE_MAENNLICH",
			"SERIENBRIEF_ANREDE_WEIBLICH", "SERIENBRIEF_ANREDE_FAMILIE", "SERIENBRIEF_ANREDE_UNBEKANNT" };
	private static final String[] LABELS = { "Gruppenkontakte (Firmen, etc.)", "Männliche Personen",
			"Weibliche Personen", "Familien", "Personen unbekannten Geschlechts" };
	private static final String[] DEFAULTS = { "Sehr geehrte Damen und Herren,",
			"Sehr geehrter Herr <<TITEL>> <<NAME>>,", "Sehr geehrte Frau <<TITEL>> <<NAME>>,",
			"Sehr geehrte Familie <<NAME>>,", "Sehr geehrte/r Herr/Frau <<TITEL>> <<NAME>>," };

	/**
	 * One text field per key, indexed like KEYS.
	 */
	private final JTextField[] fields = new JTextField[KEYS.length];

	public SalutationDialog(Component anchor, boolean modal)
	{
		super(MainFrame.getInstance(), "Einstellungen zur Briefanrede", modal);
		JPanel form = new JPanel(new FormularLayout());
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		for (int i = 0; i < KEYS.length; i++)
		{
			// Only a null result falls back to DEFAULTS[i]; any stored text is shown exactly as
			// stored.
			String value = Settings.getUserStringOrNull(KEYS[i], true);
			fields[i] = new JTextField(value != null ? value : DEFAULTS[i], 30);
			form.add(new JLabel(LABELS[i]));
			form.add(fields[i]);
		}
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Every field is written, including default texts the user never changed, so OK
				// also stores the defaults shown for unset keys.
				for (int i = 0; i < KEYS.length; i++)
				{
					Settings.setUserString(KEYS[i], fields[i].getText());
				}
				// The dialog is hidden but not disposed, so the object stays alive.
				setVisible(false);
			}
		});
		JButton cancelButton = new JButton("Abbrechen");
		cancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Cancel discards all edits; no setting is written.
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		JLabel hint = new JLabel("Platzhalter: <<TITEL>> <<NAME>> <<VORNAME>> <<ANREDE>>");
		hint.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(hint, BorderLayout.NORTH);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(anchor);
		// Visibility is set last, after layout and positioning, so a modal dialog blocks here only
		// once it is fully built.
		setVisible(true);
	}
}
