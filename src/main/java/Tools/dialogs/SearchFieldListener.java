/*
 * Pressing Enter in the search field calls finish on the search form. Filtering on other keys goes
 * through a separate key listener registered in the SearchDialog constructor.
 */
package Tools.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Zu Aktionen in der Suchzeile.
 *
 */
final class SearchFieldListener implements ActionListener
{
    private SearchDialog dialog;
    
    /*================================
    // Konstruktor
    ================================*/
    SearchFieldListener(SearchDialog dialog)
    {
        this.dialog = dialog;
    }

    /*================================
    // Methoden
    ================================*/
    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        // This is the same call a double click in the result list makes, so both paths end the
        // search the same way.
        dialog.finish();
    }
    
}
