package app.settings.store;

import Control.data.Settings;

/**
 * Settings of one user (table SETTINGS, column USERID; 0 = for all users), read and written
 * through {@link Settings}.
 */
public final class SettingsStore {

    private SettingsStore() {
    }

    /** The stored text, empty when there is none. */
    public static String getSetting(int userId, String key) {
        String v = Settings.getSettingFor(userId, key);
        // Null from Settings becomes empty, so callers need no null check.
        return v == null ? "" : v;
    }

    /** The stored number, 0 when there is none. */
    public static int getIntSetting(int userId, String key) {
        try {
            // Trimmed before parsing, so " 42 " reads as 42; "4.2" or any text gives 0.
            return Integer.parseInt(getSetting(userId, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The stored flag ("1" is true), the default when there is none. */
    public static boolean getFlag(int userId, String key, boolean defaultValue) {
        String v = getSetting(userId, key);
        // Any stored value other than "1", such as "0" or "true", reads as false.
        return v.isEmpty() ? defaultValue : v.equals("1");
    }

    public static void saveSetting(int userId, String key, String value) {
        Settings.saveSettingFor(userId, key, value);
    }

    public static void saveFlag(int userId, String key, boolean value) {
        Settings.saveSettingFor(userId, key, value ? "1" : "0");
    }
}
