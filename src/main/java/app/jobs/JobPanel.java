/*
 * Swing tab that lists the maintenance jobs of one property and edits either the selected job or a
 * new job in a form beside the list. The tab's data object is cast to Property, whose itemId
 * filters the list and is stored on each saved WorkItem. buildView binds a DataTable to the table,
 * loadData or the hide-done checkbox reloads it, and fillForm copies a WorkItem into the form and
 * makes it currentWork. Buttons and fields hand this panel to listener objects, and the handler
 * methods read the form back into currentWork and save it. For a finished recurring job they also
 * save a follow-up job shifted by the repeat interval.
 */
package app.jobs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledPanel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import Tools.FilterQuery;
import Tools.NumberParser;
import Tools.calendarui.CalendarPicker;
import Tools.dialogs.SelectionDialog;
import Tools.dialogs2.TabPanel;
import Tools.widget.Dialogs;
import Tools.renderers.DataTable;
import Tools.datepicker.DatePickerField;
import app.article.model.Article;
import app.invoice.ui.ArticleSelectionDialog;
import estate.maintenance.Property;
import estate.maintenance.Tenant;
import estate.maintenance.WorkItem;

/**
 * The form fields are package-private, unlike most labels and panels, so other code in app.jobs
 * can read and set them directly.
 */
public class JobPanel extends TabPanel {

    private JButton btnCatalog;
    private JButton btnDelete;
    private JButton btnTenant;
    JButton btnNew;
    private JButton btnSave;
    private JCheckBox hideDoneCheck;
    JCheckBox doneCheck;
    JCheckBox bindingCheck;
    DatePickerField latestPicker;
    DatePickerField donePicker;
    DatePickerField earliestPicker;
    JTextArea description;
    JTextField durationField;
    JTextField tenantField;
    JTextField estimatedField;
    JTextField repeatDaysField;
    JTextField untilTimeField;
    JTextField fromTimeField;
    private JLabel lblEarliest;
    private JLabel lblUntilClock;
    private JLabel lblFromClock;
    private JLabel lblDuration;
    private JLabel lblDescription;
    private JLabel lblEstimated;
    private JLabel lblLatest;
    private JLabel lblAfter;
    private JLabel lblRepeatDays;
    private JLabel lblDoneDate;
    private JLabel lblRestricted;
    private JLabel lblFrom;
    private JLabel lblUntil;
    private JPanel panelJob;
    private JPanel panelRepeat;
    private JPanel panelDone;
    private JPanel panelDate;
    private JScrollPane tableScroll;
    private JScrollPane descScroll;
    private JToolBar toolBar;
    JXTable table;
    private JXTitledPanel listPanel;
    private JXTitledPanel workPanel;
    JLabel lblTenantName;
    private JLabel lblRepeatInfo;

    /**
     * Loads and shows rows of R_HM_ARBEITEN in table. It is created in buildView, so loadList and
     * the delete and save handlers depend on buildView having run first.
     */
    DataTable listManager;
    /**
     * The WorkItem the form currently edits. fillForm sets it, and the save handler fills it from
     * the form, creating one first if it is still null. The catalog and tenant handlers write into
     * it without a null check, so they rely on fillForm having run.
     */
    WorkItem currentWork;
    /**
     * Static, so a value set here is seen by every JobPanel. loadData selects that job's row once
     * and then clears it.
     */
    protected static WorkItem pendingWork;

    /**
     * Erstellt ein neues Panel.
     */
    public JobPanel() {
        listPanel = new JXTitledPanel();
        tableScroll = new JScrollPane();
        table = new JXTable();
        hideDoneCheck = new JCheckBox();
        toolBar = new JToolBar();
        btnDelete = new JButton();
        btnNew = new JButton();
        btnSave = new JButton();
        workPanel = new JXTitledPanel();
        panelJob = new JPanel();
        btnCatalog = new JButton();
        btnTenant = new JButton();
        descScroll = new JScrollPane();
        description = new JTextArea();
        tenantField = new JTextField();
        lblTenantName = new JLabel();
        lblDescription = new JLabel();
        panelRepeat = new JPanel();
        lblAfter = new JLabel();
        repeatDaysField = new JTextField();
        lblRepeatDays = new JLabel();
        lblRepeatInfo = new JLabel();
        panelDate = new JPanel();
        lblEarliest = new JLabel();
        earliestPicker = new DatePickerField();
        lblLatest = new JLabel();
        latestPicker = new DatePickerField();
        lblEstimated = new JLabel();
        estimatedField = new JTextField();
        lblRestricted = new JLabel();
        fromTimeField = new JTextField();
        lblFrom = new JLabel();
        lblUntil = new JLabel();
        untilTimeField = new JTextField();
        bindingCheck = new JCheckBox();
        lblUntilClock = new JLabel();
        lblFromClock = new JLabel();
        panelDone = new JPanel();
        lblDoneDate = new JLabel();
        donePicker = new DatePickerField();
        doneCheck = new JCheckBox();
        lblDuration = new JLabel();
        durationField = new JTextField();

        // Left side: the job list, with the hide-done filter above it and the toolbar below it,
        // all placed in listPanel's BorderLayout.
        listPanel.setTitle("Arbeiten am Objekt");
        listPanel.getContentContainer().setLayout(new BorderLayout());

        // The table starts with no rows and no columns; buildView hands this same table to
        // listManager.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
        }));
        tableScroll.setViewportView(table);

        listPanel.getContentContainer().add(tableScroll, BorderLayout.CENTER);

        // Selected at start, so the first loadList leaves out finished jobs.
        hideDoneCheck.setSelected(true);
        hideDoneCheck.setText("erledigte Arbeiten ausblenden");
        hideDoneCheck.setFocusable(false);
        hideDoneCheck.addActionListener(new HideDoneListener(this));
        listPanel.getContentContainer().add(hideDoneCheck, BorderLayout.PAGE_START);

        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setEnabled(false);
        toolBar.setMaximumSize(new java.awt.Dimension(200, 200));
        toolBar.setMinimumSize(new java.awt.Dimension(200, 200));
        toolBar.setPreferredSize(new java.awt.Dimension(200, 60));

        // getResource looks the icon up on the class path; the leading slash makes the path start
        // at the class path root rather than at this package.
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/loeschen.png"))); // NOI18N
        btnDelete.setText("Löschen");
        btnDelete.setFocusable(false);
        btnDelete.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDelete.setMaximumSize(new java.awt.Dimension(200, 50));
        btnDelete.setMinimumSize(new java.awt.Dimension(200, 50));
        btnDelete.setPreferredSize(new java.awt.Dimension(50, 50));
        btnDelete.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDelete.addActionListener(new DeleteListener(this));
        toolBar.add(btnDelete);

        btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/neu.png"))); // NOI18N
        btnNew.setText("Neue Arbeit");
        btnNew.setFocusable(false);
        btnNew.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNew.setMaximumSize(new java.awt.Dimension(200, 50));
        btnNew.setMinimumSize(new java.awt.Dimension(200, 50));
        btnNew.setPreferredSize(new java.awt.Dimension(50, 50));
        btnNew.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNew.addActionListener(new NewListener(this));
        toolBar.add(btnNew);

        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        btnSave.setText("Speichern");
        btnSave.setFocusable(false);
        btnSave.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSave.setMaximumSize(new java.awt.Dimension(200, 50));
        btnSave.setMinimumSize(new java.awt.Dimension(200, 50));
        btnSave.setPreferredSize(new java.awt.Dimension(50, 50));
        btnSave.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSave.addActionListener(new SaveListener(this));
        toolBar.add(btnSave);

        listPanel.getContentContainer().add(toolBar, BorderLayout.PAGE_END);

        workPanel.setTitle("Arbeit");

        panelJob.setBorder(BorderFactory.createTitledBorder("Arbeit"));

        btnCatalog.setText("Katalog");
        btnCatalog.setToolTipText("Arbeit aus dem Artikel- / Leistungskatalog auswählen");
        btnCatalog.addActionListener(new CatalogListener(this));

        btnTenant.setText("Mieter");
        btnTenant.setToolTipText("Mieter auswählen");
        btnTenant.addActionListener(new TenantListener(this));

        // With line and word wrapping on, long descriptions wrap inside the scroll pane. The 1x1
        // size leaves sizing to the layout, which gives descScroll 279 by 93 pixels.
        description.setColumns(1);
        description.setLineWrap(true);
        description.setRows(1);
        description.setWrapStyleWord(true);
        descScroll.setViewportView(description);

        // Read-only; only fillForm and the tenant handler set its text.
        tenantField.setEditable(false);

        lblDescription.setText("Beschreibung");

        // GroupLayout puts the catalog button, tenant button and description label in one column.
        // The article label, tenant field and description area sit in a 279-pixel column beside
        // them.
        javax.swing.GroupLayout panelJobLayout = new javax.swing.GroupLayout(panelJob);
        panelJob.setLayout(panelJobLayout);
        panelJobLayout.setHorizontalGroup(
                panelJobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelJobLayout.createSequentialGroup().addContainerGap().addGroup(panelJobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(btnCatalog, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE).addComponent(btnTenant, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(lblDescription)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(panelJobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(lblTenantName, javax.swing.GroupLayout.PREFERRED_SIZE, 279, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(tenantField, javax.swing.GroupLayout.PREFERRED_SIZE, 279, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(descScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 279, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(10, 10, 10)));
        panelJobLayout.setVerticalGroup(
                panelJobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(panelJobLayout.createSequentialGroup().addContainerGap().addGroup(panelJobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER).addComponent(lblTenantName, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(btnCatalog)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(panelJobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(descScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(panelJobLayout.createSequentialGroup().addComponent(lblDescription).addGap(85, 85, 85).addGroup(panelJobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(btnTenant).addComponent(tenantField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        panelRepeat.setBorder(BorderFactory.createTitledBorder("Wiederholung"));
        // AbsoluteConstraints take x, y, width and height in pixels; -1 keeps the component's
        // preferred size on that side.
        panelRepeat.setLayout(new AbsoluteLayout());

        lblAfter.setText("nach");
        panelRepeat.add(lblAfter, new AbsoluteConstraints(20, 30, -1, 20));

        repeatDaysField.addKeyListener(new RepeatKeyListener(this));
        panelRepeat.add(repeatDaysField, new AbsoluteConstraints(50, 30, 65, -1));

        lblRepeatDays.setText("Tagen wiederholen");
        panelRepeat.add(lblRepeatDays, new AbsoluteConstraints(120, 30, -1, 20));

        lblRepeatInfo.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11)); // NOI18N
        // updateRepeatInfo overwrites this text every time it runs.
        lblRepeatInfo.setText("WH");
        panelRepeat.add(lblRepeatInfo, new AbsoluteConstraints(220, 30, 140, 20));

        panelDate.setBorder(BorderFactory.createTitledBorder("Termin"));
        panelDate.setLayout(new AbsoluteLayout());

        lblEarliest.setText("frühestens");
        panelDate.add(lblEarliest, new AbsoluteConstraints(20, 20, -1, 20));
        panelDate.add(earliestPicker, new AbsoluteConstraints(80, 20, 100, -1));

        lblLatest.setText("spätestens");
        panelDate.add(lblLatest, new AbsoluteConstraints(200, 20, -1, 20));
        panelDate.add(latestPicker, new AbsoluteConstraints(260, 20, 107, -1));

        lblEstimated.setText("Voraussichtliche Dauer (h:min)");
        panelDate.add(lblEstimated, new AbsoluteConstraints(20, 50, -1, 20));
        panelDate.add(estimatedField, new AbsoluteConstraints(208, 50, 60, -1));

        lblRestricted.setText("Nur zu bestimmten Zeiten möglich");
        panelDate.add(lblRestricted, new AbsoluteConstraints(20, 100, -1, -1));
        panelDate.add(fromTimeField, new AbsoluteConstraints(250, 80, 50, -1));

        lblFrom.setText("ab");
        panelDate.add(lblFrom, new AbsoluteConstraints(230, 80, 20, 20));

        lblUntil.setText("bis");
        panelDate.add(lblUntil, new AbsoluteConstraints(226, 110, 20, 20));
        panelDate.add(untilTimeField, new AbsoluteConstraints(250, 110, 50, -1));

        bindingCheck.setText("Termin ist verbindlich");
        bindingCheck.setFocusable(false);
        panelDate.add(bindingCheck, new AbsoluteConstraints(20, 140, -1, -1));

        lblUntilClock.setText("Uhr");
        panelDate.add(lblUntilClock, new AbsoluteConstraints(310, 110, -1, 20));

        lblFromClock.setText("Uhr");
        panelDate.add(lblFromClock, new AbsoluteConstraints(310, 80, -1, 20));

        panelDone.setBorder(BorderFactory.createTitledBorder("Erledigt"));
        panelDone.setLayout(new AbsoluteLayout());

        lblDoneDate.setText("am");
        panelDone.add(lblDoneDate, new AbsoluteConstraints(100, 20, -1, 20));
        panelDone.add(donePicker, new AbsoluteConstraints(120, 20, 110, -1));

        doneCheck.setText("Erledigt");
        doneCheck.setFocusable(false);
        doneCheck.addActionListener(new DoneListener(this));
        panelDone.add(doneCheck, new AbsoluteConstraints(20, 20, -1, -1));

        lblDuration.setText("Dauer");
        panelDone.add(lblDuration, new AbsoluteConstraints(270, 20, -1, 20));
        panelDone.add(durationField, new AbsoluteConstraints(310, 20, 60, -1));

        // workPanel stacks the job, date, repeat and done boxes from top to bottom, giving the
        // last three fixed heights of 171, 72 and 56 pixels.
        javax.swing.GroupLayout workPanelLayout = new javax.swing.GroupLayout(workPanel.getContentContainer());
        workPanel.getContentContainer().setLayout(workPanelLayout);
        workPanelLayout.setHorizontalGroup(
                workPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(workPanelLayout.createSequentialGroup().addContainerGap().addGroup(workPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(panelDone, javax.swing.GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE).addGroup(workPanelLayout.createSequentialGroup().addGroup(workPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(panelJob, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(workPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(panelRepeat, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(panelDate, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))).addContainerGap()))));
        workPanelLayout.setVerticalGroup(
                workPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(workPanelLayout.createSequentialGroup().addContainerGap().addComponent(panelJob, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(panelDate, javax.swing.GroupLayout.PREFERRED_SIZE, 171, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(panelRepeat, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(panelDone, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(125, Short.MAX_VALUE)));

        // The panel itself puts the list, which grows with the width, to the left of the work
        // panel, which keeps its preferred width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(listPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 369, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(workPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(listPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 684, Short.MAX_VALUE).addComponent(workPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
    }

    /**
     * Turns the completion date and duration fields on or off and brings doneCheck into line with
     * them. JCheckBox.setSelected fires no ActionEvent, so DoneListener is not triggered here; the
     * comparison only skips a redundant change.
     */
    private void setDoneFieldsEnabled(boolean state) {
        if (doneCheck.isSelected() != state) {
            doneCheck.setSelected(state);
        }
        donePicker.setEnabled(state);
        durationField.setEnabled(state);
    }

    @Override
    public final void loadData() {
        // A pending job takes priority: the list is loaded and selectId is called with the job's
        // id, instead of opening an empty form.
        if (pendingWork != null) {
            // erledigte Arbeit: Filter aufheben, damit sie in der Liste erscheint
            if (pendingWork.completed != null) {
                // This must happen before loadList, because loadList reads the checkbox when
                // building its filter.
                hideDoneCheck.setSelected(false);
            }
            loadList();
            listManager.selectId(pendingWork.id);
            // Cleared after use so the next loadData goes back to the empty new-job form.
            pendingWork = null;
        } else {
            loadList();
            // Given null, fillForm starts a new job whose earliest date is now.
            fillForm(null);
        }
    }

    final void loadList() {
        // getData must hold a Property; any other type makes this cast throw ClassCastException.
        Property property = (Property) getData();
        FilterQuery q = new FilterQuery();
        // Only jobs of this property are listed. While the checkbox is ticked, ERLEDIGT IS NULL
        // further limits the list to open jobs.
        q.addIntFilter("ID_OBJEKT", "=", property.itemId);
        if (hideDoneCheck.isSelected()) {
            q.addRawCondition("ERLEDIGT IS NULL");
        }
        // Order and filter are set before load, which uses them. VON DESC lists the latest start
        // date first.
        listManager.setOrderClause("VON DESC");
        listManager.setWhereClause(q.getWhereClause());
        listManager.load();
    }

    @Override
    public final String getTitle() {
        return "Arbeiten";
    }

    /**
     * Setzt die View auf.
     */
    @Override
    protected final void buildView() {
        // Columns are declared before setup. WIEDERHOLUNG passes false where the other four
        // columns pass true.
        listManager = new DataTable();
        listManager.setTable(table);
        listManager.useTableName("R_HM_ARBEITEN");
        listManager.addColumnWithLabel("ARBEIT", "Arbeit", true);
        listManager.addColumnWithLabel("VON", "Von", true);
        listManager.addColumnWithLabel("BIS", "Bis", true);
        listManager.addColumnWithLabel("ERLEDIGT", "Erledigt", true);
        listManager.addColumnWithLabel("WIEDERHOLUNG", "Wh.", false);
        listManager.setup();

        // RowListener receives this panel and is registered for table selection changes through
        // listManager.
        RowListener rowListener = new RowListener(this);
        listManager.addSelectionListener(rowListener);
    }

    void fillForm(WorkItem currentWork) {
        // The parameter shadows the field. A null argument becomes a fresh WorkItem dated now, and
        // the field is assigned only once the value is final.
        if (currentWork == null) {
            currentWork = new WorkItem();
            currentWork.from = Calendar.getInstance();
        }

        // The article found by articleId supplies the text of lblTenantName; if there is no match,
        // the label is emptied.
        Article article = Article.findById(currentWork.articleId);
        if (article == null) {
            lblTenantName.setText("");
        } else {
            lblTenantName.setText(article.name);
        }

        this.currentWork = currentWork;
        description.setText(currentWork.work);
        tenantField.setText(currentWork.getTenantLabel());
        earliestPicker.setDate(currentWork.from);
        latestPicker.setDate(currentWork.to);
        fromTimeField.setText(CalendarPicker.formatTime(currentWork.timeFrom));
        untilTimeField.setText(CalendarPicker.formatTime(currentWork.timeTo));
        // Zero or negative intervals show as an empty field; for example, repeat 0 gives "" and
        // repeat 14 gives "14".
        if (currentWork.repeat <= 0) {
            repeatDaysField.setText("");
        } else {
            repeatDaysField.setText(String.valueOf(currentWork.repeat));
        }
        bindingCheck.setSelected(currentWork.fixedDate);
        donePicker.setDate(currentWork.completed);
        durationField.setText(CalendarPicker.formatMinutes(currentWork.duration));
        estimatedField.setText(CalendarPicker.formatMinutes(currentWork.preDuration));

        // Runs after repeatDaysField is filled, because it parses that text back into
        // currentWork.repeat.
        updateRepeatInfo();

        // The done fields are editable, and doneCheck is ticked, exactly when the job has a
        // completion date.
        if (currentWork.completed == null) {
            setDoneFieldsEnabled(false);
        } else {
            setDoneFieldsEnabled(true);
        }
    }

    /**
     * Reparses the interval field into currentWork.repeat on every call, then previews the next
     * window by shifting from and to by that many days. For example, from on day 3, to on day 10
     * and repeat 7 give day 10 to day 17. If a shifted date is null, its half is left out; if
     * repeat is 0 or less, the label is left empty.
     */
    final void updateRepeatInfo() {
        currentWork.repeat = NumberParser.parseInt(repeatDaysField.getText());
        StringBuffer info = new StringBuffer();
        if (currentWork.repeat > 0) {
            Calendar earliest = CalendarPicker.addField(currentWork.from, currentWork.repeat, Calendar.DAY_OF_MONTH);
            Calendar latest = CalendarPicker.addField(currentWork.to, currentWork.repeat, Calendar.DAY_OF_MONTH);
            if (earliest != null) {
                info.append(CalendarPicker.formatDateTime(earliest) + " ");
            }
            if (latest != null) {
                info.append("- " + CalendarPicker.formatDateTime(latest));
            }
        }
        lblRepeatInfo.setText(info.toString());
    }

    @Override
    protected final void clear() {
    }

    /**
     * Reloading applies the new state of hideDoneCheck through the filter built in loadList.
     */
    void hideDoneCheckActionPerformed(ActionEvent evt) {
        loadList();
    }

    void btnDeleteActionPerformed(ActionEvent evt) {
        // deleteSelected receives this panel and returns whether to reload; on false the list
        // stays as it was.
        if (listManager.deleteSelected(this)) {
            loadList();
        }
    }

    void btnNewActionPerformed(ActionEvent evt) {
        // Clearing the selection first matters because the save handler takes the job id from
        // listManager.getSelectedId. A later save therefore does not pick up the id of the
        // previously selected row.
        table.clearSelection();
        fillForm(null);
    }

    void btnSaveActionPerformed(ActionEvent evt) {
        // Copies every form field into currentWork and asks for a completion date if done is
        // ticked without one. It then saves, and for a finished recurring job also saves a
        // follow-up job before resetting the form.
        Property property = (Property) getData();
        if (currentWork == null) {
            currentWork = new WorkItem();
        }
        // The id comes from the list selection, not from currentWork, so the selected row decides
        // which job is written.
        currentWork.id = listManager.getSelectedId();
        currentWork.objectId = property.itemId;
        currentWork.work = description.getText();
        currentWork.from = earliestPicker.getDate();
        currentWork.to = latestPicker.getDate();
        currentWork.timeFrom = CalendarPicker.parseTime(fromTimeField.getText());
        currentWork.timeTo = CalendarPicker.parseTime(untilTimeField.getText());
        currentWork.repeat = NumberParser.parseInt(repeatDaysField.getText());
        currentWork.preDuration = CalendarPicker.durationMinutes(estimatedField.getText());
        currentWork.fixedDate = bindingCheck.isSelected();
        // The completion date and duration are taken only while doneCheck is ticked. Otherwise
        // both are reset to null and 0, even if the fields still hold values.
        if (doneCheck.isSelected()) {
            currentWork.completed = donePicker.getDate();
            currentWork.duration = CalendarPicker.durationMinutes(durationField.getText());
        } else {
            currentWork.completed = null;
            currentWork.duration = 0;
        }
        // Done is ticked but there is no date: declining aborts without saving, and accepting sets
        // the completion date to now.
        if (doneCheck.isSelected() && currentWork.completed == null) {
            if (!Dialogs.askYesNo("Diese Arbeit wurde als erledigt markiert, aber es fehlt das zugehörige Datum.\nOhne ein Datum kann die Arbeit nicht als erledigt gespeichert werden.\nSoll das heutige Datum eingesetzt werden?")) {
                Dialogs.showInfo("Die Änderungen wurden nicht gespeichert.");
                return;
            }
            currentWork.completed = Calendar.getInstance();
        }
        // Saved before the follow-up check, with the repeat value still set.
        currentWork.save();

        // erledigte, wiederkehrende Arbeit: Folgearbeit anlegen
        if (currentWork.completed != null && currentWork.repeat > 0 && !currentWork.hasFollowUp()) {
            // The follow-up copies the text, article, tenant, property, binding flag, estimated
            // duration, interval and time window. It shifts from and to by repeat days and leaves
            // id, completion date and duration unset. For example, repeat 30 with from on day 1
            // gives the follow-up a from of day 31.
            WorkItem next = new WorkItem();
            next.work = currentWork.work;
            next.from = CalendarPicker.addField(currentWork.from, currentWork.repeat, Calendar.DAY_OF_MONTH);
            next.to = CalendarPicker.addField(currentWork.to, currentWork.repeat, Calendar.DAY_OF_MONTH);
            next.articleId = currentWork.articleId;
            next.tenantId = currentWork.tenantId;
            next.objectId = currentWork.objectId;
            next.fixedDate = currentWork.fixedDate;
            next.preDuration = currentWork.preDuration;
            next.repeat = currentWork.repeat;
            next.timeTo = currentWork.timeTo;
            next.timeFrom = currentWork.timeFrom;
            next.save();
            // The finished job is saved a second time with repeat 0, so only the follow-up carries
            // the interval from now on.
            currentWork.repeat = 0;
            currentWork.save();
        }
        // doClick fires the New button's listeners as a user click would, before the list reloads
        // with the saved rows.
        btnNew.doClick();
        loadList();
    }

    void btnCatalogActionPerformed(ActionEvent evt) {
        // A null result leaves the form unchanged. Otherwise the article id goes into currentWork,
        // and the article's name and description replace the label and the description text.
        Article article = ArticleSelectionDialog.chooseArticle();
        if (article != null) {
            currentWork.articleId = article.itemId;
            lblTenantName.setText(article.name);
            description.setText(article.description);
        }
    }

    void btnTenantActionPerformed(ActionEvent evt) {
        Property property = (Property) getData();
        // Offers the tenants of this property. Only the first chosen entry counts; a cancelled or
        // empty result gives null, which the instanceof test also rejects.
        SelectionDialog dialog = new SelectionDialog("Mieter auswählen", Tenant.findByProperty(property.itemId));
        Object selected = dialog.isConfirmed() && !dialog.getResult().isEmpty() ? dialog.getResult().get(0) : null;
        if (selected instanceof Tenant) {
            Tenant tenant = (Tenant) selected;
            // Only the tenant id is stored on currentWork; the field shows the tenant's toString.
            currentWork.tenantId = tenant.id;
            tenantField.setText(tenant.toString());
        }
    }

    /**
     * Refreshes currentWork.repeat and the repeat preview from the current field text.
     */
    void repeatDaysFieldKeyReleased(KeyEvent evt) {
        updateRepeatInfo();
    }

    void doneCheckActionPerformed(ActionEvent evt) {
        // Ticking done with no date fills in today and copies the estimated duration text as the
        // actual duration; an existing date is kept.
        if (doneCheck.isSelected() && donePicker.getDate() == null) {
            donePicker.setDate(Calendar.getInstance());
            durationField.setText(estimatedField.getText());
        }
        // Unticking disables the fields but keeps their values; the save handler then ignores
        // them.
        setDoneFieldsEnabled(doneCheck.isSelected());
    }
}
