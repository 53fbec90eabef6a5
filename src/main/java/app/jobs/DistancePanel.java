/*
 * Form that asks for the distance and travel time between two properties, or between one property
 * and the own location, and stores them as a Distance. showDialog builds the form for two property
 * ids, shows it and returns the Distance that isComplete filled and passed to an
 * InsertUpdateQuery, or null. The public constructor instead edits an existing Distance and
 * prefills its fields. relayout writes the two locations into labels, and the Maps button reads
 * those labels as the route endpoints.
 */
package app.jobs;

import Control.data.InsertUpdateQuery;

import Layouts.VerticalLayout;

import Tools.NumberParser;
import Tools.util.FileUtil;
import Tools.dialogs.FormDialog;
import Tools.dialogs.FormPanel;
import Tools.util.NumberFormats;
import Tools.calendarui.CalendarPicker;

import app.contacts.AppUtils;
import estate.maintenance.Distance;
import estate.maintenance.Property;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/* Dialog zum Abfragen der Entfernung zwischen zwei Objekten */
public final class DistancePanel extends FormPanel {

    /**
     * Null until isComplete creates one, unless the public constructor supplied an existing
     * record.
     */
    private Distance distance;
    /**
     * Either may be null; a null property stands for the own location in the labels.
     */
    private Property property1, property2;
    private JButton mapsButton;
    private JTextField kmField;
    JTextField timeField;

    private JLabel introLabel;
    private JLabel kmLabel;
    private JLabel andLabel;
    private JLabel timeLabel;
    private JLabel unknownLabel;
    private JLabel timeHintLabel;
    private JPanel textPanel;
    private JPanel distanceInputPanel;
    JLabel object1Label;
    JLabel object2Label;

    /**
     * Used only by showDialog; distance stays null, so isComplete creates a new record. The labels
     * get their text later in relayout.
     */
    private DistancePanel(Property property1, Property property2) {
        buildLayout();
        this.property1 = property1;
        this.property2 = property2;
    }

    /**
     * Edits a known distance: both properties are looked up by their stored ids, and the km and
     * time fields are prefilled with the current values.
     */
    public DistancePanel(Distance distance) {
        buildLayout();
        this.distance = distance;
        property1 = Property.findById(distance.property1Id);
        property2 = Property.findById(distance.property2Id);
        kmField.setText(NumberFormats.formatFraction(distance.km, -1));
        timeField.setText(CalendarPicker.formatMinutes(distance.minutes));
    }

    @Override
    protected final String getTitle() {
        return "Entfernung unbekannt";
    }

    @Override
    protected final String getCancelText() {
        return null;
    }

    @Override
    protected final int getSizeCode() {
        return 5;
    }

    @Override
    protected final boolean isComplete() {
        // The record is created lazily, so the private-constructor path gets a fresh Distance
        // here.
        if (distance == null)
            distance = new Distance();

        // km and minutes are always overwritten from the field text, even when an existing record
        // is being edited.
        distance.km = NumberFormats.toBigDecimal(kmField.getText(), 1, false);
        distance.minutes = CalendarPicker.durationMinutes(timeField.getText());

        // Ids are only set for properties that exist, so a side left null (the own location) keeps
        // whatever id the Distance already held.
        if (property1 != null)
            distance.property1Id = property1.itemId;
        if (property2 != null)
            distance.property2Id = property2.itemId;

        // The query is keyed by distance.id and fills ID_OBJEKT1, ID_OBJEKT2, KM and MINUTEN. The
        // id it reports back is stored, so a later call passes that id.
        InsertUpdateQuery writer = new InsertUpdateQuery(distance.id, "R_HM_STRECKEN");
        writer.put("ID_OBJEKT1", distance.property1Id, true);
        writer.put("ID_OBJEKT2", distance.property2Id, true);
        writer.put("KM", distance.km);
        writer.put("MINUTEN", Integer.valueOf(distance.minutes));
        distance.id = writer.getId();
        // Returns true on every path; no input is rejected here.
        return true;
    }

    /**
     * Returns null when neither id resolves to a property or when showForm reports a cancel. A
     * single missing property is allowed and is shown as the own location. Otherwise the result is
     * the Distance that isComplete filled.
     */
    public static Distance showDialog(int property1Id, int property2Id) {
        Property property1 = Property.findById(property1Id);
        Property property2 = Property.findById(property2Id);
        if ((property1 == null) && (property2 == null))
            return null;

        DistancePanel distanceForm = new DistancePanel(property1, property2);
        boolean canceled = !FormDialog.showForm(distanceForm);
        if (canceled)
            return null;

        return distanceForm.distance;
    }

    @Override
    protected final void relayout() {
        // Label 1 always shows property1 and label 2 shows property2, matching the ID_OBJEKT1 and
        // ID_OBJEKT2 columns written in isComplete.
        setLocationText(property1, this.object1Label);
        setLocationText(property2, this.object2Label);
    }

    private static void setLocationText(Property property, JLabel label) {
        String text;

        // A null property shows the own address from AppUtils, with Eigener Standort as the
        // fallback when that address is empty.
        if (property == null) {
            text = AppUtils.getAddressOneLine();
            if (text.isEmpty())
                text = "Eigener Standort";
        }
        else {
            // The parts are joined with single spaces and only the ends are trimmed. For example,
            // street "", zip "12345" and city "Musterstadt" give "12345 Musterstadt". If all three
            // are empty, the result is "" and property.toString() is used instead.
            text = (property.street + " " + property.zip + " " + property.city).trim();
            if (text.isEmpty())
                text = property.toString();
        }

        label.setText(text);
    }

    private void buildLayout() {
        textPanel = new JPanel();
        object2Label = new JLabel();
        andLabel = new JLabel();
        object1Label = new JLabel();
        introLabel = new JLabel();
        unknownLabel = new JLabel();
        distanceInputPanel = new JPanel();
        kmLabel = new JLabel();
        timeHintLabel = new JLabel();
        timeLabel = new JLabel();
        timeField = new JTextField();
        kmField = new JTextField();
        mapsButton = new JButton();

        VerticalLayout vLay = new VerticalLayout();
        vLay.setGap(30);
        this.setLayout(vLay);

        object2Label.setText("Objekt2");

        andLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        andLabel.setText("und");

        object1Label.setText("Objekt1");

        introLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        introLabel.setText("Die Entfernung zwischen");

        unknownLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        unknownLabel.setText("ist noch nicht bekannt.");

        GroupLayout textPanelLayout = new GroupLayout(textPanel);
        textPanel.setLayout(textPanelLayout);
        // All five labels share one column with preferred width 440 and can stretch to the full
        // panel width.
        textPanelLayout.setHorizontalGroup(
            textPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(textPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(textPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(object1Label, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(object2Label, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(introLabel, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(andLabel, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(unknownLabel, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the labels read as one sentence: intro, first location, und, second location,
        // closing phrase.
        textPanelLayout.setVerticalGroup(
            textPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(textPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(introLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(object1Label)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(andLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(object2Label)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unknownLabel)
                .addContainerGap())
        );

        this.add(textPanel);

        distanceInputPanel.setBorder(BorderFactory.createTitledBorder("Entfernung eingeben"));
        distanceInputPanel.setPreferredSize(new Dimension(429, 100));
        // Absolute positions: the km row sits at y 30 and the time row at y 60, each field 50
        // pixels wide at x 50, with the Maps button to the right at x 250.
        distanceInputPanel.setLayout(new AbsoluteLayout());

        kmLabel.setText("km");
        distanceInputPanel.add(kmLabel, new AbsoluteConstraints(30, 30, -1, 20));

        timeHintLabel.setText("(hh:mm)");
        distanceInputPanel.add(timeHintLabel, new AbsoluteConstraints(110, 60, -1, 20));

        timeLabel.setText("Zeit");
        distanceInputPanel.add(timeLabel, new AbsoluteConstraints(20, 60, -1, 20));

        timeField.addActionListener(new SplitEnterListener(this));
        distanceInputPanel.add(timeField, new AbsoluteConstraints(50, 60, 50, -1));
        kmField.addActionListener(new KmEnterListener(this));
        distanceInputPanel.add(kmField, new AbsoluteConstraints(50, 30, 50, -1));

        mapsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        mapsButton.setText("in Google Maps anzeigen");
        mapsButton.addActionListener(new MapsButtonListener(this));
        distanceInputPanel.add(mapsButton, new AbsoluteConstraints(250, 30, 179, 39));

        this.add(distanceInputPanel);
    }

    /* Enter im Zeitfeld schließt die Eingabe ab. */
    void timeFieldEntered(ActionEvent ev) {
        this.finish();
    }

    /* Enter im km-Feld springt ins Zeitfeld. */
    void kmFieldEntered(ActionEvent ev) {
        // Focus moves on instead of accepting, so the time can still be entered before isComplete
        // reads both fields.
        this.timeField.requestFocus();
    }

    /* Zeigt die Strecke zwischen beiden Objekten in Google Maps. */
    void showInGoogleMaps(ActionEvent ev) {
        // The route is built from the label texts, so it uses whatever relayout put there,
        // including the own-location address. null is passed as the second argument of
        // buildMapUrl.
        FileUtil.openUrlInBrowser(NumberParser.buildMapUrl(new String[] {this.object1Label.getText(), this.object2Label.getText()}, null));
    }
}
