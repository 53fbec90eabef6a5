/*
 * Form panel that collects the creditor name, IBAN, BIC, creditor id, reference and target folder,
 * then writes the given transactions as a SEPA direct-debit XML file. relayout fills the fields
 * from saved settings and attaches help and folder-chooser buttons to three of them. isComplete
 * saves every field back to the settings, checks the folder, fills a SepaDebitExporter, writes the
 * file and reports the outcome. The listener classes reach back into the panel through getTitle
 * and the package-visible folderField.
 */
package app.invoice.ui;

import Layouts.FormularLayout;

import Control.data.Settings;
import Tools.datepicker.ClearableTextField;
import Tools.dialogs.ButtonChoiceDialog;
import Tools.dialogs.FormPanel;
import Tools.util.FileUtil;
import Tools.util.MessageCollector;
import Tools.util.SepaDebitExporter;
import Tools.util.TextUtil;
import Tools.NumberParser;
import app.contacts.AppUtils;
import app.ui.MainFrame;

import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

public final class SepaTransferPanel extends FormPanel
{
    private ClearableTextField identificationField;
    /**
     * Package-visible so that FolderChooserListener can write the chosen path into it.
     */
    ClearableTextField folderField;
    private ClearableTextField referenceField;
    private JTextField bicField;
    private JTextField ibanField;
    private JTextField nameField;
    private JLabel bicLabel;
    private JLabel ownDataLabel;
    private JLabel ibanLabel;
    private JLabel identificationLabel;
    private JLabel headerLabel;
    private JLabel nameLabel;
    private JLabel folderLabel;
    private JLabel referenceLabel;
    /**
     * Raw list that is only handed on to AppUtils.fillSepaExporter; the panel itself neither reads
     * nor changes it.
     */
    private ArrayList transactions;

    /**
     * Only creates the components and adds them as label and field pairs in display order; their
     * values and button listeners are set later in relayout.
     */
    public SepaTransferPanel(ArrayList transactions)
    {
        headerLabel = new JLabel();
        ownDataLabel = new JLabel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        ibanLabel = new JLabel();
        ibanField = new JTextField();
        bicLabel = new JLabel();
        bicField = new JTextField();
        identificationLabel = new JLabel();
        identificationField = new ClearableTextField();
        referenceLabel = new JLabel();
        referenceField = new ClearableTextField();
        folderLabel = new JLabel();
        folderField = new ClearableTextField();

        setLayout(new FormularLayout());

        add(headerLabel);

        ownDataLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        ownDataLabel.setText("eigene Daten");
        add(ownDataLabel);

        nameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameLabel.setText("Name");
        add(nameLabel);

        nameField.setToolTipText("");
        nameField.setBorder(BorderFactory.createEtchedBorder());
        add(nameField);

        ibanLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        ibanLabel.setText("IBAN");
        add(ibanLabel);

        ibanField.setToolTipText("");
        ibanField.setBorder(BorderFactory.createEtchedBorder());
        add(ibanField);

        bicLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        bicLabel.setText("BIC");
        add(bicLabel);

        bicField.setToolTipText("");
        bicField.setBorder(BorderFactory.createEtchedBorder());
        add(bicField);

        identificationLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        identificationLabel.setText("Identifikations-Nr.");
        add(identificationLabel);

        add(identificationField);

        referenceLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        referenceLabel.setText("Referenz");
        add(referenceLabel);

        add(referenceField);

        folderLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        folderLabel.setText("Ziel-Ordner");
        add(folderLabel);

        add(folderField);

        this.transactions = transactions;
    }

    @Override
    protected final void relayout()
    {
        // The clear buttons are put to other use: the creditor-id and reference fields get a help
        // icon, and the folder field gets a search icon that opens a folder chooser.
        identificationField.configureClearButton("/smpk/frage.png", null, new CreditorIdInfoListener(this));
        referenceField.configureClearButton("/smpk/frage.png", null, new ReferenceHelpListener(this));
        folderField.configureClearButton("/smpk/suchen.png", "Ordner wählen, in dem die SEPA-Datei gespeichert werden soll", new FolderChooserListener(this));

        String name = Settings.getString("SEPA Name");
        // A blank saved name falls back to the master data's name field, so the name is already
        // filled in on the first export.
        if(TextUtil.isBlank(name)) name = AppUtils.getMasterField("name");
        nameField.setText(name);

        // Each field reads the same settings key that isComplete writes, so the values carry over
        // from one export to the next.
        ibanField.setText(Settings.getString("SEPA IBAN"));
        bicField.setText(Settings.getString("SEPA BIC"));
        identificationField.setText(Settings.getString("SEPA Identifikation"));
        referenceField.setText(Settings.getString("SEPA Referenz"));
        folderField.setText(Settings.getString("SEPA Ordner"));
    }

    @Override
    protected final String getTitle()
    {
        return "SEPA-Lastschrift erstellen";
    }

    @Override
    protected final boolean isComplete()
    {
        // Busy mode is switched on first, and each return below switches it off again: both early
        // returns and the final one.
        MainFrame.setBusyOn(host, true);
        // All fields are saved before any check, so a rejected attempt still keeps what the user
        // typed.
        Settings.setValue("SEPA Name", nameField.getText());
        Settings.setValue("SEPA IBAN", ibanField.getText());
        Settings.setValue("SEPA BIC", bicField.getText());
        Settings.setValue("SEPA Identifikation", identificationField.getText());
        Settings.setValue("SEPA Referenz", referenceField.getText());

        String folderName = folderField.getText();
        Settings.setValue("SEPA Ordner", folderName);
        // A blank folder ends the attempt with an error and returns false before anything is
        // written.
        if(TextUtil.isBlank(folderName)) {
            AppUtils.showErrorMessage(getTitle(), "Ziel-Ordner fehlt");
            MainFrame.setBusyOn(host, false);
            return false;
        }
        // isDirectory is false both for a path that does not exist and for a plain file, so both
        // cases are rejected here.
        File folder = new File(folderName);
        if(!folder.isDirectory()) {
            AppUtils.showErrorMessage(getTitle(), "Ziel-Ordner ungültig oder existiert nicht");
            MainFrame.setBusyOn(host, false);
            return false;
        }

        // export
        SepaDebitExporter exporter = new SepaDebitExporter();
        exporter.creditorName = nameField.getText();
        exporter.creditorBic = bicField.getText();
        exporter.creditorIban = ibanField.getText();
        exporter.creditorId = identificationField.getText();
        exporter.paymentInfoId = referenceField.getText();
        // fillSepaExporter hands the transactions to the exporter and returns its own messages,
        // which are kept apart from the data messages the exporter reports after writing.
        MessageCollector generalMessages = AppUtils.fillSepaExporter(transactions, exporter);

        // The file name is the folder, a separator, the sanitized reference, a space, a timestamp
        // to the second and .xml; for example, a reference of Miete that sanitizing leaves
        // unchanged gives Miete followed by a space, the yyyy-MM-dd_HH-mm-ss time and .xml.
        StringBuilder fileName = new StringBuilder(folderName);
        fileName.append(File.separator);
        fileName.append(FileUtil.sanitizeFileName(referenceField.getText()));
        fileName.append(" ");
        fileName.append(AppUtils.formatWithPattern(Calendar.getInstance(), "yyyy-MM-dd_HH-mm-ss"));
        fileName.append(".xml");
        File xmlFile = new File(fileName.toString());
        exporter.writeXml(xmlFile);
        // The data messages are read only after writeXml, so they belong to this write.
        MessageCollector dataMessages = exporter.getResult();

        // inform user
        if(!generalMessages.hasMessages() && !dataMessages.hasMessages()) {
            String message = "SEPA-Datei wurde erstellt"
                    + "\n" + xmlFile
                    + "\nAnzahl Transaktionen: " + exporter.getTransactionCount()
                    + "\nGesamtbetrag: " + exporter.computeControlSum();
            AppUtils.showInfoMessage(getTitle(), message);
        }
        else {
            StringBuilder message = new StringBuilder();
            if(generalMessages.hasMessages()) {
                message.append("***** ALLGEMEINE FEHLER *****\n");
                message.append(generalMessages.joinMessages());
            }
            // The two line breaks are added even when only one section exists; trim() removes them
            // from the dialog text, but the copied text keeps them.
            message.append("\n\n");
            if(dataMessages.hasMessages()) {
                message.append("***** FEHLER IN SEPA-DATEN *****\n");
                message.append(dataMessages.joinMessages());
            }
            
            ButtonChoiceDialog choiceDialog = new ButtonChoiceDialog(getTitle(), message.toString().trim(), 6);
            choiceDialog.addButton(1, null, "Kopieren", "diesen Fehlerbericht in die Zwischenablage kopieren");
            choiceDialog.addCancelButton(null);
            int answer = choiceDialog.showChoices();
            // The value 1 is the id of the copy button, so only that button puts the untrimmed
            // report on the clipboard.
            if(answer == 1) {
                NumberParser.copyToClipboard(message.toString());
            }
        }

        // true is returned even after errors were reported, because the file has already been
        // written by this point.
        MainFrame.setBusyOn(host, false);
        return true;
    }

    @Override
    protected final int getSizeCode()
    {
        return 5;
    }
}
