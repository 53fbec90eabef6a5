/*
 * Builds a tab for one animal's flights. On the left are a form for number, name, departure and
 * arrival times with read-only distance, duration and speed fields, and below it a flight list
 * with a toolbar. On the right are two place panels and a remarks area. The constructor creates
 * and lays out the widgets and wires small listener classes, which keep a reference back to this
 * editor and use its package-private fields and methods. buildView creates tableController and
 * binds it to flightTable, so loading, selection, delete and save all need buildView to have run
 * first. Records reach the form through fillForm, and form contents become records through
 * buildFlightFromForm or SaveButtonListener.
 */
package app.breeding.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;

import Tools.datepicker.DateTimePanel;
import Tools.dialogs2.TabPanel;
import Tools.renderers.DataTable;
import app.animal.AnimalFlight;
import app.animal2.Animal;

public final class FlightRouteEditor extends TabPanel {

    private JButton mapButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    /**
     * Package-private, as are the other fields without a modifier, because the listener classes in
     * this package read or set them directly; renaming them or making them private breaks those
     * classes.
     */
    DateTimePanel departureTimePicker;
    DateTimePanel arrivalTimePicker;
    JTextArea remarksArea;
    /**
     * Derived, read-only outputs: updateDetailFields is the only code that sets them, and neither
     * buildFlightFromForm nor the save handler reads them back.
     */
    private JTextField durationField;
    private JTextField distanceField;
    JTextField flightNameField;
    JTextField flightNumberField;
    private JTextField speedField;
    /**
     * Lists the animal's flights. tableController reports its selected id, and NewButtonListener
     * clears its selection to start a new entry.
     */
    JXTable flightTable;
    private JLabel flightNumberLabel;
    private JLabel flightNameLabel;
    private JLabel departureTimeLabel;
    private JLabel arrivalTimeLabel;
    private JLabel distanceLabel;
    private JLabel speedLabel;
    private JLabel durationLabel;
    private JScrollPane remarksScroll;
    private JXTitledPanel remarksPanel;
    /**
     * Departure and arrival place panels. Each gives the save handler a place name, latitude,
     * longitude, wind direction, wind speed and temperature, and gets the same values back from
     * fillForm through setPlace and setWind.
     */
    LaunchSitePanel departurePlace;
    LaunchSitePanel arrivalPlace;
    private JXTitledPanel flightDataPanel;
    private JXTitledPanel flightListPanel;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JScrollPane tableScroll;
    private JToolBar toolBar;
    /**
     * Null from construction until buildView creates it. Every use of it, in this class or in the
     * listeners, assumes buildView has already run.
     */
    DataTable tableController;

    /**
     * Creates every component first and configures them afterwards, because each GroupLayout below
     * refers to components that must already exist. Button and time-picker listeners are attached
     * here; the table selection listener is attached later in buildView.
     */
    public FlightRouteEditor() {
        rightPanel = new JPanel();
        remarksPanel = new JXTitledPanel();
        remarksScroll = new JScrollPane();
        remarksArea = new JTextArea();
        departurePlace = new LaunchSitePanel();
        arrivalPlace = new LaunchSitePanel();
        leftPanel = new JPanel();
        flightDataPanel = new JXTitledPanel();
        flightNumberLabel = new JLabel();
        flightNumberField = new JTextField();
        flightNameLabel = new JLabel();
        flightNameField = new JTextField();
        departureTimeLabel = new JLabel();
        departureTimePicker = new DateTimePanel();
        arrivalTimeLabel = new JLabel();
        arrivalTimePicker = new DateTimePanel();
        distanceLabel = new JLabel();
        distanceField = new JTextField();
        speedField = new JTextField();
        speedLabel = new JLabel();
        durationLabel = new JLabel();
        durationField = new JTextField();
        flightListPanel = new JXTitledPanel();
        toolBar = new JToolBar();
        newButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        mapButton = new JButton();
        tableScroll = new JScrollPane();
        flightTable = new JXTable();
        // Rows and columns only set the text area's preferred size. Inside the scroll pane, longer
        // remarks scroll rather than enlarge the panel.
        remarksPanel.setTitle("Bemerkungen");
        remarksArea.setColumns(20);
        remarksArea.setRows(1);
        remarksScroll.setViewportView(remarksArea);

        // JXTitledPanel holds its children in a content container, so the layout is created for
        // that container and installed on it rather than on the titled panel.
        final GroupLayout remarksPanelLayout = new GroupLayout(remarksPanel.getContentContainer());
        remarksPanel.getContentContainer().setLayout(remarksPanelLayout);
        // Horizontally the scroll pane sits between two container gaps, prefers 269 pixels and may
        // stretch up to Short.MAX_VALUE, so the remarks widen with the panel.
        remarksPanelLayout.setHorizontalGroup(
                remarksPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(remarksPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );
        // Vertically it prefers 69 pixels and also stretches, taking whatever height the right
        // column leaves for the remarks panel.
        remarksPanelLayout.setVerticalGroup(
                remarksPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(remarksPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(remarksScroll, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );

        // Right column: departure place, arrival place and remarks stacked top to bottom, all
        // three stretched to one shared width between container gaps.
        final GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(arrivalPlace, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(remarksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(departurePlace, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                )
                                .addContainerGap()
                        )
        );
        // Each place panel has its minimum, preferred and maximum height fixed, at 234 and 237
        // pixels. Only the remarks panel grows or shrinks when the window height changes.
        rightPanelLayout.setVerticalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(departurePlace, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(arrivalPlace, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(remarksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );
        flightDataPanel.setTitle("Daten zum aktuellen Flug");
        flightNumberLabel.setText("Flugnr.");
        flightNameLabel.setText("Flugname");
        departureTimeLabel.setText("Auflasszeitpunkt");
        // Changing the departure time recomputes the derived fields through DepartureTimeListener.
        departureTimePicker.addPropertyChangeListener(new DepartureTimeListener(this));

        arrivalTimeLabel.setText("Ankunftszeitpunkt");
        // Same wiring for the arrival time, through its own listener class.
        arrivalTimePicker.addPropertyChangeListener(new ArrivalTimeListener(this));
        distanceLabel.setText("Entfernung");
        // Users cannot type into distance, speed or duration; their text always comes from
        // updateDetailFields.
        distanceField.setEditable(false);
        speedField.setEditable(false);
        speedLabel.setText("Durchschnittsgeschwindigkeit");
        durationLabel.setText("Dauer");
        durationField.setEditable(false);

        final GroupLayout flightDataPanelLayout = new GroupLayout(flightDataPanel.getContentContainer());
        flightDataPanel.getContentContainer().setLayout(flightDataPanelLayout);
        // Horizontal layout of two blocks inside one non-resizable parallel group. The upper block
        // is pushed in by a fixed 63-pixel gap, aligns the four input labels to the right and
        // lines their inputs up on the left. The lower block starts at the container gap and does
        // the same for the three derived fields, whose text fields prefer 205 pixels.
        flightDataPanelLayout.setHorizontalGroup(
                flightDataPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(flightDataPanelLayout.createSequentialGroup()
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addGroup(flightDataPanelLayout.createSequentialGroup()
                                                .addGap(63)
                                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                        .addComponent(flightNumberLabel)
                                                        .addComponent(flightNameLabel)
                                                        .addComponent(departureTimeLabel)
                                                        .addComponent(arrivalTimeLabel)
                                                )
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(flightNameField, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(flightNumberField, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(departureTimePicker, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(arrivalTimePicker, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                )
                                        )
                                        .addGroup(flightDataPanelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                        .addComponent(distanceLabel)
                                                        .addComponent(speedLabel)
                                                        .addComponent(durationLabel)
                                                )
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(distanceField, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(speedField, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(durationField, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                )
                                        )
                                )
                                .addContainerGap()
                        )
        );
        // linkSize gives all seven input components one width, the largest of their preferred
        // widths, so the input columns of both blocks line up.
        flightDataPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{flightNumberField, departureTimePicker, distanceField, speedField, arrivalTimePicker, durationField, flightNameField});
        // Vertically, the four input rows are centered against their labels, with a fixed 6-pixel
        // gap after the first row. A wider unrelated gap then sets off the derived rows (duration,
        // distance, speed), which align on text baselines. The final gap can grow to
        // Short.MAX_VALUE and absorbs any extra height.
        flightDataPanelLayout.setVerticalGroup(
                flightDataPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(flightDataPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(flightNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(flightNumberLabel)
                                )
                                .addGap(6)
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(flightNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(flightNameLabel)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(departureTimePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(departureTimeLabel)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(arrivalTimeLabel)
                                        .addComponent(arrivalTimePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(durationLabel)
                                        .addComponent(durationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(distanceLabel)
                                        .addComponent(distanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(flightDataPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(speedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(speedLabel)
                                )
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );
        flightListPanel.setTitle("angelegte Flüge");
        // The toolbar cannot be dragged out and is held at 33 pixels high. Its minimum and maximum
        // width are 373 pixels and its preferred width is 359.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setMaximumSize(new Dimension(373, 33));
        toolBar.setMinimumSize(new Dimension(373, 33));
        toolBar.setPreferredSize(new Dimension(359, 33));
        // Icons are loaded through this class's getResource with absolute classpath paths.
        newButton.setIcon(new ImageIcon(getClass().getResource("/smp1/neu.png")));
        // The same bundle name is given to tableController in buildView. getBundle throws
        // MissingResourceException if the bundle is absent, and getString does the same for a
        // missing key.
        final ResourceBundle localizedStrings = ResourceBundle.getBundle("Modules/Tiere/GUI/TiereStrings");
        // Only the new and save buttons take localized text; the delete and map labels below are
        // fixed strings.
        newButton.setText(localizedStrings.getString("Neuer_Eintrag"));
        newButton.setFocusable(false);
        newButton.setMargin(new Insets(2, 10, 2, 10));
        newButton.setMaximumSize(new Dimension(81, 33));
        newButton.setMinimumSize(new Dimension(81, 33));
        // Each toolbar listener gets this editor as its only state and calls back into it.
        newButton.addActionListener(new NewButtonListener(this));
        toolBar.add(newButton);
        saveButton.setIcon(new ImageIcon(getClass().getResource("/smp1/speichern.png")));
        saveButton.setText(localizedStrings.getString("Speichern"));
        saveButton.setFocusable(false);
        saveButton.setMargin(new Insets(2, 10, 2, 10));
        saveButton.setMaximumSize(new Dimension(110, 33));
        saveButton.setMinimumSize(new Dimension(110, 33));
        saveButton.setPreferredSize(new Dimension(110, 33));
        saveButton.addActionListener(new SaveButtonListener(this));
        toolBar.add(saveButton);
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/smp1/loeschen.png")));
        deleteButton.setText("Löschen");
        deleteButton.setToolTipText("Deletes the entry in the list.");
        deleteButton.setFocusable(false);
        deleteButton.setIconTextGap(10);
        deleteButton.setMargin(new Insets(2, 10, 2, 10));
        deleteButton.setMaximumSize(new Dimension(100, 33));
        deleteButton.setMinimumSize(new Dimension(100, 33));
        deleteButton.setName("null");
        deleteButton.setPreferredSize(new Dimension(100, 33));
        deleteButton.addActionListener(new DeleteButtonListener(this));
        toolBar.add(deleteButton);
        // MapButtonListener builds its flight from the current form, not from the stored record,
        // so unsaved place and time edits are what it uses.
        mapButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/map.png")));
        mapButton.setText("Karte");
        mapButton.setToolTipText("Zeigt die Strecke in Google Maps. Öffnet dafür eine Seite in Ihrem Browser.");
        mapButton.setFocusable(false);
        mapButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        mapButton.setMaximumSize(new Dimension(80, 33));
        mapButton.setMinimumSize(new Dimension(80, 33));
        mapButton.setPreferredSize(new Dimension(80, 29));
        mapButton.addActionListener(new MapButtonListener(this));
        toolBar.add(mapButton);
        // The table starts with no rows and no columns; buildView hands it to tableController
        // along with the column definitions.
        flightTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{}
        ));
        tableScroll.setViewportView(flightTable);

        final GroupLayout flightListPanelLayout = new GroupLayout(flightListPanel.getContentContainer());
        flightListPanel.getContentContainer().setLayout(flightListPanelLayout);
        // Table and toolbar share one width between container gaps. Both prefer 405 pixels and can
        // stretch.
        flightListPanelLayout.setHorizontalGroup(
                flightListPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, flightListPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(flightListPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(tableScroll, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
                                        .addComponent(toolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
                                )
                                .addContainerGap()
                        )
        );
        // Vertically the toolbar starts 11 pixels from the top at a preferred 33 pixels, and the
        // table below prefers 285; both may stretch.
        flightListPanelLayout.setVerticalGroup(
                flightListPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, flightListPanelLayout.createSequentialGroup()
                                .addGap(11)
                                .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );

        // Left column: the data form sits above the flight list, both stretched to the column
        // width, with the form preferring 429 pixels.
        final GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(leftPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(leftPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(flightListPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(flightDataPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                                )
                                .addContainerGap()
                        )
        );
        // The form is held at its preferred height, so all extra height in the left column goes to
        // the flight list.
        leftPanelLayout.setVerticalGroup(
                leftPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(leftPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(flightDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(flightListPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );

        // Top level: the left column takes all extra width, while the right column stays at its
        // preferred width. Vertically both fill the panel, with a container gap under the right
        // column.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(leftPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(rightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()
                        )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(leftPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap()
                        )
        );

    }

    @Override
    protected final String getTitle() {
        return "Flug-\nStrecken";
    }

    /**
     * Leaves form and table as they are. Blanking happens through fillForm(null) in loadData and
     * in the button handlers.
     */
    @Override
    protected final void clear() {
        // nothing
    }

    /**
     * Reloads the current animal's flights, then blanks the form. Blanking last leaves the form
     * empty even if the reload fires a selection change that FlightSelectionListener turned into a
     * filled form.
     */
    @Override
    protected final void loadData() {
        loadFlightsForAnimal();
        fillForm(null);
    }

    /**
     * Filters the list by animal: with itemId 42 the where clause becomes id_tier=42, and load is
     * then called with that filter. getData() must hold an Animal, and tableController must exist,
     * so buildView has to have run.
     */
    final void loadFlightsForAnimal() {
        final Animal animal = (Animal) getData();
        tableController.setWhereClause("id_tier=" + animal.itemId);
        tableController.load();
    }

    /**
     * A null flight is replaced by a fresh AnimalFlight, so the form shows that class's defaults;
     * this is how every caller blanks the form. The flight's id is not kept in the form, which is
     * why saving reads the id from the table selection.
     */
    void fillForm(AnimalFlight flight) {
        if (flight == null) flight = new AnimalFlight();
        this.flightNumberField.setText(flight.flightNr);
        this.flightNameField.setText(flight.flightName);
        this.departureTimePicker.setDate(flight.start, false);
        this.arrivalTimePicker.setDate(flight.target, false);
        this.departurePlace.setPlace(flight.startPlace, flight.startLon, flight.startLat);
        this.arrivalPlace.setPlace(flight.targetPlace, flight.targetLon, flight.targetLat);
        // Wind and temperature go to the place panels in a second call, matching the separate
        // getters the save handler reads them back with.
        this.departurePlace.setWind(flight.startWindDir, flight.startWindSpeed, flight.startTemp);
        this.arrivalPlace.setWind(flight.targetWindDir, flight.targetWindSpeed, flight.targetTemp);
        this.remarksArea.setText(flight.remarks);

        // Called explicitly at the end so the derived fields match the newly set places and times,
        // whether or not the setters fired any property events.
        updateDetailFields();
    }

    /**
     * Derives the three read-only fields from a throwaway flight built from the current places and
     * times. It runs at the end of fillForm and from both time pickers' listeners, and the
     * throwaway flight is never saved.
     */
    protected final void updateDetailFields() {
        final AnimalFlight flight = buildFlightFromForm();
        this.distanceField.setText(flight.distanceText());
        this.durationField.setText(flight.durationText());
        this.speedField.setText(flight.speedText());
    }

    /**
     * Copies only place names, coordinates and the two times; number, name, remarks, wind,
     * temperature and ids stay at AnimalFlight defaults. That is enough for the derived fields and
     * the map. SaveButtonListener does not use this method and builds its own complete flight.
     */
    final AnimalFlight buildFlightFromForm() {
        final AnimalFlight flight = new AnimalFlight();
        flight.startPlace = this.departurePlace.getPlaceName();
        flight.startLat = this.departurePlace.getLatitude();
        flight.startLon = this.departurePlace.getLongitude();
        flight.start = this.departureTimePicker.getDate();
        flight.targetPlace = this.arrivalPlace.getPlaceName();
        flight.targetLat = this.arrivalPlace.getLatitude();
        flight.targetLon = this.arrivalPlace.getLongitude();
        flight.target = this.arrivalTimePicker.getDate();
        return flight;
    }

    /**
     * Sets up the non-visual parts. It creates tableController, gives the two place panels their
     * headings and registers this editor with each, then configures the table against TIER_FLUG.
     * Columns are all added before setup is called, and the selection listener is attached only
     * after setup.
     */
    @Override
    protected final void buildView() {
        tableController = new DataTable();
        this.departurePlace.setHeading("Auflassort");
        this.arrivalPlace.setHeading("Ankunftsort");
        this.departurePlace.setListener(this);
        this.arrivalPlace.setListener(this);
        tableController.useTableName("TIER_FLUG");
        this.tableController.setTable(this.flightTable);
        tableController.setBundle("Modules/Tiere/GUI/TiereStrings");
        // FLUGNR and FLUGNAME are added as hidden columns, while START, ZIEL, START_ORT and
        // ZIEL_ORT are added as visible ones.
        tableController.addHiddenColumn("FLUGNR", false);
        tableController.addHiddenColumn("FLUGNAME", false);
        // The start column name is passed wrapped in double quotes, unlike the other column names.
        tableController.addColumnWithLabel("\"START\"", "Start", true);
        tableController.addColumnWithLabel("ZIEL", "Ankunft", true);
        tableController.addColumn("START_ORT");
        tableController.addColumn("ZIEL_ORT");
        tableController.setup();
        // Attached once the table is set up, so each selection change, including one a reload
        // causes, refills the form from the selected flight.
        final FlightSelectionListener listener = new FlightSelectionListener(this);
        this.flightTable.getSelectionModel().addListSelectionListener(listener);
    }

}
