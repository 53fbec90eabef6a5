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
        // Opens the category editor; its OK refills the combo so edits to the category list show up.
        this.owner.categoryBinding.showDialog();

        // Tells the cash book frame that categories were touched.
        CashBookFrame.categoriesLoaded = true;
    }
}
