/*
 * Selection listener that forwards every list selection event to the city search panel, including
 * events fired while the selection is still adjusting.
 */
package app.contacts.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes the event on to CitySearchPanel.resultListValueChanged.
 */
final class ResultListSelectionListener implements ListSelectionListener {

    private final CitySearchPanel host;

    ResultListSelectionListener(CitySearchPanel host) {
        this.host = host;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        host.resultListValueChanged(e);
    }
}
