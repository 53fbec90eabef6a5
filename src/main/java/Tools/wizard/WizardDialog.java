/*
 * Modal, undecorated dialog that shows one WizardStep panel at a time with Back, Next, Finish and
 * Cancel buttons. Steps are added in order with addStep; start() then shows step 0 and blocks in
 * setVisible(true) until a listener hides the dialog. The package-private stepIndex and
 * currentStep are shared with the four button listeners: Back and Next change stepIndex and call
 * showStep, which swaps the panel, sets currentStep and enables buttons from the neighbouring
 * steps. Step listeners run through fireAction, so unset ones are skipped.
 */
package Tools.wizard;

import app.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Wizard component that's rendered in a {@link JDialog}.<br><br>
 *
 * <li>Supports and displays any number of {@link WizardStep WizardSteps}
 * <li>Runs <strong>modal</strong> and requires user response before program execution can be resumed
 *
 * @see WizardStep
 *
 */
public final class WizardDialog extends JDialog {
    /**
     * Steps in display order; stepIndex indexes into this list.
     */
    private Vector steps = new Vector();
    /**
     * Changed by BackListener and NextListener before they call showStep; Back and Next are
     * enabled only when a neighbouring step exists, so clicks keep it within range.
     */
    int stepIndex = 0;
    /**
     * Last step shown; the listeners read its ActionListeners, so showStep must set it before they
     * fire. Null until the first step is shown.
     */
    WizardStep currentStep;

    /**
     * Public data container for sharing data between different {@link WizardStep WizardSteps}.
     */
    public WizardContext context = new WizardContext();

    /**
     * Constructs a new {@link WizardDialog}.
     */
    public WizardDialog(Frame frame, Component parent) {
        super(frame);
        initComponents();
        // pack() already ran in initComponents, so the dialog has its size when this centres it on
        // the screen.
        this.setLocationRelativeTo((Component)null);
    }

    /**
     * Appends a new {@link WizardStep} to this dialog.
     *
     * @param step      the step to add
     */
    public final void addStep(WizardStep step) {
        this.steps.add(step);
    }

    /**
     * Passes the event to the given listener, if there is one.
     *
     * @param l     the listener, may be null
     * @param e     the event to pass on
     */
    static void fireAction(ActionListener l, ActionEvent e)
    {
        if (l != null)
        {
            l.actionPerformed(e);
        }
    }

    /**
     * Starts the wizard dialog, showing the first {@link WizardStep} and setting this dialog
     * visible. Control will return once the user finishes or cancels the wizard.
     */
    public final void start() {
        // Resets the index so a repeated start() begins again at step 0; setVisible(true) blocks
        // here because initComponents made the dialog modal. With no steps added, showStep(0)
        // finds nothing and the content area stays empty.
        this.contentPanel.setLayout(new BorderLayout());
        this.stepIndex = 0;
        this.showStep(0);
        this.setVisible(true);
    }

    private WizardStep getStep(int i) {
        try {
            WizardStep p;
            // Out-of-range indices give null, e.g. -1 or steps.size(); showStep reads null as no
            // neighbour.
            return i >= 0 && i < this.steps.size() ? (p = (WizardStep)this.steps.get(i)) : null;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * For 3 steps and i = 2: Next is off because step 3 is null, Back is on, and Finish depends
     * only on whether step 2 has a next listener, whatever its position. An index without a step
     * changes nothing.
     */
    final void showStep(int i) {
        WizardStep p;
        if ((p = this.getStep(i)) != null) {
            MainFrame.setBusy(true);
            this.currentStep = p;
            this.contentPanel.removeAll();
            this.contentPanel.add(p.getPanel());
            // updateUI reinstalls the panel's UI delegate, which revalidates and repaints it after
            // the children were swapped.
            this.contentPanel.updateUI();
            boolean hasFinish = true;
            boolean hasNext = true;
            boolean hasBack = true;
            if (this.getStep(i + 1) == null) {
                hasNext = false;
            }

            if (this.getStep(i - 1) == null) {
                hasBack = false;
            }

            if (p.getNextListener() == null) {
                hasFinish = false;
            }

            this.finishButton.setEnabled(hasFinish);
            this.nextButton.setEnabled(hasNext);
            this.backButton.setEnabled(hasBack);
            MainFrame.setBusy(false);
        }
    }

    private void initComponents() {
        this.rootPanel = new JPanel();
        this.contentPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.backButton = new JButton();
        this.nextButton = new JButton();
        this.cancelButton = new JButton();
        this.finishButton = new JButton();
        this.separator = new JSeparator();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Modal so start() blocks; undecorated, so the 3 px black line border on rootPanel is the
        // only frame.
        this.setModal(true);
        this.setUndecorated(true);
        this.rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 3));
        this.contentPanel.setLayout(new BorderLayout());
        this.backButton.setIcon(new ImageIcon(this.getClass().getResource("/globalicons/left_1.png")));
        this.backButton.setText("Zurück");
        this.backButton.addActionListener(new BackListener(this));
        this.nextButton.setIcon(new ImageIcon(this.getClass().getResource("/globalicons/right_1.png")));
        this.nextButton.setText("Weiter");
        this.nextButton.addActionListener(new NextListener(this));
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/abbrechen.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new CancelListener(this));
        this.finishButton.setIcon(new ImageIcon(this.getClass().getResource("/smp1/ok.png")));
        this.finishButton.setText("Fertig");
        this.finishButton.addActionListener(new FinishListener(this));
        GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        // In GroupLayout sizes, -2 is PREFERRED_SIZE, -1 DEFAULT_SIZE and 32767 Short.MAX_VALUE,
        // so (backButton, -2, 95, -2) fixes it at 95 px wide while the separator (-1, 920, 32767)
        // can stretch.
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap().addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addComponent(this.backButton, -2, 95, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.nextButton).addGap(67, 67, 67).addComponent(this.finishButton, -2, 83, -2).addGap(18, 18, 18).addComponent(this.cancelButton, -2, 107, -2).addContainerGap()).addComponent(this.separator, GroupLayout.Alignment.TRAILING, -1, 920, 32767)))
        );
        // Back and Next share one width, Cancel and Finish another; below, all four share one
        // height.
        buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.backButton, this.nextButton});
        buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.cancelButton, this.finishButton});
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(this.separator, -2, 10, -2).addGap(1, 1, 1).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.finishButton).addComponent(this.cancelButton).addComponent(this.nextButton).addComponent(this.backButton, -2, 38, -2)).addContainerGap(-1, 32767)));
        buttonPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{this.backButton, this.cancelButton, this.finishButton, this.nextButton});
        GroupLayout rootPanelLayout = new GroupLayout(this.rootPanel);
        this.rootPanel.setLayout(rootPanelLayout);
        // The content panel prefers 930 by 555 px and grows with the dialog; the button panel
        // keeps its preferred height.
        rootPanelLayout.setHorizontalGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, rootPanelLayout.createSequentialGroup().addContainerGap().addGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.contentPanel, GroupLayout.Alignment.LEADING, -1, 930, 32767).addComponent(this.buttonPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767)).addContainerGap()));
        rootPanelLayout.setVerticalGroup(rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, rootPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.contentPanel, -1, 555, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.buttonPanel, -2, -1, -2).addContainerGap()));
        // "Center" is BorderLayout.CENTER of the content pane.
        this.getContentPane().add(this.rootPanel, "Center");
        this.pack();
    }

    // Variablendeklaration - nicht modifizieren

    private JButton backButton;
    private JButton cancelButton;
    private JButton finishButton;
    private JButton nextButton;
    private JPanel rootPanel;
    private JPanel buttonPanel;
    private JSeparator separator;
    /**
     * Holds only the current step's panel; showStep empties it before each add.
     */
    private JPanel contentPanel;
    // Ende der Variablendeklaration
}
