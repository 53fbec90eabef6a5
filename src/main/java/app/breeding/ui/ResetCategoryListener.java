package app.breeding.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetCategoryListener implements ActionListener {

    private BookingEntryDialog owner;

    ResetCategoryListener(BookingEntryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Reloads the category lookup so edits to the category list show up in the combo.
        this.owner.categoryBinding.resync();
        // Tells the cash book frame that categories were touched.
        CashBookFrame.categoriesLoaded = true;
    }
}
