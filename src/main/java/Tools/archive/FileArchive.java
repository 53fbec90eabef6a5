package Tools.archive;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;

/** 
 * Verwaltung von Dateien zu bestimmten Datensätzen (Objekten). 
 */
public final class FileArchive {
    public File file;
    public int id;
    public int identId;
    public String type;
    private Calendar createdAt;
    public String description;
    public String filename;
    public String fileData;
    
    /**
     * Speichert nur die Daten in der DB.
     * 
     * @param stream Daten der Datei
     * @param length Länge der Datei
     * @param name Dateiname
     * @param type Typ
     * @param ident Id des zugehörigen Objekts
     * @param desc wird nicht verwendet
     */
    public static void saveStream(InputStream stream, int length, 
            String name, String type, int ident, String desc) {
        
        // Objekt anlegen und DB-Id beziehen
        FileArchive fa = new FileArchive();
        fa.type = type;
        fa.identId = ident;
        fa.filename = name;
        fa.description = null;
        // save() inserts the row first, because the binary UPDATE below needs the assigned ID.
        fa.save();
        int faId = fa.id;

        // Verbindung zur DB verwenden
        DbQuery q = Main.getSecondaryConnection();
        
        try {
            PreparedStatement st = null;
            try {
                st = q.getConnection().prepareStatement(
                    "UPDATE FILE_ARCHIVE SET file_data = ?"
                    + " WHERE ID =" + faId);
                // length must match the number of bytes the stream supplies.
                st.setBinaryStream(1, stream, length);
                // Exceptions are only logged, so the caller cannot tell whether the data was
                // written.
                st.executeUpdate();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (st != null) {
                        st.close();
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * Aktualisiert die bestehenden Daten in der DB oder erzeugt einen 
     * neuen Eintrag.
     */
    public void save() {
        InsertUpdateQuery image = new InsertUpdateQuery(id, "FILE_ARCHIVE");

        image.put("ID_IDENT", identId);
        image.put("TYP", type);
        image.put("FILENAME", filename);
        image.put("DESCRIPTION", description);
        // The creation time is set and written only once, for a record that has none yet. Records
        // loaded by queryList keep their stored value.
        if (null == createdAt) {
            createdAt = Calendar.getInstance();
            image.put("HINZUGEFUEGT", createdAt, true);
        }        

        // Objekt speichern
        id = image.getId();        
    }
    
    /**
     * Läd Inhalt einer Datei in die DB hoch.
     * 
     * @param f hochzuladende Datei
     * @return false, wenn keine Datei angegeben ist oder das Hochladen fehlschlägt, sonst true
     */
    public boolean uploadFile(File f) {
        if (f == null) {
            return false;
        }
        
        // Nur reguläre Dateien hochladen
        if (!f.isFile())  {
            return false;
        }
        
        // Without a filename the record is saved first. This also inserts a new row if id is still
        // 0.
        if (filename == null) {
            filename = f.getName();
            save();
        }
        
        // Verbindung zur DB verwenden
        DbQuery q = Main.getSecondaryConnection();
        
        // FileInputStream wird kurzzeitig gehalten
        FileInputStream fis = null;
        
        try {
            // FileInputStream erzeugen
            fis = new FileInputStream(f);

            PreparedStatement st = null;
            try {
                st = q.getConnection().prepareStatement(
                    "UPDATE FILE_ARCHIVE SET file_data = ?"
                    + " WHERE ID =" + id);
                // The cast truncates file sizes above Integer.MAX_VALUE.
                st.setBinaryStream(1, fis, (int)(f.length()));
                st.executeUpdate();
            } catch (Exception ex) {
                // A failed upload gives false, as do null or a non-regular file.
                return false;
            } finally {
                try {
                    if (st != null) {
                        st.close();
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {
            }
        }
        return true;
    }

    /**
     * Löscht alle Einträge zu einem Objekt und Typ.
     *
     * @param ident Anknüpfungspunkt der Datei
     * @param type Gruppe von FILE-Einträgen
     */
    public static void deleteByIdent(int ident, String type) {
        DbQuery conn = Main.getSecondaryConnection();
        // type is escaped by doubling quotes because it is put straight into the SQL literal;
        // ident is an int.
        conn.executeSqlLogged("DELETE FROM FILE_ARCHIVE WHERE id_ident="+ ident
            + " AND typ='" + escapeSql(type) + "'");
    }

    /**
     * Findet die FileArchive-Einträge in der DB, die zu einem Objekt (bestimmt
     * durch Objekt-ID und Typ) gehören.
     *
     * @param type Gruppe von FILE-Einträgen
     * @param ident Id, an die eine Datei gehängt ist
     * @param withData Sollen die Daten oder nur der Verweis gelesen werden?
     * @return Liste von FileArchive zur Weiterverarbeitung
     */
    public static ArrayList findByIdent(String type, int ident, boolean withData) {
        String queryStr;
        queryStr = "SELECT * FROM FILE_ARCHIVE WHERE id_ident=" + ident
                + " AND typ='" + escapeSql(type) + "'";

        return queryList(queryStr, withData);
    }

    /**
     * Erzeugt aus einem DB-Eintrag ein FileArchive-Objekt.
     * @param id  Id in der Datenbank
     * @param withData Sollen die Daten geladen werden?
     * @return Benötigtes FileArchive oder null bei Problemen
     */
    public static FileArchive findById(int id, boolean withData) {
        String queryStr;
        queryStr = "SELECT * FROM FILE_ARCHIVE WHERE ID=" + id;
        try {
            // If there is no match, get(0) throws and the method returns null.
            return (FileArchive) queryList(queryStr, withData).get(0);
        } catch (Exception e) {
            return null;
        }
    }
    
    private static ArrayList queryList(String queryStr, boolean withData) {
        // Verbindung zur DB verwenden
        DbQuery c = Main.getSecondaryConnection();
        c.executeSqlLogged(queryStr);

        ArrayList list = new ArrayList();
        
        while (c.nextRow()) {
            FileArchive archive = new FileArchive();
            archive.id = c.getIntField("ID");
            archive.identId = c.getIntField("ID_IDENT");
            archive.type = c.getText("TYP");
            archive.filename = c.getText("filename");
            archive.description = c.getText("DESCRIPTION");
            archive.createdAt = c.getDateCalendar("HINZUGEFUEGT");

            if (withData) {
                // File data is read only on request, so plain listings skip large contents.
                archive.fileData = c.getText("FILE_DATA");
            }
            list.add(archive);
        }
        return list;
    }

    /**
     * Verdoppelt Hochkommas, damit der Wert sicher in ein SQL-Literal passt.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Schreibt den Inhalt eines Archiveintrags in eine Datei.
     *
     * @param file Zieldatei
     * @param fileId Id des Eintrags in der DB
     * @return immer true
     */
    public static boolean downloadFile(File file, int fileId) {
        // Verbindung zur DB verwenden
        DbQuery q = Main.getSecondaryConnection();

        try {
            Statement stmt = q.getConnection().createStatement();
            ResultSet rs = stmt.executeQuery(
                    "SELECT file_data FROM FILE_ARCHIVE WHERE id=" + fileId);

            if (rs.next()) {
                InputStream inputStream = rs.getBinaryStream("file_data");
                FileOutputStream fos = new FileOutputStream(file);

                byte[] buffer = new byte[16 * 1024];
                int read;
                // Reading stops at end of stream (-1). If nothing is found or file_data is null,
                // the target file is not written.
                while ((read = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
                inputStream.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Ermittelt den ursprünglichen Dateinamen eines Archiveintrags.
     *
     * @param fileId Id des Eintrags in der DB
     * @return Dateiname oder null
     */
    public static String getFileName(int fileId) {
        DbQuery q = Main.getSecondaryConnection();
        q.setSqlStatement("SELECT filename FROM FILE_ARCHIVE WHERE id=" + fileId);
        q.executeCurrent();

        if (q.nextRow()) {
            return q.getText("filename");
        }
        return null;
    }
}
