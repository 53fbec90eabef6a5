/*
 * Bound to one attendance slot: when its combo box's item state changes, it refreshes the slot's
 * icon and writes the selected index into each note of the owner's current session whose playerId
 * equals the slot index.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import app.league.model.PlayerRecord;

final class SlotSelectionListener implements ItemListener {

    private TrainingSessionFrame owner;
    private FilterPanel combo;
    private int slotIndex;

    SlotSelectionListener(TrainingSessionFrame owner, FilterPanel combo, int slotIndex) {
        this.owner = owner;
        this.combo = combo;
        this.slotIndex = slotIndex;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // JComboBox fires an item event for both the deselected and the selected item, so this
        // body may run twice for one change, writing the same index each time.
        TrainingSessionFrame.updateAttendanceIcon(owner, combo.comboBox.getSelectedIndex(), combo.label);

        // The cast is unchecked, so an element that is not a PlayerRecord fails only when the loop
        // reaches it.
        for (PlayerRecord note : (ArrayList<PlayerRecord>) owner.currentSession.notes) {
            // Every matching note is updated, not only the first; if none match, no note changes.
            if (note.playerId == slotIndex) {
                note.value = combo.comboBox.getSelectedIndex();
            }
        }
    }
}
