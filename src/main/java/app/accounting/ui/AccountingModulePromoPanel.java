/*
 * Shows a fixed, read-only promotion page for the accounting module: a word-wrapped text next to
 * an icon, with no input to check.
 */
package app.accounting.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import Tools.dialogs.FormPanel;

/**
 * Promo-Seite für Buchhaltungsmodul
 */
public final class AccountingModulePromoPanel extends FormPanel {

    /**
     * Creates an instance
     */
    public AccountingModulePromoPanel() {
        initComponents();
    }

    protected final String getHelpText() {
        // No help text is provided for this page.
        return null;
    }

    @Override
    protected final String getTitle() {
        return "Buchhaltungsmodul";
    }

    @Override
    protected final int getSizeCode() {
        return 6;
    }

    @Override
    protected final boolean isComplete() {
        // There is nothing to validate, so the form always counts as complete.
        return true;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        setLayout(new BorderLayout());

        textScroll = new JScrollPane();
        infoText = new JTextArea();
        iconLabel = new JLabel();

        // The text area is read-only and transparent, so the text reads like a label over the
        // panel background while it still wraps at word boundaries and scrolls.
        infoText.setEditable(false);
        infoText.setColumns(20);
        infoText.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        infoText.setLineWrap(true);
        infoText.setRows(5);
        infoText.setText("Testen Sie jetzt unverbindlich und kostenlos unser neues Buchhaltungsmodul.\nSie können nun testweise bis zu 50 Buchungssätze erstellen.\n\nVerbuchen Sie jetzt ganz einfach Ihre bezahlten Rechnungen, Ausgaben, Korrekturen etc. mit nur wenigen Klicks und profitieren von den verschiedenen Auswertungen nach Umsatzsteuer, Konten, EÜR und Salden-Liste.\nVereinfachen Sie sofort Ihren Geschäftsablauf und behalten immer die Übersicht über Ihre Geschäftszahlen.\n\nKlicken Sie einfach auf „Buchhaltungsmodul im Shop aufrufen“ um dieses zu erwerben.\n\nWir wünschen Ihnen viel Vergnügen beim Ausprobieren.\nIhr Team von Musterfirma.\n");
        infoText.setWrapStyleWord(true);
        infoText.setOpaque(false);
        textScroll.setViewportView(infoText);

        add(textScroll, BorderLayout.CENTER);

        // The icon is loaded from the classpath relative to this class and placed to the left of
        // the text.
        iconLabel.setIcon(new ImageIcon(this.getClass().getResource("/background/buchhaltung.png"))); // NOI18N
        add(iconLabel, BorderLayout.WEST);
    }
    // Variables declaration - do not modify
    private JScrollPane textScroll;
    private JTextArea infoText;
    private JLabel iconLabel;
    // End of variables declaration
}
// </editor-fold>
