package app.dates.model;

import Control.Main;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The colours of the appointment types (type key -> Color), shared by the calendar and the colour
 * settings. On first use it is filled with the current user's settings from DATE_COLORSETTINGS;
 * the settings frame refills it.
 */
public final class ParamCache {

    private static HashMap<Object, Object> cache;

    private ParamCache() {
    }

    /**
     * Loads once per run and keeps the map even when loading fails. A failed load leaves the map
     * empty, and later calls do not retry. Synchronized so two first callers cannot both query.
     */
    public static synchronized HashMap<Object, Object> getCache() {
        if (cache == null) {
            cache = new HashMap<>();
            try (PreparedStatement ps = Main.getConnection().getConnection().prepareStatement(
                    "SELECT TYPEOFDATEAPPELLATION, COLORRGB FROM DATE_COLORSETTINGS WHERE USERID = ?")) {
                ps.setInt(1, Main.getCurrentUserId());
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        // A later row with the same type name replaces the earlier colour. new
                        // Color(int) reads the packed RGB value and ignores alpha.
                        cache.put(rs.getString(1), new Color(rs.getInt(2)));
                    }
                }
            } catch (SQLException | NullPointerException e) {
                System.err.println("Terminfarben nicht geladen: " + e);
            }
        }
        return cache;
    }
}
