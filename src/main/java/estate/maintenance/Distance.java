package estate.maintenance;

import Control.Main;
import app.jobs.DistancePanel;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Entfernung und Fahrtzeit zwischen zwei Objekten (R_HM_STRECKEN). Objekt 0 steht für den
 * eigenen Standort.
 */
public final class Distance
  {
    public int id;

    /**
     * Verweise auf die beiden Objekte der Strecke
     */
    public int property1Id, property2Id;

    /**
     * Entfernung in Kilometer
     */
    public BigDecimal km;

    /**
     * Fahrtzeit in Minuten
     */
    public int minutes;



    /**
     * Strecke zur Id oder null, wenn es keine gibt.
     */
    public static Distance find(int id)
      {
        // Ids of zero or less return null without touching the database.
        if (id <= 0) return null;
        return queryFirst("SELECT * FROM R_HM_STRECKEN WHERE ID=?", id, 0);
      }


    /**
     * Strecke zwischen zwei Objekten, gleich in welcher Richtung sie gespeichert ist. Ist sie noch
     * nicht bekannt, wird sie abgefragt; bricht der Benutzer ab, kommt eine Strecke ohne km und
     * Zeit zurück, die nicht gespeichert ist.
     */
    public static Distance findBetween(int propertyA, int propertyB)
      {
        Distance d;

        // The four parameters are bound as a, b, a, b, so a route stored as (A,B) or as (B,A) is
        // found.
        d = queryFirst("SELECT * FROM R_HM_STRECKEN WHERE (ID_OBJEKT1=? AND ID_OBJEKT2=?) OR (ID_OBJEKT2=? AND ID_OBJEKT1=?)",
                propertyA, propertyB);
        if (d != null) return d;

        // Reached only when no route was found. A database error also ends up here, because
        // queryFirst reports it as null.
        d = DistancePanel.showDialog(propertyA, propertyB);
        if (d != null) return d;

        // Fallback route with id 0, km null and minutes 0.
        d = new Distance();
        d.property1Id = propertyA;
        d.property2Id = propertyB;
        return d;
      }


    private static Distance queryFirst(String sql, int a, int b)
      {
        Connection con;
        Distance d;

        con = Main.getSecondaryConnection().getConnection();
        try (PreparedStatement ps = con.prepareStatement(sql))
          {
            ps.setInt(1, a);
            // Queries with one parameter (find) ignore b. The route query needs b, a, b in slots 2
            // to 4.
            if (ps.getParameterMetaData().getParameterCount() > 1)
              {
                ps.setInt(2, b);
                ps.setInt(3, a);
                ps.setInt(4, b);
              }
            try (ResultSet rs = ps.executeQuery())
              {
                if (!rs.next()) return null;
                d = new Distance();
                d.id = rs.getInt("ID");
                d.property1Id = rs.getInt("ID_OBJEKT1");
                d.property2Id = rs.getInt("ID_OBJEKT2");
                d.km = rs.getBigDecimal("KM");
                d.minutes = rs.getInt("MINUTEN");
                return d;
              }
          }
        catch (SQLException ex)
          {
            // Errors are printed and then reported the same way as "not found".
            System.err.println("SQLException: " + ex);
            return null;
          }
      }
  }
