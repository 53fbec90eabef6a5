/*
 * Modal 'please wait' dialog whose bar and labels are driven by a SwingWorker. Setters such as
 * setValue, increment, setMaxValue and setDetail store a value and fire a named property change on
 * the worker. ProgressPropertyListener turns those events into bar and label updates, and
 * SwingWorker notifies listeners on the event dispatch thread even when the setters run on the
 * worker thread. Call setWorker before setVisible(true): the window listener starts the worker
 * when the dialog opens, and the worker's DONE state or a cancel hides the dialog, which returns
 * from the blocking setVisible.
 */
package Tools.dialogs;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import app.ui.MainFrame;

/**
 * The ProgressDialog class.
 */
public final class ProgressDialog extends javax.swing.JDialog {

    /**
     * Read by the listener; when false, 'val' events update only the bar and leave the detail
     * label text alone.
     */
    boolean showValueText = true;
    /**
     * Suffix the listener appends to the 'x von y' text on each 'val' event; setDetail also shows
     * it directly.
     */
    String detailText;
    /**
     * Current progress as a long; increment and advance add to it, while setValue replaces it.
     */
    private long value = 0L;
    /**
     * Maximum as set by setMaxValue. From 2000000000 on, the listener scales both the bar maximum
     * and the bar value down by 1000 to fit JProgressBar's int range.
     */
    long maxValue = 0L;
    private boolean flag = false;
    private JPanel contentPanel;
    JProgressBar progressBar;
    private javax.swing.JButton cancelButton;
    private JLabel messageLabel;
    JLabel detailLabel;
    /**
     * Package-private so the window listener can start it on open; every property event goes
     * through it.
     */
    SwingWorker worker;
    /**
     * When above 0, getValue returns this instead of value; 0 or a negative number means no
     * override.
     */
    private int overrideValue;

    /**
     * Creates new form ProgressDialog
     */
    public ProgressDialog() {
        // Modal and owned by the main frame; setVisible(true) blocks until the dialog is hidden.
        super(MainFrame.getInstance(), true);
        contentPanel = new javax.swing.JPanel();
        messageLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        progressBar = new javax.swing.JProgressBar();
        detailLabel = new javax.swing.JLabel();

        // Closing the window also fires windowClosing, which cancels the worker through
        // ProgressWindowListener.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bitte warten...");
        setModal(true);
        setResizable(false);
        // Starts the worker on open and cancels it on close; a worker set after the dialog has
        // opened is not started by this listener.
        addWindowListener(new ProgressWindowListener(this));

        messageLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        messageLabel.setText("Bitte warten...");

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/abbrechen.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ProgressCancelListener(this));

        progressBar.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        // With string painting on and no string set, the bar paints its percentage; indeterminate
        // mode replaces it with an empty string.
        progressBar.setStringPainted(true);

        detailLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 14)); // NOI18N
        detailLabel.setText("...");

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(messageLabel)
                                                        .addComponent(detailLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 431, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 221, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(messageLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(detailLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 33, Short.MAX_VALUE)
                                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 451, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 227, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();

        // setze in Bildschirmmitte
        setLocationRelativeTo(null);
    }

    /**
     * Replaces the progress value; the null old value makes the event fire even when the value is
     * unchanged. Requires a worker set through setWorker.
     */
    public final void setValue(int value) {
        this.value = value;
        worker.firePropertyChange("val", null, this.value);
    }

    /**
     * Sets the worker attribute of the ProgressDialog
     *
     * @param worker The new worker value
     */
    public final void setWorker(SwingWorker worker) {
        this.worker = worker;
        // Registers the listener that applies this dialog's events and hides the dialog once the
        // worker reaches DONE.
        this.worker.addPropertyChangeListener(new ProgressPropertyListener(this));
    }

    /**
     * Sets the message text.
     *
     * @param message The new message
     */
    public final void setMessage(String message) {
        messageLabel.setText(message);
    }

    /**
     * Sets the detail attribute of the ProgressDialog
     *
     * @param detailText The new detail value
     */
    public final void setDetail(String detailText) {
        // Without a worker the text is only stored, and it appears as the suffix of the next 'val'
        // event's text.
        if (worker != null) {
            // No event fires when the old and new text are equal and non-null, since
            // firePropertyChange skips unchanged values.
            worker.firePropertyChange("text", this.detailText, detailText);
        }
        this.detailText = detailText;
    }

    /**
     * Sets the maxValue attribute of the ProgressDialog
     *
     * @param maxValue The new maxValue value
     */
    public final void setMaxValue(long maxValue) {
        // Stored before firing, so the listener's scaling test on dialog.maxValue already sees the
        // new maximum.
        this.maxValue = maxValue;
        if (checkWorker()) {
            worker.firePropertyChange("maxValue", null, this.maxValue);
        }
    }

    public final void increment() {
        if (checkWorker()) {
            // Fires the old and new value, for example 4 then 5; the pre-increment makes the event
            // carry the updated count.
            worker.firePropertyChange("val", value, ++value);
        }
    }

    public final void advance(int v) {
        // The value is added even without a worker; only the event is skipped. Example: value 10
        // with advance(5) fires 10 to 15, while advance(0) fires nothing because old and new are
        // equal.
        value = value + v;
        if (checkWorker()) {
            worker.firePropertyChange("val", value - v, value);
        }
    }

    /**
     * Flips the bar between determinate and indeterminate on each call. Two null values still
     * fire, because only equal non-null values are suppressed.
     */
    public final void toggleIndeterminate() {
        if (worker != null) {
            worker.firePropertyChange("endlos", null, null);
        }
    }

    /**
     * Switches the bar to indeterminate (endless) or back to showing the value; no change when it
     * is already in that state.
     */
    public final void setIndeterminate(boolean indeterminate) {
        if (progressBar.isIndeterminate() != indeterminate) {
            toggleIndeterminate();
        }
    }

    /**
     * Prüft ob ein Worker zugweisen wurde
     *
     * @return true falls zugewiesen
     */
    private boolean checkWorker() {
        // Prints to standard error and skips the event when no worker has been set yet.
        if (worker == null) {
            System.err.println("Swing-Worker noch nicht zugewiesen");
            return false;
        }
        return true;
    }

    /**
     * Gets the cancelled attribute of the ProgressDialog
     *
     * @return The cancelled value
     */
    public final boolean isCancelled() {
        // Reflects worker.cancel, which cancelWork calls; a worker must be set.
        return worker.isCancelled();
    }

    /**
     * cancel(true) may interrupt the worker thread, and hiding the dialog returns from the modal
     * setVisible. The later DONE state event hides the already hidden dialog again.
     */
    public final void cancelWork() {
        if (worker != null) {
            worker.cancel(true);
        }
        setVisible(false);
    }

    /**
     * After this, 'val' events update only the bar and no longer rewrite the detail label with 'x
     * von y'.
     */
    public final void hideValueText(boolean hide) {
        showValueText = false;
    }

    public final void setOverrideValue(int value) {
        overrideValue = value;
    }

    /**
     * Example: value 37 with override 0 returns 37, while override 50 returns 50 whatever the
     * value is. The long value is cast to int.
     */
    public final int getValue(boolean unused) {
        if (overrideValue > 0) {
            return overrideValue;
        }
        return (int) value;
    }

} // end class
