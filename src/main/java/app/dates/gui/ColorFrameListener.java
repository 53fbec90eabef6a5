/*
 * Fills a ColorSettingsFrame when it opens. It registers the frame's fifteen color buttons and
 * their matching keys, reads the stored colors for the frame's user into ParamCache, and paints
 * each button's background from that cache. All other frame events are ignored.
 */
package app.dates.gui;

import Control.Main;
import Control.data.DbQuery;
import Control.ui.ComponentNameTracker;

import app.dates.model.DateAppellationKeys;
import app.dates.model.ParamCache;
import app.dates.colors.DateColorUtils;

import java.awt.Color;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

final class ColorFrameListener implements InternalFrameListener {

	private ColorSettingsFrame frame;

	ColorFrameListener(ColorSettingsFrame colorFrame) {
		frame = colorFrame;
	}

	@Override
	public final void internalFrameActivated(InternalFrameEvent e) {

	}

	@Override
	public final void internalFrameClosed(InternalFrameEvent e) {

	}

	@Override
	public final void internalFrameClosing(InternalFrameEvent e) {

	}

	@Override
	public final void internalFrameDeactivated(InternalFrameEvent e) {

	}

	@Override
	public final void internalFrameDeiconified(InternalFrameEvent e) {

	}

	@Override
	public final void internalFrameIconified(InternalFrameEvent e) {

	}

	/**
	 * colorButtons and appellationKeys must line up index by index, because SaveButtonListener
	 * walks both lists together. The buttons are added here in the same order as the keys returned
	 * by getDefaultAppellations.
	 */
	@Override
	public final void internalFrameOpened(InternalFrameEvent e) {
		frame.colorButtons.add(frame.birthdayButton);
		frame.colorButtons.add(frame.businessAppointmentButton);
		frame.colorButtons.add(frame.callOnCustomersButton);
		frame.colorButtons.add(frame.clubAnniversaryButton);
		frame.colorButtons.add(frame.companyAnniversaryButton);
		frame.colorButtons.add(frame.deathButton);
		frame.colorButtons.add(frame.doctorsAppointmentButton);
		frame.colorButtons.add(frame.exhibitionButton);
		frame.colorButtons.add(frame.holidayButton);
		frame.colorButtons.add(frame.meetingButton);
		frame.colorButtons.add(frame.noteButton);
		frame.colorButtons.add(frame.presentationButton);
		frame.colorButtons.add(frame.privateButton);
		frame.colorButtons.add(frame.projectButton);
		frame.colorButtons.add(frame.telephoneCallButton);

		frame.appellationKeys = DateColorUtils
				.getDefaultAppellations();

		// This first query only tests whether the user has any rows; when it does, returnId
		// becomes that user's own id.
		DbQuery query = Main.getConnection().createQuery();
		query
				.setSqlStatement("SELECT userid FROM date_colorsettings WHERE userId = "
						+ frame.userId);
		query.executeCurrent();
		// fall back to the settings of user 1 when the user has none yet
		int returnId = 1;
		if (query.nextRow()) {
			returnId = query.getIntField("userid");
		}

		// Unlike loadColorSettings, this path does not call initDefaultColors, so keys missing
		// from the chosen user's rows are absent from the cache.
		query
				.setSqlStatement("SELECT * FROM date_colorsettings WHERE userId = "
						+ returnId);
		query.executeCurrent();

		// Cleared first so colors from an earlier load or save do not linger; the cache ends up
		// holding exactly the rows just read.
		ParamCache.getCache().clear();
		while (query.nextRow()) {
			String appellation = query.getText("typeofdateappellation");
			int rgb = query.getIntField("colorrgb");
			// new Color(int) treats the stored value as opaque RGB and drops any alpha saved with
			// it.
			Color c = new Color(rgb);
			ParamCache.getCache().put(appellation, c);
		}

		// Each button gets the color cached under its own key, so a button shows the color read
		// for that appellation.
		frame.birthdayButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.BIRTHDAY));
		frame.businessAppointmentButton.setBackground((Color) ParamCache.getCache()
				.get(DateAppellationKeys.BUSINESS_APPOINTMENT));
		frame.callOnCustomersButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.CALL_ON_CUSTOMERS));
		frame.clubAnniversaryButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.CLUB_ANNIVERSARY));
		frame.companyAnniversaryButton.setBackground((Color) ParamCache.getCache()
				.get(DateAppellationKeys.COMPANY_ANNIVERSARY));
		frame.deathButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.DAY_OF_DEATH));
		frame.doctorsAppointmentButton.setBackground((Color) ParamCache.getCache()
				.get(DateAppellationKeys.DOCTORS_APPOINTMENT));
		frame.exhibitionButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.EXHIBITION));
		frame.holidayButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.HOLIDAY));
		frame.meetingButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.MEETING));
		frame.noteButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.NOTE));
		frame.presentationButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.PRESENTATION));
		frame.privateButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.PRIVATE));
		frame.projectButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.PROJECT));
		frame.telephoneCallButton.setBackground((Color) ParamCache.getCache().get(
				DateAppellationKeys.TELEPHONE_CALL));

		new ComponentNameTracker(frame);

	}

}
