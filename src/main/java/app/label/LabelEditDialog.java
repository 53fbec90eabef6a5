/*
 * Edits one LabelEntry in a form. editLabel builds the form from the entry's two text fields and
 * its count, then shows it through FormDialog.showForm. Only after confirmation does it copy the
 * edited values back into the entry and save it. The private constructor fills the text areas and
 * spinner from the entry and labels the areas with the entry's own field names, so the same form
 * serves entries of any type.
 */
package app.label;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import label.model.LabelEntry;

/**
 * Formular zum Bearbeiten eines Etiketts (beide Textfelder und Anzahl).
 */
final class LabelEditDialog extends FormPanel
{
    private LabelEntry entry;
    private JTextArea field1Area = new JTextArea(5, 30);
    private JTextArea field2Area = new JTextArea(5, 30);
    /**
     * The count spinner allows 0 to 999 in steps of 1; it starts at 1 until the constructor sets
     * the entry's count.
     */
    private JSpinner countSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 999, 1));

    private LabelEditDialog(LabelEntry entry)
    {
        this.entry = entry;
        this.field1Area.setText(entry.field1);
        this.field2Area.setText(entry.field2);
        this.countSpinner.setValue(Integer.valueOf(entry.count));

        JPanel fields = new JPanel(new GridLayout(0, 1, 0, 6));
        fields.add(labelled(entry.getFirstFieldName() + ":", new JScrollPane(this.field1Area)));
        fields.add(labelled(entry.getSecondFieldName() + ":", new JScrollPane(this.field2Area)));
        JPanel countPanel = new JPanel(new BorderLayout(6, 0));
        countPanel.add(new JLabel("Anzahl:"), BorderLayout.WEST);
        countPanel.add(this.countSpinner, BorderLayout.CENTER);

        this.setLayout(new BorderLayout(0, 6));
        this.add(fields, BorderLayout.CENTER);
        this.add(countPanel, BorderLayout.SOUTH);
    }

    private static JPanel labelled(String text, java.awt.Component component)
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(text), BorderLayout.NORTH);
        panel.add(component, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Zeigt das Etikett zum Bearbeiten und speichert es nach Bestätigung.
     * @return true, wenn das Etikett gespeichert wurde
     */
    static boolean editLabel(LabelEntry entry)
    {
        // A null entry returns false without showing any form.
        if (entry == null)
            return false;
        LabelEditDialog form = new LabelEditDialog(entry);
        // On cancel the entry keeps its old values and nothing is saved.
        if (!FormDialog.showForm(form))
            return false;
        entry.field1 = form.field1Area.getText();
        entry.field2 = form.field2Area.getText();
        // The spinner value is read as a Number, so any numeric type the model returns converts to
        // int.
        entry.count = ((Number) form.countSpinner.getValue()).intValue();
        // Saving happens only here, after all three values are copied, so the stored entry never
        // mixes old and new fields.
        entry.save();
        return true;
    }

    @Override
    protected String getTitle()
    {
        return "Etikett bearbeiten";
    }

    @Override
    protected boolean isComplete()
    {
        // Always true: the form has no required fields, so confirming is never blocked.
        return true;
    }

    @Override
    protected int getSizeCode()
    {
        return 4;
    }
}
