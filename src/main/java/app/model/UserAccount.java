package app.model;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;
import app.contacts.AppUtils;

import java.util.Locale;

public final class UserAccount {
	public int id = -1;
	private String appellation = new String();
	private int pwdHash = 0;

	public UserAccount() {
		Locale.getDefault().getLanguage();
	}

	/**
	 * Returns true as soon as any row has this exact appellation. The value is escaped before it
	 * goes into the query.
	 */
	public static boolean exists(final String appellation) {
		DbQuery q = Main.getSecondaryConnection();
		q.executeSqlLogged("SELECT id FROM user_account WHERE appellation='"
				+ AppUtils.escapeSqlValue(appellation) + "'");
		if (q.nextRow()) {
			return true;
		}
		return false;
	}

	/**
	 * Never returns null. If no row matches, the account keeps id -1 and an empty appellation, so
	 * callers must check id.
	 */
	public static UserAccount findById(final int id) {
		DbQuery q = Main.getSecondaryConnection();
		q.setSqlStatement("SELECT * FROM user_account WHERE id=" + id);
		q.executeCurrent();
		final UserAccount uAcc = new UserAccount();
		if (q.nextRow()) {
			uAcc.appellation = q.getText("appellation");
			uAcc.pwdHash = q.getIntField("pwdhash");
			uAcc.id = id;
		}
		// Sprache:
		q.setSqlStatement("SELECT val FROM settings WHERE userId = " + id
				+ " AND name LIKE 'languageCode'");
		q.executeCurrent();
		if (q.nextRow()) {
			q.getText("val");
		}

		return uAcc;
	}

	/**
	 * Speichert den Eintrag in die Datenbank.
	 * @return ID (primary key) des bestehenden oder neu eingefügten Eintrags,
	 *         0 wenn ein neuer Eintrag bereits in der DB vorhanden ist
	 */
	public final int save() {
		// An id of zero or below marks an account that has never been saved. Only such accounts
		// are checked for an existing appellation, so an update never runs this check.
		if (this.id <= 0) {
			// Neue Benutzerkonten werden nur gespeichert, wenn sie noch nicht in
			// der DB vorhanden sind:
			if (UserAccount.exists(this.appellation)) {
				return 0;
			}
		}
		InsertUpdateQuery e = new InsertUpdateQuery(this.id, "user_account");
		e.put("APPELLATION", this.appellation);
		this.id = e.getId();
		return this.id;
	}

	public final String getAppellation() {
		return appellation;
	}

	public final void setAppellation(final String appellation) {
		this.appellation = appellation;
	}

	public final int getPwdHash() {
		return pwdHash;
	}

	@Override
	public final String toString() {
		return this.appellation;
	}
}
