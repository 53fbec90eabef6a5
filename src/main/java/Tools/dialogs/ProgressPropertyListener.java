/*
 * Applies the property events that ProgressDialog fires on its SwingWorker to the progress bar and
 * labels, and hides the dialog once the worker's state becomes DONE. 'text' sets the detail label,
 * 'maxValue' and 'val' set the bar maximum and value, and 'endlos' flips indeterminate mode.
 */
package Tools.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingWorker;

import Tools.util.NumberFormats;

final class ProgressPropertyListener implements PropertyChangeListener {

    private ProgressDialog dialog;

    ProgressPropertyListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent e) {
        String n = e.getPropertyName();
        if (n == null || n.isEmpty()) {
            return;
        }
        Object v = e.getNewValue();
        if (n.equals("state")) {
            if (v.equals(SwingWorker.StateValue.DONE)) {
                dialog.setVisible(false);
            }
        } else {
            // Only Integer or Long values are read as numbers; any other value, such as text,
            // leaves vi at 0.
            long vi = 0;
            if (v instanceof Integer || v instanceof Long) {
                vi = ((Number) v).longValue();
            }
            if ("text".equals(n)) {
                if (v != null) {
                    dialog.detailLabel.setText(String.valueOf(v));
                }
            } else if ("maxValue".equals(e.getPropertyName())) {
                // JProgressBar takes int values. From a maxValue of 2000000000 on, both the
                // maximum and the value are divided by 1000, so 5000000000 becomes 5000000 and the
                // ratio is kept.
                if (dialog.maxValue < 2000000000) {
                    dialog.progressBar.setMaximum((int) vi);
                } else {
                    dialog.progressBar.setMaximum((int) (vi / 1000));
                }
            } else if ("val".equals(n)) {
                if (dialog.maxValue < 2000000000) {
                    dialog.progressBar.setValue((int) vi);
                } else {
                    dialog.progressBar.setValue((int) (vi / 1000));
                }
                dialog.progressBar.getPercentComplete();
                // Example: vi 40, maxValue 100 and detailText 'Datei' give '40 von 100   Datei'.
                if (dialog.showValueText && dialog.maxValue > 0) {
                    // byte formatting is switched off
                    if (false) {
                        dialog.detailLabel.setText(NumberFormats.formatBytes(vi) + " von " + NumberFormats.formatBytes(dialog.maxValue) + "   " + dialog.detailText);
                    } else {
                        dialog.detailLabel.setText(vi + " von " + dialog.maxValue + "   " + dialog.detailText);
                    }
                }
            } else if ("endlos".equals(n)) {
                // Leaving indeterminate mode restores the default percentage string; entering it
                // blanks the string so no percentage is painted.
                if (dialog.progressBar.isIndeterminate()) {
                    dialog.progressBar.setIndeterminate(false);
                    dialog.progressBar.setString(null);
                } else {
                    dialog.progressBar.setIndeterminate(true);
                    dialog.progressBar.setString("");
                }
            }
        }
    }
}
