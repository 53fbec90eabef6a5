/*
 * Window for update and update-club status. The constructor builds a support column in the center
 * and an update-status column in the west, and attaches one listener object per control.
 * refreshContent takes the shared UpdateInfo singleton, fills in the serial and passes the info to
 * showInfo. showInfo hides every conditional control and then shows or enables each one from the
 * membership, version and invoice flags. The listeners in this package get the dialog itself and
 * read its package-private updateInfo and button fields. updateInfo stays null until
 * refreshContent or showInfo sets it, so those listeners rely on one of them having run first.
 */
package app.listeners;

import Control.Main;

import Layouts.VerticalLayout;

import Tools.util.FileUtil;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import Tools.util.UpdateInfo;

import app.contacts.AppUtils;
import app.model2.Serial;
import app.ui.ModuleFrame;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXHyperlink;

/**
 * initContent, refreshContent, setWriteAccess and getFrameTitle override ModuleFrame hooks.
 */
public class UpdateDialog extends ModuleFrame {

    /**
     * Shared with the listeners, which read it without a null check. It is set lazily by
     * refreshContent and overwritten by every showInfo call, including with null.
     */
    UpdateInfo updateInfo;
    /**
     * Disabled by DownloadInBrowserActionProxy after use; shown by showInfo only with a non-blank
     * alternativeUrl.
     */
    JButton downloadInBrowserButton;
    /**
     * ClubLogoListener reads this button's visibility, so the logo click works only when showInfo
     * has made the button visible.
     */
    JButton joinButton;
    private JButton termsButton;
    private JButton changelogButton;
    private JButton debugButton;
    private JButton invoiceButton;
    /**
     * Disabled by InvoiceBrowserListener after one click.
     */
    JButton invoiceBrowserButton;
    JButton remoteButton;
    private JButton installButton;
    /**
     * Package-private so DebugListener can click it to rerun the check after changing the
     * credentials.
     */
    JButton recheckButton;
    private JButton infoButton;
    private JTextPane remoteTextPane;
    private JLabel hoursLabel;
    private JLabel unusedLabel;
    private JSeparator firstSeparator;
    private JSeparator secondSeparator;
    private JSeparator fourthSeparator;
    private JSeparator thirdSeparator;
    private JLabel problemLabel;
    private JLabel statusValueLabel;
    private JLabel supportLabel;
    private JLabel importantLabel;
    private JLabel remoteLabel;
    private JLabel clubLogoLabel;
    private JLabel invoiceLabel;
    private JLabel paymentLabel;
    private JLabel serialNoticeLabel;
    private JLabel updateStatusLabel;
    private JLabel serialLabel;
    private JXHyperlink supportLink;
    private JPanel supportPanel;
    private JPanel updatePanel;
    private JPanel invoicePanel;
    private JPanel invoiceContainer;
    private JPanel contentPanel;
    private JPanel mainPanel;
    private JScrollPane changesScroll;
    private JScrollPane remoteScroll;
    private JTextPane changesTextPane;

    /**
     * Builds the whole component tree in one pass. The labels' first texts are placeholders until
     * showInfo overwrites them: "wird geprüft..." (being checked), "nicht verfügbar" and "---".
     */
    public UpdateDialog() {
        unusedLabel = new JLabel();
        mainPanel = new JPanel();
        contentPanel = new JPanel();
        supportPanel = new JPanel();
        supportLabel = new JLabel();
        supportLink = new JXHyperlink();
        hoursLabel = new JLabel();
        changesScroll = new JScrollPane();
        changesTextPane = new JTextPane();
        clubLogoLabel = new JLabel();
        updatePanel = new JPanel();
        updateStatusLabel = new JLabel();
        statusValueLabel = new JLabel();
        recheckButton = new JButton();
        changelogButton = new JButton();
        termsButton = new JButton();
        infoButton = new JButton();
        joinButton = new JButton();
        installButton = new JButton();
        problemLabel = new JLabel();
        downloadInBrowserButton = new JButton();
        firstSeparator = new JSeparator();
        serialNoticeLabel = new JLabel();
        serialLabel = new JLabel();
        secondSeparator = new JSeparator();
        invoiceContainer = new JPanel();
        invoicePanel = new JPanel();
        invoiceLabel = new JLabel();
        paymentLabel = new JLabel();
        invoiceButton = new JButton();
        invoiceBrowserButton = new JButton();
        thirdSeparator = new JSeparator();
        fourthSeparator = new JSeparator();
        remoteLabel = new JLabel();
        remoteScroll = new JScrollPane();
        remoteTextPane = new JTextPane();
        remoteButton = new JButton();
        importantLabel = new JLabel();
        debugButton = new JButton();

        unusedLabel.setText("jLabel2");

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The 15-pixel horizontal gap separates the WEST status column from the CENTER support
        // content.
        getContentPane().setLayout(new BorderLayout(15, 0));

        mainPanel.setLayout(new BorderLayout());

        contentPanel.setLayout(new VerticalLayout());

        // Each VerticalLayout gets its own 7-pixel gap instance; the top-level content panel uses
        // the default gap.
        VerticalLayout v = new VerticalLayout();
        v.setGap(7);
        supportPanel.setLayout(v);

        supportLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        supportLabel.setText("Bei technischen Fragen hilft Ihnen unser Support  per E-Mail");
        supportPanel.add(supportLabel);

        supportLink.setText("support@software-vendor.example");
        supportLink.setFont(new Font("Tahoma", Font.BOLD, 18));
        supportLink.addActionListener(new SupportMailListener(this));
        supportPanel.add(supportLink);

        hoursLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        hoursLabel.setText("(Anfragen werden Werktags binnen 24h beantwortet)");
        supportPanel.add(hoursLabel);

        contentPanel.add(supportPanel);

        // The borderless, non-opaque scroll pane and text pane let the reachability text blend
        // into the panel background.
        changesScroll.setBorder(null);
        changesScroll.setOpaque(false);

        changesTextPane.setEditable(false);
        changesTextPane.setBorder(null);
        changesTextPane.setFont(new Font("Tahoma", Font.BOLD, 14));
        changesTextPane.setOpaque(false);
        changesScroll.setViewportView(changesTextPane);

        contentPanel.add(changesScroll);

        // The hand cursor and ClubLogoListener make the logo act as a second join button.
        clubLogoLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        clubLogoLabel.addMouseListener(new ClubLogoListener(this));
        contentPanel.add(clubLogoLabel);

        mainPanel.add(contentPanel, BorderLayout.CENTER);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        updatePanel.setBorder(BorderFactory.createTitledBorder("Update-Status"));
        VerticalLayout v2 = new VerticalLayout();
        v2.setGap(7);
        updatePanel.setLayout(v2);

        updateStatusLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
        updateStatusLabel.setText("Status");
        updatePanel.add(updateStatusLabel);

        statusValueLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
        statusValueLabel.setText("wird gepr\u00fcft...");
        updatePanel.add(statusValueLabel);

        // Every icon comes from getResource. A missing resource yields null and makes the
        // ImageIcon constructor throw, which aborts building the dialog.
        recheckButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        recheckButton.setText("Update-Status erneut pr\u00fcfen");
        recheckButton.setHorizontalAlignment(SwingConstants.LEFT);
        recheckButton.addActionListener(new RecheckListener(this));
        updatePanel.add(recheckButton);

        changelogButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png")));
        changelogButton.setText(" Update-\u00c4nderungsliste anzeigen");
        changelogButton.setHorizontalAlignment(SwingConstants.LEFT);
        changelogButton.addActionListener(new ShowChangelogActionProxy(this));
        updatePanel.add(changelogButton);

        termsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        termsButton.setText("Vertragsbedingungen einsehen");
        termsButton.setHorizontalAlignment(SwingConstants.LEFT);
        termsButton.addActionListener(new ShowTermsActionProxy(this));
        updatePanel.add(termsButton);

        infoButton.setFont(new Font("Dialog", Font.BOLD, 11));
        infoButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/info.png")));
        infoButton.setText("Was bietet der Updateclub?");
        infoButton.setHorizontalAlignment(SwingConstants.LEFT);
        infoButton.addActionListener(new ShowMembershipInfoActionProxy(this));
        updatePanel.add(infoButton);

        joinButton.setFont(new Font("Dialog", Font.BOLD, 11));
        joinButton.setIcon(new ImageIcon(getClass().getResource("/smpgreen/ok2.png")));
        joinButton.setText("Jetzt Mitglied werden und Vorteile sichern");
        joinButton.setHorizontalAlignment(SwingConstants.LEFT);
        joinButton.addActionListener(new FourthActionProxy(this));
        updatePanel.add(joinButton);

        installButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png")));
        installButton.setText("Update downloaden und installieren");
        installButton.setHorizontalAlignment(SwingConstants.LEFT);
        installButton.addActionListener(new OfferDownloadActionProxy(this));
        updatePanel.add(installButton);

        problemLabel.setText("Bei Problemen mit der integrierten Update-Funktion:");
        updatePanel.add(problemLabel);

        downloadInBrowserButton.setIcon(new ImageIcon(getClass().getResource("/smp1/einfuegen.png")));
        downloadInBrowserButton.setText("Update \u00fcber den Browser downloaden");
        downloadInBrowserButton.setHorizontalAlignment(SwingConstants.LEFT);
        downloadInBrowserButton.addActionListener(new DownloadInBrowserActionProxy(this));
        updatePanel.add(downloadInBrowserButton);
        updatePanel.add(firstSeparator);

        serialNoticeLabel.setText("Die Mitgliedschaft im Updateclub ist an die Serien-Nummer gebunden:");
        updatePanel.add(serialNoticeLabel);

        serialLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
        serialLabel.setHorizontalAlignment(SwingConstants.CENTER);
        serialLabel.setText("---");
        updatePanel.add(serialLabel);
        updatePanel.add(secondSeparator);

        // A left-aligned FlowLayout lays out children at their preferred size, so the invoice
        // panel keeps its fixed 420x150 size instead of stretching to the column width.
        invoiceContainer.setLayout(new FlowLayout(FlowLayout.LEFT));

        invoicePanel.setBorder(BorderFactory.createTitledBorder("Rechnungs-Status"));
        invoicePanel.setPreferredSize(new Dimension(420, 150));
        // Four equal grid rows, 6 pixels apart, hold the invoice label, the payment label and the
        // two invoice buttons.
        invoicePanel.setLayout(new GridLayout(4, 1, 0, 6));

        invoiceLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
        invoiceLabel.setText("nicht verf\u00fcgbar");
        invoicePanel.add(invoiceLabel);

        paymentLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
        paymentLabel.setText("---");
        invoicePanel.add(paymentLabel);

        invoiceButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        invoiceButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        invoiceButton.setText("Rechnung abrufen");
        invoiceButton.addActionListener(new InvoiceListener(this));
        invoicePanel.add(invoiceButton);

        invoiceBrowserButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        invoiceBrowserButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        invoiceBrowserButton.setText("Rechnung im Browser abrufen");
        invoiceBrowserButton.addActionListener(new InvoiceBrowserListener(this));
        invoicePanel.add(invoiceBrowserButton);

        invoiceContainer.add(invoicePanel);
        updatePanel.add(invoiceContainer);
        updatePanel.add(thirdSeparator);
        updatePanel.add(fourthSeparator);

        remoteLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        remoteLabel.setText("Fernwartung");
        updatePanel.add(remoteLabel);

        remoteTextPane.setEditable(false);
        remoteTextPane.setText("Nach Aufforderung durch unseren Support-Mitarbeiter starten Sie\nbitte hier das Fernwartungs-Programm.\nTeilen Sie ihm dann die angezeigte ID-Nummer und das Kennwort mit.");

        remoteScroll.setViewportView(remoteTextPane);

        updatePanel.add(remoteScroll);

        // The rollover icon replaces the normal one while the pointer is over the remote-help
        // button.
        remoteButton.setIcon(new ImageIcon(getClass().getResource("/background/fernwartung0.png")));
        remoteButton.setRolloverIcon(new ImageIcon(getClass().getResource("/background/fernwartung1.png")));
        remoteButton.addActionListener(new RemoteHelpListener(this));
        updatePanel.add(remoteButton);

        importantLabel.setText("<html><b>Wichtig:</b><br>Bedienen Sie ihr System w\u00e4hrend der Fernwartung nicht eigenst\u00e4ndig.");
        updatePanel.add(importantLabel);

        // Lets the version and serial be overridden through DebugListener; initContent hides it in
        // release builds.
        debugButton.setText("Debug");
        debugButton.addActionListener(new DebugListener(this));
        updatePanel.add(debugButton);

        getContentPane().add(updatePanel, BorderLayout.WEST);

        // pack sizes the window to its children's preferred sizes, including the fixed invoice
        // panel size.
        pack();
    }

    /**
     * Hides the Debug button in release builds, so the credential override is reachable only in
     * other builds.
     */
    @Override
    protected final void initContent() {
        if (Main.isReleaseBuild()) {
            debugButton.setVisible(false);
        }
    }

    /**
     * Fetches the singleton only when updateInfo is still null, so an instance set earlier by
     * showInfo is kept. A blank serial is shown as "keine" (none); any other is formatted with
     * dashes. The same instance is then passed to showInfo.
     */
    @Override
    protected final void refreshContent() {
        if (updateInfo == null) {
            updateInfo = UpdateInfo.getInstance();
        }

        String serial = updateInfo.getSerial();
        String serialLabelText;
        if (TextUtil.isBlank(serial)) {
            serialLabelText = "keine";
        } else {
            serialLabelText = Serial.formatWithDashes(serial);
        }
        serialLabel.setText(serialLabelText);

        this.showInfo(updateInfo);
    }

    /**
     * Does nothing; no control in this dialog depends on the writable flag.
     */
    @Override
    protected final void setWriteAccess(final boolean writable) {
    }

    /**
     * Resets and refills the status display from the given info. Callers may pass another
     * UpdateInfo, which then replaces the shared field the listeners use.
     */
    public final void showInfo(UpdateInfo updateInfo) {
        // Every conditional control is hidden first, so each call starts from the same state and
        // only the checks below make controls visible again.
        SwingUtils.setAllVisible(false, installButton, invoiceButton, invoiceBrowserButton, downloadInBrowserButton, problemLabel, joinButton);

        this.updateInfo = updateInfo;
        // With null info the method returns after hiding the controls. Labels, logo and the remote
        // section keep their earlier state.
        if (this.updateInfo == null) {
            return;
        }

        if (this.updateInfo.isUpdateclubActive()) {
            clubLogoLabel.setIcon(FileUtil.loadIcon("/background/updateclub1.png"));
        } else {
            clubLogoLabel.setIcon(FileUtil.loadIcon("/background/updateclub0.png"));
        }

        changesTextPane.setText(this.updateInfo.getReachabilityText());
        // Blank latestVersion gives "no update information"; otherwise isVersionMatching chooses
        // the text. For example, latestVersion "2.1" with isVersionMatching true gives "Eine neue
        // Programm-Version ist verfügbar (2.1)", and false gives "you use the newest version".
        updateStatusLabel.setText(TextUtil.isBlank(this.updateInfo.latestVersion) ? "Keine Update-Informationen verf\u00fcgbar" : this.updateInfo.isVersionMatching() ? "Eine neue Programm-Version ist verf\u00fcgbar (" + this.updateInfo.latestVersion + ")" : "Sie verwenden die neueste Programm-Version");
        statusValueLabel.setText(updateInfo.getMembershipText());

        // Non-members get a null label text, leaving the label empty. Members with an invoiceDate
        // see "Letzte Rechnung: <number> vom <date>"; members without one see "no invoice data
        // yet".
        invoiceLabel.setText(updateInfo.hasUpdateclub() ? updateInfo.invoiceDate != null ? "Letzte Rechnung: " + updateInfo.invoiceNumber + " vom " + AppUtils.formatDate(updateInfo.invoiceDate) : "noch keine Rechnungsdaten vorhanden" : null);
        // For members, status 0 is tested first and clears the text. STATUS_ACTIVE maps to waiting
        // for payment, STATUS_EXPIRED to direct debit in progress, STATUS_UNKNOWN to direct debit
        // failed, and any other value to "---". Non-members get null.
        paymentLabel.setText(updateInfo.hasUpdateclub() ? updateInfo.invoiceStatus == 0 ? null : updateInfo.invoiceStatus == UpdateInfo.STATUS_ACTIVE ? "Warten auf Zahlungseingang" : updateInfo.invoiceStatus == UpdateInfo.STATUS_EXPIRED ? "SEPA-Lastschrift in Bearbeitung" : updateInfo.invoiceStatus == UpdateInfo.STATUS_UNKNOWN ? "SEPA-Lastschrift konnte nicht ausgef\u00fchrt werden" : "---" : null);
        // The join offer appears only for non-members, and only when AppUtils.checkLicense on the
        // secondary connection returns true.
        if (!this.updateInfo.hasUpdateclub()) {
            if (AppUtils.checkLicense(Main.getSecondaryConnection())) {
                joinButton.setVisible(true);
            }
        }

        // Install needs both isVersionMatching and an active club. A non-blank alternativeUrl also
        // shows the browser download fallback and its hint label.
        if (this.updateInfo.isVersionMatching() && this.updateInfo.isUpdateclubActive()) {
            installButton.setVisible(true);

            if (!TextUtil.isBlank(this.updateInfo.alternativeUrl)) {
                SwingUtils.setAllVisible(true, installButton, problemLabel, downloadInBrowserButton);
            }
        }

        // Both invoice buttons appear only for a paid club. setVisible does not restore a button
        // that InvoiceBrowserListener disabled.
        if (this.updateInfo.isPaidUpdateclub()) {
            invoiceButton.setVisible(true);
            invoiceBrowserButton.setVisible(true);
        }

        // The remote-help section is always visible but is enabled only for an active club.
        boolean enabled = this.updateInfo.isUpdateclubActive();
        remoteLabel.setEnabled(enabled);
        importantLabel.setEnabled(enabled);
        remoteScroll.setEnabled(enabled);
        remoteTextPane.setEnabled(enabled);
        remoteButton.setEnabled(enabled);
    }

    @Override
    protected final String getFrameTitle() {
        return "Updates";
    }

}
