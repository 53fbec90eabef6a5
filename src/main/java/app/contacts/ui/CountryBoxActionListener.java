package app.contacts.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * A change of the country clears the quick-selection list, since its entries belong to the
 * previous country's postcode database.
 */
final class CountryBoxActionListener implements ActionListener {

    private final CitySearchPanel host;

    CountryBoxActionListener(CitySearchPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new empty model drops every entry of the old country at once; the old model itself is
        // left unchanged.
        host.resultList.setModel(new DefaultListModel());
    }
}
