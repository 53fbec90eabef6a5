/*
 * Edits two settings held in AnimalRecords: the species-protection flag and the gestation or
 * incubation day count. The constructor builds a label/field form, fills both inputs from
 * AnimalRecords and ends by showing the dialog. OK runs save, which writes any change and then
 * disposes the dialog. Cancel disposes it without writing anything.
 */
package app.breeding.ui;

import Layouts.FormularLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import Control.data.Settings;
import Tools.util.NumberFormats;
import Tools.widget.Dialogs;
import app.animal.AnimalRecords;
import app.ui.MainFrame;

/**
 * "weitere Einstellungen" des Tierbestands: Artenschutz-Modus (Tiere werden storniert statt
 * gelöscht) und die Tragzeit/Brutdauer der aktuellen Tierart, aus der die erwarteten Geburten
 * der Paarungen berechnet werden. Der Dialog ist modal und wird im Konstruktor angezeigt.
 */
public final class AnimalSettingsDialog extends JDialog {

    private final JCheckBox protectionCheckBox;
    private final JTextField gestationField;

    public AnimalSettingsDialog() {
        // Owned by the main window and modal, so the setVisible(true) call at the end of this
        // constructor blocks the caller until OK or Cancel disposes the dialog.
        super(MainFrame.getInstance(), true);
        setTitle("Weitere Einstellungen");

        JPanel formPanel = new JPanel();
        FormularLayout layout = new FormularLayout();
        layout.setLabelWidth(160);
        formPanel.setLayout(layout);
        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JLabel protectionLabel = new JLabel("Artenschutz");
        protectionLabel.setHorizontalAlignment(JLabel.RIGHT);
        formPanel.add(protectionLabel);
        protectionCheckBox = new JCheckBox("Tiere stornieren statt löschen");
        protectionCheckBox.setSelected(AnimalRecords.speciesProtection);
        formPanel.add(protectionCheckBox);

        JLabel gestationLabel = new JLabel("Tragzeit / Brutdauer (Tage)");
        gestationLabel.setHorizontalAlignment(JLabel.RIGHT);
        formPanel.add(gestationLabel);
        gestationField = new JTextField();
        int days = AnimalRecords.getGestationDays();
        // A day count of zero or less is shown as an empty field rather than a number; for
        // example, 0 gives blank text.
        gestationField.setText(days > 0 ? String.valueOf(days) : "");
        formPanel.add(gestationField);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton cancelButton = new JButton("Abbrechen", new ImageIcon(getClass().getResource("/smp1/abbrechen.png")));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JButton okButton = new JButton("OK", new ImageIcon(getClass().getResource("/smp1/ok.png")));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(formPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setSize(480, 180);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void save() {
        boolean protection = protectionCheckBox.isSelected();
        // The new value is compared with the flag loaded at startup, and only an actual change is
        // saved and reported. The in-memory AnimalRecords.speciesProtection is not changed here.
        if (protection != AnimalRecords.speciesProtection) {
            Settings.saveValue("artenschutz", protection);
            Dialogs.showInfo("Die Änderung des Artenschutz-Modus wird nach einem Neustart wirksam.");
        }
        // The trimmed text goes to NumberFormats.toInt, and the result goes straight to
        // setGestationDays. This step runs even when the protection flag was left as it was.
        AnimalRecords.setGestationDays(NumberFormats.toInt(gestationField.getText().trim()));
        dispose();
    }
}
