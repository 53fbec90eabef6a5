package app.contacts.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes the event on to CitySearchPanel.resultListValueChanged.
 */
final class ImportListener implements ListSelectionListener {

    private final CitySearchPanel host;

    ImportListener(CitySearchPanel host) {
        this.host = host;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        host.resultListValueChanged(e);
    }
}
