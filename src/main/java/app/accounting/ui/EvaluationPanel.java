/*
 * Swing module frame that shows the accounting evaluation as four tabbed report pages under a
 * toolbar with two buttons. initContent sets up the chart of accounts, then fills and rebuilds the
 * tab container; in release builds it also runs the one-time balance recalculation. The recalc
 * handler clears the firstLoad guard so computeBalances runs PartialBooking.recalculateAll again,
 * then redraws the visible tab. The refresh handler only redraws the visible tab. Both handlers
 * switch the main frame's busy state on before their work and off after it.
 */
package app.accounting.ui;

import Control.Main;

import app.accounting.PartialBooking;
import app.accounting.ChartOfAccountsSetup;
import app.ui.MainFrame;
import app.ui.ModuleFrame;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import Tools.tabs.TabContainer;

/**
 * Diese Klasse verwaltet das Bilanz/ Gewinn und Verlust Panel
 */
public class EvaluationPanel extends ModuleFrame {

    private JButton refreshButton;
    private JButton recalcButton;
    private JPanel mainPanel;
    TabContainer content;
    private JToolBar toolBar;

    /**
     * Starts true so the first computeBalances call recalculates; only recalcButtonActionPerformed
     * sets it back to true.
     */
    private boolean firstLoad = true;

    public EvaluationPanel() {
        this.mainPanel = new JPanel();
        this.toolBar = new JToolBar();
        this.recalcButton = new JButton();
        this.refreshButton = new JButton();

        this.content = new TabContainer();

        mainPanel.setLayout(new BorderLayout());

        toolBar.setFloatable(false);
        toolBar.setPreferredSize(new Dimension(897, 55));

        recalcButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
        recalcButton.setText("Kontostände neu berechnen");
        recalcButton.setFocusable(false);
        recalcButton.setHorizontalTextPosition(SwingConstants.CENTER);
        recalcButton.setMaximumSize(new Dimension(200, 50));
        recalcButton.setMinimumSize(new Dimension(100, 50));
        recalcButton.setPreferredSize(new Dimension(200, 50));
        recalcButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        recalcButton.addActionListener(new RecalcListener(this));
        toolBar.add(recalcButton);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        refreshButton.setText("Aktualisieren");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setMaximumSize(new Dimension(200, 50));
        refreshButton.setMinimumSize(new Dimension(100, 50));
        refreshButton.setPreferredSize(new Dimension(400, 50));
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new RefreshListener(this));
        toolBar.add(refreshButton);

        mainPanel.add(toolBar, BorderLayout.NORTH);
        mainPanel.add(content, BorderLayout.CENTER);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Sizes the frame from the preferred sizes set above, including the 55-pixel toolbar
        // height.
        pack();
    }

    @Override
    protected final String getFrameTitle() {
        return "Auswertung";
    }

    @Override
    protected final void initContent() {
        // Runs before any page is constructed or added.
        ChartOfAccountsSetup.createAccountChart();

        content.addPage(new BalanceListPanel());
        content.addPage(new IncomeExpensePanel());
        // Two pages of the same type are added, differing only in the boolean passed to the
        // constructor.
        content.addPage(new YearlyReportPanel(false));
        content.addPage(new YearlyReportPanel(true));
        // Called once, after all four addPage calls.
        content.rebuild();

        // Outside release builds, balances are not recalculated on open; only the recalc button
        // triggers it.
        if (Main.isReleaseBuild()) {
            computeBalances();
        }
    }

    /**
     * Left empty, so refreshes requested through this hook change nothing; pages are redrawn only
     * by the toolbar handlers.
     */
    @Override
    protected final void refreshContent() {
    }

    /**
     * Ignored: this panel changes nothing based on write access.
     */
    @Override
    protected final void setWriteAccess(boolean writeAccess) {
    }

    /**
     * Berechnet alle BS Konten erneut
     */
    final void computeBalances() {
        // Runs the full recalculation at most once per panel instance. After the first run, later
        // calls do nothing unless the recalc button resets the flag first.
        if (firstLoad) {
            PartialBooking.recalculateAll();
            firstLoad = false;
        }
    }

    /**
     * The flag is reset before computeBalances so the recalculation runs even if it already ran on
     * open. The selected page is refreshed afterwards so it shows the new balances.
     */
    void recalcButtonActionPerformed(ActionEvent evt) {
        MainFrame.setBusyOn(this, true);
        firstLoad = true;
        computeBalances();
        content.refreshSelectedPage();
        MainFrame.setBusyOn(this, false);
    }

    /**
     * Redraws only the selected tab and does not recalculate balances.
     */
    void refreshButtonActionPerformed(ActionEvent evt) {
        MainFrame.setBusyOn(this, true);
        content.refreshSelectedPage();
        MainFrame.setBusyOn(this, false);
    }
}
