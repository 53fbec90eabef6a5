/*
 * Offers a quick-pick list of places for filling in postal code and place name fields from a
 * GeoName database. bindInputs attaches a key listener to the postal code and place name fields
 * and an action listener to the country box. On each key release, updateSearchResults maps the
 * selected country name to a code, opens or reuses that country's database, queries by whichever
 * field has focus and replaces the list model. Picking a list entry copies its values back into
 * the bound fields. bindInputs must run before any search or selection, because both paths read
 * the postal code, place name and country fields directly.
 */
package app.contacts.ui;

import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;

import Control.data.DbQuery;
import app.contacts.AppUtils;
import Tools.Classic.DateFormats;
import Tools.QueryBuilder;
import Tools.util.NumberFormats;
import Tools.util.TextUtil;

/**
 * Searches city name and postal code by postal code or location name from a GeoName database.
 */
public final class CitySearchPanel extends JPanel {

    private JLabel titleLabel;
    JList resultList;
    private JScrollPane listScroll;

    JTextField postalCodeField;
    JTextField placeNameField;
    JComboBox countryBox;
    JTextField nameField;

    JTextField longitudeField;
    JTextField latitudeField;

    /**
     * Open query handle for the country code held in lastCity; it is replaced whenever the
     * searched country changes.
     */
    DbQuery resultSet;
    /**
     * Maps a country code to Boolean. Only false is ever stored, so a country whose database could
     * not be opened is skipped on later keystrokes instead of being retried. The key is null when
     * the country name has no code.
     */
    final HashMap cache = new HashMap();
    /**
     * Holds the country code whose database is in resultSet, not a city name.
     */
    String lastCity = null;

    public CitySearchPanel() {
        listScroll = new JScrollPane();
        resultList = new JList();
        titleLabel = new JLabel();

        listScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        resultList.addListSelectionListener(new ResultListSelectionListener(this));
        listScroll.setViewportView(resultList);

        titleLabel.setText("PLZ / Orts-Schnellwahl");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(titleLabel)
                                .addComponent(listScroll,
                                        GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
                        .addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(listScroll,
                                GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                        .addContainerGap()));
    }

//------------------------------------------------------------------------------
    public final void bindInputs(JTextField postalCode, JTextField placeName,
                                 JTextField name, JComboBox country) {
        placeNameField = placeName;
        postalCodeField = postalCode;
        this.nameField = name;
        countryBox = country;
        // One listener instance is shared by both text fields, so a key release in either field
        // starts a search.
        SearchKeyListener keyListener = new SearchKeyListener(this);
        { postalCodeField.addKeyListener(keyListener); }
        { placeNameField.addKeyListener(keyListener); }
        CountryBoxActionListener actionListener = new CountryBoxActionListener (this);
        { countryBox.addActionListener(actionListener); }
    }

    /**
     * Optional: if these fields are never bound, a selection leaves the coordinates untouched.
     */
    public final void bindCoordinateFields(JTextField lng, JTextField lat) {
        longitudeField = lng;
        latitudeField = lat;
    }

    // copies the selected entry into the bound input fields
    void resultListValueChanged(ListSelectionEvent evt) {
        CityEntry selected;
        // getSelectedValue is null when the selection is cleared, for example when
        // updateSearchResults installs a new model.
        if ((selected = (CityEntry) resultList.getSelectedValue()) != null) {
            // The name field comes from the caller of bindInputs and may be null, so it is only
            // filled when one was given.
            if (nameField != null) {
                nameField.setText(selected.name);
            }
            postalCodeField.setText(selected.postalCode);
            placeNameField.setText(selected.placeName);
            if (longitudeField != null) {
                // Coordinates are written through NumberFormats.formatFraction with the precision
                // argument 4.
                longitudeField.setText(NumberFormats.formatFraction((Object) selected.longitude, 4));
            }
            if (latitudeField != null) {
                latitudeField.setText(NumberFormats.formatFraction((Object) selected.latitude, 4));
            }
        }
    }

    void updateSearchResults() {
        CitySearchPanel panel = this;
        String iso = (String) panel.countryBox.getSelectedItem();
        // Turns the display name into its country code; a name missing from the map yields null,
        // which later makes the search stop.
        iso = (String) DateFormats.getCountryCodesByName().get(iso);
        String postalCodeText;
        postalCodeText = panel.postalCodeField.getText().trim();
        String cittext;
        cittext = panel.placeNameField.getText().trim();
        DefaultListModel model = new DefaultListModel();
        // && binds tighter than ||, so the list is cleared only when the focused field is empty.
        // If neither field has focus, the search continues.
        if (panel.postalCodeField.hasFocus() && postalCodeText.isEmpty() || panel.placeNameField.hasFocus() && cittext.isEmpty()) {
            { panel.resultList.setModel(model); }
            return;
        }
        Boolean found;
        found = (Boolean) panel.cache.get(iso);
        // A value taken from the cache can only be null (not tried yet) or false (failed), so the
        // database is opened only for countries that have not failed before. Example: "DE" on the
        // first key opens the database; later keys with "DE" reuse it through lastCity.
        if (found == null || found) {
            String country1;
            country1 = iso;
            CitySearchPanel panel1;
            panel1 = panel;
            boolean flag;
            if (country1 != null) {
                // the database of the same country is already open
                flag = TextUtil.equalsAny(country1, true, new String[] { panel1.lastCity});
                if(flag) {
                    flag = true;
                } else {
                    // lastCity is updated even when opening fails. The null resultSet then makes
                    // flag false, and the country is cached as failed.
                    panel1.resultSet = AppUtils.getGeoNameDatabase(country1);
                    panel1.lastCity = country1;
                    flag = panel1.resultSet != null;
                }
            } else {
                flag = false;
            }
            found = flag;
            if (!found)
                panel.cache.put(iso, found);
        }
        if (!found) {
            return;
        }
        QueryBuilder query;
        query = new QueryBuilder("geoname");
        // Only the focused field adds a condition. With no focus on either field, no condition is
        // added.
        if (panel.postalCodeField.hasFocus()) {
            if (!postalCodeText.isEmpty()) {
                // Doubling single quotes keeps the input inside the SQL literal. The trailing %
                // makes a prefix match, so typing 803 matches every postal code that starts with
                // 803.
                query.addCondition(new StringBuilder("postalcode LIKE '").append(postalCodeText.replace("'", "''")).append("%'").toString(), false);
            }
        } else if (panel.placeNameField.hasFocus()) {
            if (!cittext.isEmpty()) {
                query.addWordsContainingAll("placename", cittext);
            }
        }
        query.setOrderBy("PLACENAME");
        { panel.resultSet.executeSqlLogged(query.selectAll()); }
        // Each row becomes a CityEntry in a new model. The model is installed only after the loop,
        // so the list changes once per search.
        while (panel.resultSet.nextRow()) {
            CityEntry data;
            data = new CityEntry();
            data.postalCode = panel.resultSet.getText("postalcode");
            data.placeName = panel.resultSet.getText("placename");
            data.name = panel.resultSet.getText("name1");
            data.longitude = panel.resultSet.getDecimal("longitude");
            data.latitude = panel.resultSet.getDecimal("latitude");
            model.addElement(data);
        }
        { panel.resultList.setModel(model); }
    }

}
