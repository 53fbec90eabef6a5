package app.jobs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import estate.maintenance.WorkItem;

/** Loads the job selected in the list of a JobPanel into its form */
final class RowListener implements ListSelectionListener {

    private final JobPanel jobPanel;

    RowListener(JobPanel jobPanel) {
        this.jobPanel = jobPanel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent evt) {
        // Skips the events sent while the selection is still changing, such as during a drag, so
        // each job loads only once.
        if (evt.getValueIsAdjusting()) {
            return;
        }
        // No selection or a missing record gives null, which shows a blank job.
        jobPanel.fillForm(WorkItem.findById(jobPanel.listManager.getSelectedId()));
    }
}
