package Tools.appointments;

import Control.Main;
import Control.data.DbQuery;

import java.util.ArrayList;

/**
 * Eine verlinkung zu einem anderen Datensatz.
 */
public final class AppointmentLink {

  /**
   * The id of the linked object. This value depends on the selected object type.
   */
  public int objectId;

  /**
   * 1=kontakt, 2=tier, 3=mitarbeiter, 4=paarung
   */
  public int objectType;

  /**
   * Der Termin, zu dem dieser Eintrag gehört.
   */
  public int appointmentId;

  /**
   * The primary key of this entry.
   */
  public int id;

  /**
   * Used only when loading rows; the remaining fields are filled in by queryLinks.
   */
  private AppointmentLink(int objectType) {
    super();
    this.objectType = objectType;
  }

  /**
   * Baut eine Verlinkung für ein neues Objekt auf.
   * 
   * @param objectType The object type.
   * @param objectId The object id.
   */
  public AppointmentLink(int objectType, int objectId) {
    super();
    this.objectType = objectType;
    this.objectId = objectId;
  }

  /**
   * Loads all links for the given appointment id.
   */
  public static ArrayList loadLinksForAppointment(int appointmentId) {
    // The id is concatenated straight into the SQL text, so it must be a real int appointment id.
    String sql = "SELECT * FROM TERMINE_LINKS WHERE ID_TERMIN=" + appointmentId;
    return queryLinks(sql);
  }

  /**
   * Fetches the links selected by the given query from the database.
   */
  private static ArrayList queryLinks(String sql) {
    // Uses the shared connection from Main; the rows are read right after the query runs.
    DbQuery dq = Main.getConnection();
    dq.executeSqlLogged(sql);
    ArrayList result = new ArrayList();

    AppointmentLink ak;
    while (dq.nextRow()) {
      int objectType = dq.getIntField("OBJEKT_TYP");
      ak = new AppointmentLink(objectType);
      ak.id = dq.getIntField("ID");
      ak.objectId = dq.getIntField("ID_OBJEKT");
      ak.appointmentId = dq.getIntField("ID_TERMIN");
      result.add(ak);
    }

    return result;
  }

  /**
   * The cached toString() text.
   */
  private String text;

  @Override
  public final String toString() {
    // The text is worked out once and cached, so later changes to objectType or objectId do not
    // update it.
    if (text == null) {
      Object object = null;
      // Types 5 to 8 are also handled here, beyond the four listed on objectType; unknown types
      // fall through to the not-found text.
      if (objectType == 1) {
        object = app.contacts.AppUtils.findContactById(objectId);
      } else if (objectType == 2) {
        object = app.animal.AnimalRecords.findById(objectId);
      } else if (objectType == 3) {
        object = app.model.employee.Employee.findById(objectId);
      } else if (objectType == 4) {
        object = app.animal2.Mating.findById(objectId);
      } else if (objectType == 7) {
        object = app.article.model.Article.findById(objectId);
      } else if (objectType == 5) {
        object = estate.maintenance.Property.findById(objectId);
      } else if (objectType == 6) {
        object = app.vehicle2.Vehicle.findById(objectId);
      } else if (objectType == 8) {
        object = app.billing.documents.Document.findById(objectId);
      }

      if (object != null) {
        text = String.valueOf(object);
      } else {
        // Also used when the referenced record has been deleted or the type is unknown.
        text = "(Objekt nicht gefunden)";
      }
    }

    return text;
  }

  /**
   * Liefert den Namen des Typs eines Links.
   */
  public static String typeName(int type) {
    if (type == 1) {
      return "Kontakte";
    }
    if (type == 2) {
      return "Tiere";
    }
    if (type == 3) {
      return "Mitarbeiter";
    }
    if (type == 4) {
      return "Paarung";
    }
    if (type == 7) {
      return "Artikel";
    }
    if (type == 5) {
      return "Objekt";
    }
    // The label for type 6 depends on the invoice configuration, so the same link type can show
    // two different names.
    if (type == 6) {
      if (billing.invoice.InvoiceConfig.isRoleEight()) {
        return "Rep.-Objekt";
      }
      return "Kfz.";
    }
    if (type == 8) {
      return "Faktura-Dokument";
    }

    return null;
  }

  /**
   * Erzeugt eine Liste aller auswählbaren Link-Types (Kategorien).
   */
  public static ArrayList listLinkTypes() {
    ArrayList list = new ArrayList();
    addLinkType(1, list);

    if (Main.getRuntimeMode().hasModule("Breeder")) {
      addLinkType(2, list);
      addLinkType(4, list);
    }

    if (Main.getRuntimeMode().hasModule("Faktura")) {
      addLinkType(3, list);
    }

    // Both the Faktura and Test modules add type 3, so when both are active the list holds it
    // twice.
    if (Main.getRuntimeMode().hasModule("Test")) {
      addLinkType(3, list);
    }

    return list;
  }

  private static void addLinkType(int type, ArrayList list) {
    // Each combo item carries the type number as its value and typeName as its label.
    list.add(new app.model.ComboItem(type, typeName(type)));
  }
}
