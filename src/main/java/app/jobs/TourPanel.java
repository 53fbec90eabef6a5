/*
 * Panel for putting a tour together. The left list shows the tour's planned items and total
 * duration, and the right tabs list properties with open work items and the open work items
 * themselves. setTour installs a tour and fills all three lists. The add listeners read
 * propertyList, articleList and tour directly and then call refresh. filterByProperty narrows the
 * order list to one property, and refresh redraws the tour list and its duration.
 */
package app.jobs;

import Tools.h.editor.SelectListPanel;
import Tools.calendarui.CalendarPicker;
import Tools.datepicker.VerticalToolBar;

import estate.maintenance.Property;
import estate.maintenance.Tour;
import estate.maintenance.WorkItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/* Panel enthält links die Liste der Tourposten und rechts
 * Reiter mit Objekten oder Aufträgen.
 * Bei Auswahl eines Objektes werden die Aufträge dazu angezeigt.
 */
public final class TourPanel extends JPanel {

    /**
     * Package-visible for the listeners. It starts as a new Tour so it is never null, and setTour
     * replaces it.
     */
    Tour tour;
    /**
     * Read by AddSelectedOrdersListener to get the selected properties.
     */
    SelectListPanel propertyList;
    /**
     * Holds open work items; AddOrdersListener adds its selection to the tour.
     */
    SelectListPanel articleList;
    private SelectListPanel tourItemList;
    private JPanel mainPanel;
    JTabbedPane tabs;
    private JPanel propertiesPanel;
    JPanel ordersPanel;
    private JPanel headerPanel;
    private JLabel objectLabel;
    private JLabel headerLabel;
    private JButton showAllButton;
    private VerticalToolBar propertiesToolBar;
    private VerticalToolBar ordersToolBar;
    private JButton addSelectedOrdersButton;
    private JButton addOrdersButton;
    private JPanel tourPanel;
    private JLabel durationLabel;
    private JLabel durationValue;
    private JPanel durationPanel;

    public TourPanel() {
        tour = new Tour();

        mainPanel = new JPanel();
        tabs = new JTabbedPane();
        propertiesPanel = new JPanel();
        propertyList = new SelectListPanel();
        propertiesToolBar = new VerticalToolBar();
        addSelectedOrdersButton = new JButton();
        ordersPanel = new JPanel();
        ordersToolBar = new VerticalToolBar();
        addOrdersButton = new JButton();
        articleList = new SelectListPanel();
        headerPanel = new JPanel();
        headerLabel = new JLabel();
        objectLabel = new JLabel();
        showAllButton = new JButton();
        tourPanel = new JPanel();
        tourItemList = new SelectListPanel();
        durationPanel = new JPanel();
        durationLabel = new JLabel();
        durationValue = new JLabel();

        {
            // Leaves a 10-pixel horizontal gap between the tour list on the west and the tabs in
            // the center.
            this.setLayout(new BorderLayout(10, 0));

            mainPanel.setLayout(new BorderLayout());

            tabs.setFont(new Font("Tahoma", Font.BOLD, 14));

            propertiesPanel.setLayout(new BorderLayout());
            propertiesPanel.add(propertyList, BorderLayout.CENTER);

            propertiesToolBar.setRollover(true);

            addSelectedOrdersButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_1.png")));
            addSelectedOrdersButton.setToolTipText("alle Aufträge der ausgewählten Objekte zur Toour hinzufügen");
            addSelectedOrdersButton.setFocusable(false);
            addSelectedOrdersButton.setHorizontalTextPosition(SwingConstants.CENTER);
            addSelectedOrdersButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // Passing this lets the listener reach propertyList, tour and refresh.
            addSelectedOrdersButton.addActionListener(new AddSelectedOrdersListener(this));
            propertiesToolBar.add(addSelectedOrdersButton);

            propertiesPanel.add(propertiesToolBar, BorderLayout.LINE_START);

            tabs.addTab("Objekte", propertiesPanel);

            ordersPanel.setLayout(new BorderLayout());

            ordersToolBar.setRollover(true);

            addOrdersButton.setIcon(new ImageIcon(getClass().getResource("/globalicons/left_1.png")));
            addOrdersButton.setToolTipText("alle ausgewählten Aufträge zur Tour hinzufügen");
            addOrdersButton.setFocusable(false);
            addOrdersButton.setHorizontalTextPosition(SwingConstants.CENTER);
            addOrdersButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            addOrdersButton.addActionListener(new AddOrdersListener(this));
            ordersToolBar.add(addOrdersButton);

            ordersPanel.add(ordersToolBar, BorderLayout.LINE_START);
            ordersPanel.add(articleList, BorderLayout.CENTER);

            headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
            headerLabel.setText("Aufträge für:");
            headerPanel.add(headerLabel);

            objectLabel.setHorizontalAlignment(SwingConstants.CENTER);
            objectLabel.setText("-");
            headerPanel.add(objectLabel);

            showAllButton.setText("für alle Objekte zeigen");
            showAllButton.addActionListener(new ShowAllObjectsListener(this));
            // Hidden again whenever filterByProperty gets null, so it only shows while one
            // property is selected.
            headerPanel.add(showAllButton);

            ordersPanel.add(headerPanel, BorderLayout.NORTH);

            tabs.addTab("Aufträge", ordersPanel);

            mainPanel.add(tabs, BorderLayout.CENTER);

            this.add(mainPanel, BorderLayout.CENTER);

            tourPanel.setBorder(BorderFactory.createTitledBorder("in Tour enthalten"));
            // Preferred width of 300 for the tour column; BorderLayout decides its height.
            tourPanel.setPreferredSize(new Dimension(300, 100));
            tourPanel.setLayout(new BorderLayout());

            tourPanel.add(tourItemList, BorderLayout.CENTER);

            durationPanel.setPreferredSize(new Dimension(10, 30));

            durationLabel.setText("Zeitaufwand:");
            durationPanel.add(durationLabel);

            // Placeholder until refresh writes the real total.
            durationValue.setText("0:00");
            durationPanel.add(durationValue);

            tourPanel.add(durationPanel, BorderLayout.SOUTH);

            this.add(tourPanel, BorderLayout.WEST);
        }
    }

    public final void setTour(Tour tour) {
        // The tour is assigned first because refresh reads its planned items and filterByProperty
        // reads its start.
        this.tour = tour;

        CardClickListener cardListener = new CardClickListener(this);
        // The list listeners are set as fields before the lists are filled.
        propertyList.actionListener = cardListener;

        IdleActionListener idleListener = new IdleActionListener(this);
        tourItemList.actionListener = idleListener;

        refresh();
        filterByProperty(null);
        // Lists the properties with open items relative to the tour start; this runs after the
        // order list, so both lists use the new tour.
        propertyList.setItems(Property.findWithOpenItems(this.tour.start), AnimalNode.class, true, false, "Details", null);
    }

    /* Zeigt die AUfträge zu einem gegebenen Objekt in der rechten Liste an. */
    void filterByProperty(Property prty) {
        int propertyId;
        boolean propertySelected;

        // null means no single property: the label reads alle Objekte, the reset button is hidden
        // and 0 is passed as the property id.
        if (prty == null) {
            objectLabel.setText("alle Objekte");
            showAllButton.setVisible(false);
            propertyId = 0;
            propertySelected = false;
        }
        else {
            objectLabel.setText(prty.buildLabel());
            propertyId = prty.itemId;
            propertySelected = true;
            showAllButton.setVisible(true);
        }

        // The fourth setItems argument is true only when a single property is shown.
        articleList.setItems(WorkItem.findOpenByProperty(propertyId, tour.start), ArticleSelector.class, true, propertySelected, null, null);
    }

    final void refresh() {
        // A new RefreshListener is handed to the tour list on each call, together with the planned
        // items.
        RefreshListener refresher = new RefreshListener(this);
        tourItemList.setItems(this.tour.getPlannedItems(), BreedingCodes.class, false, false, null, refresher);
        // The total is formatted by formatMinutes with an appended h, replacing the 0:00
        // placeholder.
        durationValue.setText(CalendarPicker.formatMinutes(tour.getTotalDuration()) + " h");
    }
}
