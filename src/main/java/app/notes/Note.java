package app.notes;

import Control.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One entry of the notebook (N_NOTIZBUCH). typeFilter is the TYP that the notebook of the running
 * product reads and writes.
 */
public class Note {

    /**
     * Static, so it is shared by every Note; findById does not filter by it.
     */
    public static String typeFilter;

    public int id;
    public String title;
    public String text;

    /** The entry with this id, or null when there is none */
    public static Note findById(int id) {
        String sql = "SELECT ID, TITEL, TEXT FROM N_NOTIZBUCH WHERE ID=?";
        // Uses the secondary connection; the statement and result set are closed by
        // try-with-resources.
        try (PreparedStatement ps = Main.getSecondaryConnection().getConnection().prepareStatement(sql)) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    Note note = new Note();
                    note.id = rs.getInt("ID");
                    note.title = rs.getString("TITEL");
                    note.text = rs.getString("TEXT");
                    return note;
                }
            }
        } catch (SQLException e) {
            // SQL errors are only logged; the caller then gets null, the same as for a missing id.
            System.err.println("SQL-Anfrage:\n" + sql + "\nSQLException: " + e);
        }
        return null;
    }
}
