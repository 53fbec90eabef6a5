/*
 * Turns the device combo box choice into a 1-based instance number stored in the static
 * SyncHelper.instanceNumber: index 0 ("Device 1") gives 1 and index 1 ("Device 2") gives 2.
 */
package app.sync;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeviceSelectListener implements ActionListener {

    private SyncTestWindow frame;

    DeviceSelectListener(SyncTestWindow frame) {
        super();
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final SyncTestWindow w = frame;

        /* select 1 for device 1 and 2 for device 2 */
        int n = w.deviceComboBox.getSelectedIndex() + 1;
        SyncHelper.instanceNumber = n;
    }
}
