package Tools.attribute;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;

/**
 * Eine Attribut-Kategorie, die spezifische oder globale Gültigkeit haben kann.
 */
public final class AttributeCategory {

    /**
     * Interner eindeutiger Identifikator der Kategorie.
     */
    public int id;

    /**
     * Bezeichnung der Kategorie.
     */
    public String name;

    /**
     * Statische Methode zum Speichern einer Bewertungskategorie oder 
     * Eigenschaft in der DB.
     * 
     * @param identifier Id der Kategorie oder 0 für neu anzulegen
     * @param name Name der Kategorie
     * @param type Typ (1 = Eigenschaft, 2 = Bewertungs-Kategorie)
     * @param identType Wert für IDENT
     * @param identId Wert für SUBIDENT
     */
    public static void save(int identifier, String name, int type,
            int identType, int identId) {
        InsertUpdateQuery q = new InsertUpdateQuery(identifier, "ATTRIBUT_KATEGORIEN");

        q.put("BEZEICHNUNG", name);
        // IDENT, SUBIDENT and TYP are written only when a new row is inserted. For an existing
        // category, only the name changes.
        if (identifier <= 0) {
            // nur für neue Kategorie nötig
            q.put("IDENT", identType);
            q.put("SUBIDENT", identId, true);
            q.put("TYP", type);
        }
        // getId() carries out the insert or update; the returned ID is not used.
        q.getId();
    }

    /**
     * Statische Methode zum Anzeigen eines Typmnemonics.
     * @param type die Konstante
     * @return "Eigenschaft", "Bewertungs-Kategorie" oder "unbekannter Attributtyp"
     */
    public static String typeLabel(int type) {
        if (type == 1) {
            return "Eigenschaft";
        } else if (type == 2) {
            return "Bewertungs-Kategorie";
        }
        return "unbekannter Attributtyp";
    }
    
    /**
     * Statische Methode zum Laden einer Kategorienliste.
     * 
     * @param type Typ (1 = Eigenschaft, 2 = Bewertungs-Kategorie)
     * @param identType wird nicht ausgewertet
     * @param identValue Wert für SUBIDENT
     * @return Liste der AttributeCategory-Objekte als ArrayList
     */
    public static ArrayList loadCategories(int type, int identType, int identValue) {
        ArrayList categories = new ArrayList();
        
        DbQuery categoryQuery = Main.getSecondaryConnection();
        // IDENT is fixed at 1, matching the ident that AttributeListPanel.setContext sets. Rows
        // with SUBIDENT NULL are global and appear for every identValue.
        String queryStr = "SELECT * FROM ATTRIBUT_KATEGORIEN WHERE TYP="
                + type + " AND IDENT=1"
                + " AND (SUBIDENT=" + identValue + " OR SUBIDENT IS NULL)";
        categoryQuery.executeSqlLogged(queryStr);
        
        while (categoryQuery.nextRow()) {
            AttributeCategory category = new AttributeCategory();
            category.id = categoryQuery.getIntField("ID");
            // These fields are read but their values are not kept.
            categoryQuery.getIntField("IDENT");
            categoryQuery.getIntField("SUBIDENT");
            categoryQuery.getIntField("TYP");
            category.name = categoryQuery.getText("BEZEICHNUNG");
            categories.add(category);            
        }
        return categories;
    }
    
    /**
     * @return Name der Kategorie als Zeichenkette
     */
    @Override
    public String toString() {
        return name;
    }
}
