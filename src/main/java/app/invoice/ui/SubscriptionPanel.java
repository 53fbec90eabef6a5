/*
 * Edits the recurring-invoice settings of an invoice document in a tab that appears only for
 * documents of type 1. loadData looks up the stored Subscription for the document and fills the
 * fields, or disables the controls when none exists. After that, every edit goes through
 * updatePreview: it first copies all fields into the shared settings object via readFields, then
 * lists up to 20 upcoming creation dates with their service periods. The save button validates and
 * stores those settings, and clear deletes them once the enable check box has been switched off.
 * The settings field is the state all of these methods share.
 */
package app.invoice.ui;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.DefaultListModel;

import Control.data.DbQuery;
import Tools.dialogs2.TabPanel;
import Tools.util.HtmlBuilder;
import Tools.util.NumberFormats;
import Tools.util.SwingUtils;
import Tools.util.TextUtil;
import app.contacts.AppUtils;
import app.billing.documents.Document;
import app.billing.Subscription;
import app.ui.InfoPopup;

/** Tab-Panel für die Einstellungen zur Abo-Rechnungsfunktion einer Rechnung ({@link Document}).
 */
public final class SubscriptionPanel extends TabPanel
{
	/**
	 * Only builds the Swing components, so the fields show the designer defaults (day 25, skip 0)
	 * until loadData fills them.
	 */
	public SubscriptionPanel()
	{
		initComponents();
	}

	@Override
	protected final void loadData()
	{
		// The tab's data is cast to Document here and again in isAvailable and readFields, so the
		// panel works only with Document data.
		Document document = (Document) this.getData();
		Document invoice = document;
		// The lookup is keyed by the document's itemId, and a null result means no subscription
		// exists for this invoice yet.
		this.settings = Subscription.findByDocumentId(document.itemId);

		// Without stored settings the controls are disabled and the fields keep their current
		// text; settings stays null until readFields creates a new object.
		if (this.settings == null)
		{
			this.setEnabledState(false);
			return;
		}

		this.setEnabledState(true);

		// The month value is the number of skipped months and goes to skipMonthsField, the field
		// readFields reads it back from.
		this.dayField.setText(String.valueOf(this.settings.day));
		this.skipMonthsField.setText(String.valueOf(this.settings.month));

		this.endDatePicker.setDate(this.settings.endDate);
		// updateDateLabels dereferences settings, which the early return above guarantees is
		// non-null here.
		this.updateDateLabels();

		this.startDayField.setText(String.valueOf(this.settings.serviceFromDay));
		this.startMonthField.setText(String.valueOf(this.settings.serviceFromMonth));
		this.endDayField.setText(String.valueOf(this.settings.serviceToDay));
		this.endMonthField.setText(String.valueOf(this.settings.serviceToMonth));
		// updatePreview re-reads the fields just filled and recomputes nextDate from lastDate, so
		// the labels set above are refreshed with that derived value.
		this.updatePreview();
	}

	@Override
	protected final void buildView()
	{
		// Choosing a date in the picker reaches updatePreview through this listener, while typing
		// in the picker reaches it through the key listener set up in initComponents.
		this.endDatePicker.addDateListener(new PreviewRefreshListener(this));
	}

	@Override
	protected final void clear()
	{
		// subscription function disabled: remove the stored settings
		if (!this.enableCheckBox.isSelected() && this.settings != null)
		{
			AppUtils.deleteById("R_ABO", this.settings.id);
		}
	}

	@Override
	protected final String getTitle()
	{
		return "Abo-\nRechnungen";
	}

	@Override
	protected final boolean isAvailable()
	{
		Document invoice = (Document) this.getData();

		// Only documents of type 1 get this tab, and every other type hides it.
		if (invoice.type == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/** Liest die Eingaben des Benutzers in die Abo-Einstellungen ein. */
	final void readFields()
	{
		// After the null check below, settings is never null, and both updatePreview and the save
		// handler rely on that.
		Document invoice = (Document) this.getData();

		if (this.settings == null)
		{
			this.settings = new Subscription();
		}

		// The link to the invoice is set on every call, so a newly created object has its
		// documentId before it is saved.
		this.settings.documentId = invoice.itemId;

		if (this.settings.lastDate == null)
		{
			// Das Rechnungsdatum wird als letztes Erstellungsdatum eingetragen,
			// damit ab diesem Datum die folgenden Erstellungsdaten ermittelt werden können
			this.settings.lastDate = invoice.date;
		}

		// NumberFormats.toInt turns the text into numbers, and its result for empty or non-numeric
		// text decides whether the preview guard in updatePreview accepts them.
		this.settings.month = NumberFormats.toInt(this.skipMonthsField.getText());
		this.settings.day = NumberFormats.toInt(this.dayField.getText());

		this.settings.endDate = this.endDatePicker.getDate();

		// The four service values are read by passing the text fields themselves to toInt, which
		// is a different overload from the one used for day and month above.
		this.settings.serviceFromDay = NumberFormats.toInt(this.startDayField);
		this.settings.serviceFromMonth = NumberFormats.toInt(this.startMonthField);
		this.settings.serviceToDay = NumberFormats.toInt(this.endDayField);
		this.settings.serviceToMonth = NumberFormats.toInt(this.endMonthField);
	}

	/**
	 * Runs on every key release in the input fields, on date selection and when the box is
	 * checked, and it writes the current input into settings as a side effect, so the preview
	 * always reflects what save would store.
	 */
	final void updatePreview()
	{
		this.readFields();
		// nextDate is derived from the recorded lastDate under the current input and is then shown
		// by updateDateLabels.
		this.settings.nextDate = this.settings.computeNextDate(this.settings.lastDate);
		this.updateDateLabels();

		ArrayList<Calendar> nextDates = null;

		if (this.settings != null)
		{
			// The guard below requires day in 1..31, month (skipped months) at least 0 and a
			// lastDate; if any of these fails, nextDates stays null and an empty list is shown.
			Subscription _settings = this.settings;

			// die nächsten (höchstens 20) Erstellungstermine ermitteln
			if (_settings.day > 0 && _settings.day <= 31 && _settings.month >= 0 && _settings.lastDate != null)
			{
				nextDates = new ArrayList<>();
				Calendar itDate = _settings.lastDate;
				Calendar nextDate;

				// Each date is computed from the previous one, starting at lastDate; the loop
				// stops after 20 dates or as soon as computeNextDate returns null, so a null ends
				// the preview early.
				for (int count = 0; count < 20 && (nextDate = _settings.computeNextDate(itDate)) != null; count++)
				{
					nextDates.add(nextDate);
					itDate = nextDate;
				}
			}
		}

		// A fresh model is built on every call and swapped in, so entries from an earlier input
		// never remain.
		DefaultListModel dtm = new DefaultListModel();

		if (nextDates != null)
		{
			for (Calendar itDate : nextDates)
			{
				// The service dates are derived from each creation date; when computeServiceStart
				// gives null, the entry is only the formatted creation date.
				Calendar serviceFrom = this.settings.computeServiceStart(itDate);
				String theString = AppUtils.formatDate(itDate);

				if (serviceFrom != null)
				{
					Calendar serviceTo = this.settings.computeServiceEnd(itDate);
					// The service start and end are joined with " - ", and only a non-null result
					// is wrapped in parentheses, giving an entry such as: creation date, three
					// spaces, (start - end).
					String theInnerString = TextUtil.joinNonEmpty(AppUtils.formatDate(serviceFrom), " - ",
							AppUtils.formatDate(serviceTo), null);

					if (theInnerString != null)
					{
						theInnerString = "(" + theInnerString + ")";
					}

					// Here the creation date is also passed as the last argument, where the range
					// join above passes null.
					theString = TextUtil.joinNonEmpty(theString, "   ", theInnerString, theString);
				}

				dtm.addElement(theString);
			}
		}

		this.previewList.setModel(dtm);
	}

	/**
	 * Both callers ensure settings is non-null before this runs, and a null date is shown however
	 * AppUtils.formatDate renders it.
	 */
	private void updateDateLabels()
	{
		this.lastInvoiceValue.setText(AppUtils.formatDate(this.settings.lastDate));
		this.nextInvoiceValue.setText(AppUtils.formatDate(this.settings.nextDate));
	}

	/**
	 * Null until loadData finds stored settings or readFields creates new ones; preview, save and
	 * clear all read it, and it is visible to the whole package.
	 */
	Subscription settings;

	/**
	 * The check box sits outside both panels, so it stays clickable while they are disabled and
	 * can switch them back on.
	 */
	private void setEnabledState(boolean isEnabled)
	{
		this.enableCheckBox.setSelected(isEnabled);
		SwingUtils.setEnabledRecursively(this.settingsPanel, isEnabled);
		SwingUtils.setEnabledRecursively(this.previewPanel, isEnabled);
	}

	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-generated: the settings controls sit at fixed pixel positions in an
        // AbsoluteLayout, and the outer GroupLayout stacks the check box above the settings panel
        // with the preview panel beside them.
        placeholderLabel = new javax.swing.JLabel();
        settingsPanel = new org.jdesktop.swingx.JXTitledPanel();
        createdOnLabel = new javax.swing.JLabel();
        betweenLabel = new javax.swing.JLabel();
        dayField = new javax.swing.JTextField();
        skipMonthsField = new javax.swing.JTextField();
        skipMonthsLabel = new javax.swing.JLabel();
        dayOfMonthLabel = new javax.swing.JLabel();
        endDateLabel = new javax.swing.JLabel();
        endDatePicker = new Tools.datepicker.DatePickerField();
        lastInvoiceLabel = new javax.swing.JLabel();
        nextInvoiceLabel = new javax.swing.JLabel();
        nextInvoiceValue = new javax.swing.JLabel();
        lastInvoiceValue = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        startDayLabel = new javax.swing.JLabel();
        endDayLabel = new javax.swing.JLabel();
        startDayField = new javax.swing.JTextField();
        endDayField = new javax.swing.JTextField();
        startMonthField = new javax.swing.JTextField();
        startMonthLabel = new javax.swing.JLabel();
        endServiceLabel = new javax.swing.JLabel();
        startServiceLabel = new javax.swing.JLabel();
        endMonthLabel = new javax.swing.JLabel();
        endMonthField = new javax.swing.JTextField();
        hintButton = new javax.swing.JButton();
        applyServiceDateCheckBox = new javax.swing.JCheckBox();
        enableCheckBox = new javax.swing.JCheckBox();
        previewPanel = new org.jdesktop.swingx.JXTitledPanel();
        previewScrollPane = new javax.swing.JScrollPane();
        previewList = new javax.swing.JList();

        placeholderLabel.setText("jLabel2");

        this.settingsPanel.setTitle("Einstellungen: Wiederkehrende Rechnung / Abo");
        this.settingsPanel.getContentContainer().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        createdOnLabel.setText("erstellen am");
        this.settingsPanel.getContentContainer().add(createdOnLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 14, -1, -1));

        betweenLabel.setText("dazwischen jeweils");
        this.settingsPanel.getContentContainer().add(betweenLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 45, -1, -1));

        dayField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // These defaults are what readFields stores for an invoice without settings when the
        // fields have not been edited.
        dayField.setText("25");
        // Every key release reruns updatePreview, so the settings object follows the text on each
        // keystroke.
        dayField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                dayFieldKeyReleased(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(dayField, new org.netbeans.lib.awtextra.AbsoluteConstraints(104, 11, 47, -1));

        skipMonthsField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        skipMonthsField.setText("0");
        skipMonthsField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                skipMonthsFieldKeyReleased(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(skipMonthsField, new org.netbeans.lib.awtextra.AbsoluteConstraints(104, 42, 47, -1));

        skipMonthsLabel.setText("Monate auslassen");
        this.settingsPanel.getContentContainer().add(skipMonthsLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(155, 45, -1, -1));

        dayOfMonthLabel.setText(". Tag eines Monats");
        this.settingsPanel.getContentContainer().add(dayOfMonthLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(155, 14, -1, -1));

        endDateLabel.setText("Abo-Rechnung endet am");
        this.settingsPanel.getContentContainer().add(endDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, -1, -1));

        // Typed edits in the picker refresh the preview here, while a picked date uses the
        // listener added in buildView.
        endDatePicker.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                endDatePickerKeyReleased(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(endDatePicker, new org.netbeans.lib.awtextra.AbsoluteConstraints(133, 68, 135, -1));

        lastInvoiceLabel.setText("Letzte Abo-Rechnung wurde erstellt am");
        this.settingsPanel.getContentContainer().add(lastInvoiceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 116, -1, -1));

        nextInvoiceLabel.setText("Nächste Abo-Rechnung wird erstellt am");
        this.settingsPanel.getContentContainer().add(nextInvoiceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 137, -1, -1));

        nextInvoiceValue.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        // "nie" stays until updateDateLabels overwrites it with the formatted date.
        nextInvoiceValue.setText("nie");
        this.settingsPanel.getContentContainer().add(nextInvoiceValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 136, 80, -1));

        lastInvoiceValue.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        lastInvoiceValue.setText("nie");
        this.settingsPanel.getContentContainer().add(lastInvoiceValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(256, 115, 80, -1));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/speichern.png"))); // NOI18N
        saveButton.setText("<html>Diese Abo-Rechnungs-<br>Einstellungen übernehmen</html>");
        saveButton.setFocusable(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(saveButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 390, 198, 35));

        startDayLabel.setText("Tag des Monats");
        this.settingsPanel.getContentContainer().add(startDayLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, -1, 20));

        endDayLabel.setText("Tag des Monats");
        this.settingsPanel.getContentContainer().add(endDayLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, -1, 30));

        // The four service-date fields carry the same keystroke refresh as the day and skip
        // fields.
        startDayField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                startDayFieldKeyReleased(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(startDayField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 190, 87, -1));

        endDayField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                endDayFieldKeyReleased(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(endDayField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 280, 87, -1));

        startMonthField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                startMonthFieldKeyReleased(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(startMonthField, new org.netbeans.lib.awtextra.AbsoluteConstraints(127, 220, 87, -1));

        startMonthLabel.setText("Monat (Abweichung)");
        this.settingsPanel.getContentContainer().add(startMonthLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, -1, 20));

        endServiceLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        endServiceLabel.setText("Leistungsdatum (bis)");
        this.settingsPanel.getContentContainer().add(endServiceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 256, -1, -1));

        startServiceLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        startServiceLabel.setText("Leistungsdatum (von)");
        this.settingsPanel.getContentContainer().add(startServiceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 168, -1, -1));

        endMonthLabel.setText("Monat (Abweichung)");
        this.settingsPanel.getContentContainer().add(endMonthLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, -1, 20));

        endMonthField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                endMonthFieldKeyReleased(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(endMonthField, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 310, 87, -1));

        hintButton.setText("<html>Hinweis zum<br>Leistungsdatum</html>");
        hintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hintButtonActionPerformed(evt);
            }
        });
        this.settingsPanel.getContentContainer().add(hintButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 190, 100, 40));

        // This box is read only by the save handler, so toggling it does not refresh the preview.
        applyServiceDateCheckBox.setText("<html>Leistungsdatum für alle Abo-Rechnungen übernehmen,<br>bei denen kein Leistungsdatum hinterlegt ist</html>");
        this.settingsPanel.getContentContainer().add(applyServiceDateCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, -1, -1));

        enableCheckBox.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        enableCheckBox.setText("<html>Abo-Rechnungs-Funktion für<br>diese Rechnung aktiviert</html>");
        enableCheckBox.setFocusable(false);
        // The enable box is not added to settingsPanel, which keeps it outside what
        // setEnabledState disables.
        enableCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableCheckActionPerformed(evt);
            }
        });

        this.previewPanel.setTitle("Vorschau auf die zukünftigen Erstellungs-Termine");

        this.previewList.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        previewScrollPane.setViewportView(previewList);

        javax.swing.GroupLayout previewPanelLayout = new javax.swing.GroupLayout(this.previewPanel.getContentContainer());
        this.previewPanel.getContentContainer().setLayout(previewPanelLayout);
        previewPanelLayout.setHorizontalGroup(
            previewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(previewPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(previewScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                .addContainerGap())
        );
        previewPanelLayout.setVerticalGroup(
            previewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, previewPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(previewScrollPane)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The settings panel is fixed at 374 by 484 pixels, while the preview panel may stretch
        // vertically to the panel's height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(enableCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(settingsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 374, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(previewPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(66, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(previewPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(enableCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(31, 31, 31)
                        .addComponent(settingsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 484, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) //GEN-FIRST:event_saveButtonActionPerformed
	{//GEN-HEADEREND:event_saveButtonActionPerformed
		// The fields are read first so that validation and saving see the current input, even if
		// no key event fired.
		this.readFields();

		// Invalid settings abort before anything is written, so neither this row nor the bulk
		// update is stored.
		if (this.settings.isValid() == false)
		{
			AppUtils.showErrorMessage((String) null, "Die Einstellungen sind ungültig.");
			return;
		}

		this.settings.save();

		// The bulk update runs only when the box is checked and the user confirms, and it runs
		// after this subscription has been saved.
		if (this.applyServiceDateCheckBox.isSelected())
		{
			if (AppUtils.askConfirmation("Abo-Rechnung",
				"Soll die Einstellung zum Leistungsdatum für alle Abo-Rechnungen gespeichert werden,"
				+ "\nbei denen bislang kein Leistungsdatum hinterlegt ist?"))
			{
				Subscription settings = this.settings;
				// This writes this subscription's four service values into every R_ABO row whose
				// LEISTUNG_VON_TAG is null or at most 0, so rows that already have a service start
				// day keep their own values.
				String query = "UPDATE R_ABO SET LEISTUNG_VON_TAG='" + settings.serviceFromDay + "', LEISTUNG_VON_MONAT='" + settings.serviceFromMonth
					+ "', LEISTUNG_BIS_TAG='" + settings.serviceToDay + "', LEISTUNG_BIS_MONAT='" + settings.serviceToMonth + "' ";
				query += "WHERE LEISTUNG_VON_TAG IS NULL OR LEISTUNG_VON_TAG<=0";
				DbQuery.queryMain(query);
			}
		}

		// The popup appears after every successful save, including when the bulk update was
		// declined.
		InfoPopup.show("Einstellungen gespeichert", this.saveButton);
    }//GEN-LAST:event_saveButtonActionPerformed

	private void dayFieldKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_dayFieldKeyReleased
	{//GEN-HEADEREND:event_dayFieldKeyReleased
		this.updatePreview();
	}//GEN-LAST:event_dayFieldKeyReleased

	private void endDatePickerKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_endDatePickerKeyReleased
	{//GEN-HEADEREND:event_endDatePickerKeyReleased
		this.updatePreview();
	}//GEN-LAST:event_endDatePickerKeyReleased

	private void skipMonthsFieldKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_skipMonthsFieldKeyReleased
	{//GEN-HEADEREND:event_skipMonthsFieldKeyReleased
		this.updatePreview();
	}//GEN-LAST:event_skipMonthsFieldKeyReleased

	private void enableCheckActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_enableCheckActionPerformed
	{//GEN-HEADEREND:event_enableCheckActionPerformed
		// Unchecking only disables the controls, and the stored row is removed later in clear;
		// checking enables them and refreshes the preview, which creates settings if none were
		// loaded.
		this.setEnabledState(this.enableCheckBox.isSelected());

		if (this.enableCheckBox.isSelected())
		{
			this.updatePreview();
		}
	}//GEN-LAST:event_enableCheckActionPerformed

	private void startDayFieldKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_startDayFieldKeyReleased
	{//GEN-HEADEREND:event_startDayFieldKeyReleased
		this.updatePreview();
	}//GEN-LAST:event_startDayFieldKeyReleased

	private void endDayFieldKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_endDayFieldKeyReleased
	{//GEN-HEADEREND:event_endDayFieldKeyReleased
		this.updatePreview();
	}//GEN-LAST:event_endDayFieldKeyReleased

	private void startMonthFieldKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_startMonthFieldKeyReleased
	{//GEN-HEADEREND:event_startMonthFieldKeyReleased
		this.updatePreview();
	}//GEN-LAST:event_startMonthFieldKeyReleased

	private void hintButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_hintButtonActionPerformed
	{//GEN-HEADEREND:event_hintButtonActionPerformed
		// Builds static help text on the service-date fields for an info dialog without reading
		// any input.
		HtmlBuilder sb = new HtmlBuilder(3);
		sb.appendTextWithBreak("Im Feld 'Tag' wird angegeben, welcher Tag des Monats als Leistungsdatum verwendet werden soll.");
		sb.appendTextLine("Mögliche Werte sind 1 bis 31. Falls der Monat weniger als 31 Tage hat, wird das Datum automatisch angepasst.");
		sb.appendTextLine("Im Feld 'Monat' wird angegeben, um wie viele Monate das Leistungsdatum vom Rechnungsdatum abweichen soll."
			+ "\nBeispiele:"
			+ "\n0 -> die Leistungserbringung erfolgt im selben Monat wie die Erstellung der Rechnung (Rechnungsdatum)"
			+ "\n1 -> der Leistung erfolgt im Monat nach Rechnungsstellung"
			+ "\n-1 -> das Leistungsdatum liegt einen Monat vor dem Rechnungsdatum"
			+ "\n-3 -> das Leistungsdatum liegt 3 Monate vor dem Rechnungsdatum");
		sb.appendTextLine("Das genaue Datum bzw. der Zeitraum der Leistungserbringung kann in der Vorschau überprüft werden.");
		AppUtils.showInfoMessage("Hinweise zum Leistungsdatum", sb.toHtml());
	}//GEN-LAST:event_hintButtonActionPerformed

	private void endMonthFieldKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_endMonthFieldKeyReleased
	{//GEN-HEADEREND:event_endMonthFieldKeyReleased
		this.updatePreview();
	}//GEN-LAST:event_endMonthFieldKeyReleased
 // <editor-fold defaultstate="collapsed" desc="Variablendeklaration">//GEN-BEGIN:variables
    javax.swing.JCheckBox applyServiceDateCheckBox;
    private javax.swing.JLabel betweenLabel;
    private javax.swing.JLabel createdOnLabel;
    private javax.swing.JTextField dayField;
    private javax.swing.JLabel dayOfMonthLabel;
    private javax.swing.JTextField endDayField;
    private javax.swing.JLabel endDayLabel;
    private Tools.datepicker.DatePickerField endDatePicker;
    private javax.swing.JLabel endDateLabel;
    private javax.swing.JTextField endMonthField;
    private javax.swing.JLabel endMonthLabel;
    private javax.swing.JLabel endServiceLabel;
    /**
     * The enable box, save button and apply box are package-visible, whereas the other components
     * are private.
     */
    javax.swing.JCheckBox enableCheckBox;
    private javax.swing.JButton hintButton;
    private javax.swing.JLabel lastInvoiceLabel;
    private javax.swing.JLabel lastInvoiceValue;
    private javax.swing.JLabel nextInvoiceLabel;
    private javax.swing.JLabel nextInvoiceValue;
    private javax.swing.JLabel placeholderLabel;
    private javax.swing.JList previewList;
    private javax.swing.JScrollPane previewScrollPane;
    private org.jdesktop.swingx.JXTitledPanel previewPanel;
    javax.swing.JButton saveButton;
    private org.jdesktop.swingx.JXTitledPanel settingsPanel;
    private javax.swing.JLabel skipMonthsLabel;
    private javax.swing.JTextField skipMonthsField;
    private javax.swing.JTextField startDayField;
    private javax.swing.JLabel startDayLabel;
    private javax.swing.JTextField startMonthField;
    private javax.swing.JLabel startMonthLabel;
    private javax.swing.JLabel startServiceLabel;
    // End of variables declaration//GEN-END:variables

}
