/*
 * Opens a JDBC connection, by default through the Firebird driver, and turns failures into German
 * hints for the user that are appended to a LineBuilder. connect() makes up to three attempts
 * through openConnection(), which first checks the local database file (unless Main reports a
 * server configuration) and the URL, then uses DriverManager. Each successful attempt registers
 * the instance in a static list, so that close() and closeAll() can release it later. URL,
 * credentials and file path must be set through the setters before connect() is called.
 */
package Control.data;

import Control.Main;
import app.text.LineBuilder;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.firebirdsql.jdbc.FBDriver;

public class DbConnection
{
	/**
	 * When true, DbQuery.ensureConnected returns at once without testing or reopening the
	 * connection.
	 */
	public boolean validated = false;
    private String driverClass;
    private String url;
    private String user;
    private String password;
    private Connection connection;
    /**
     * Created anew on each successful connect; subclasses run their SQL through it.
     */
    protected Statement statement;
    private String databaseFile;

    
    /**
     * Shared by all instances and used only to avoid printing the same error to stderr twice in a
     * row.
     */
    private static String lastError;
    
    /**
     * Holds instances whose openConnection succeeded; close() removes them again.
     */
    private static final ArrayList openConnections = new ArrayList();

    public final boolean connect(LineBuilder sb)
    {
        // A driver class set before connect is kept; only null falls back to the Firebird driver.
        if (driverClass ==  null)
        {
            driverClass = "org.firebirdsql.jdbc.FBDriver";
        }

        // The body runs with tries going 3→2, 2→1 and 1→0, so there are three attempts. Each
        // failed attempt appends its hint again, so after three failures the same hint appears
        // three times in sb.
        int tries = 3;
        String error = null;

        //Connect 3 times before returning an error
        do
        {
        	tries--;

	    	error = openConnection();

	        //Success
	        if (error == null)
	        {
	        	return true;
	        }

	        // On the first failure lastError is null, so equals is false and the message is
	        // printed.
	        if (!error.equals(DbConnection.lastError)) {
	        	System.err.println(error);
	        }
	        DbConnection.lastError = error;
	        
	        //Process errormessages
	        //Mixed version 32-bit and 64-bit
	        if (error.contains("64-bit"))
	        {
	        	// Only the first branch whose substring matches applies; an error containing both
	        	// "64-bit" and "Jaybird" gets only the 64-bit text.
	        	sb.addLine("Sie verwenden eine 64-bit-Java-Version." +
	        				"\nBei der vorhandenen Programm-Installation handelt es sich jedoch um die 32-bit Version." +
	        				"\nBitte installieren Sie ein volles Update von www.vendor.example/Updates oder" + 
	        				"\ninstallieren Sie das Programm in einer AKTUELLEN Version neu." +
	        				"\n(Eventuell vorhandene Daten bleiben dabei erhalten)");
	        }
			else if (error.contains("already opened"))
			{
				sb.addLine("Es wird bereits auf die Datenbank zugegriffen." +
					"\nIn der Einzelplatzversion können nicht mehrere Programm-Instasnzen gleichzeitig auf die Datenbank zugreifen.");
			}
			else if (error.contains("\"psf\""))
			{
				sb.addLine("Diese Version kann auf MacOS unter Parallels nicht gestartet werden.");
			}
	        else if ((error.contains("Jaybird")
	        	|| (error.contains("EmbeddedGDSImpl")))) {
		        sb.addLine("Die Programmbibliothek, die die Verbindung zur Datenbank ermöglicht, konnte nicht geladen werdn." +
		             "\nVermutliche liegt ein 32/64-bit-Konflikt vor." +
		             "\nBitte installieren Sie ein volles Update von www.vendor.example/Updates oder" + 
		             "\ninstallieren Sie das Programm in einer AKTUELLEN Version neu." +
		             "\n(Eventuell vorhandene Daten bleiben dabei erhalten)");
	        }
	        else if (error.contains("cannot attach to password database"))
	        {
		        sb.addLine("Die Firebird-Installation ist fehlerhaft." +
		          "\nStellen Sie sicher, dass Firebird nicht in einem virtuellen Ordner installiert wurde" +
		             "\n(z.B. C:\\Programme unter Vista/Win7)");
	        }
			else if (error.contains("unsupported on-disk structure"))
			{
				sb.addLine("Die Datenbank-Datei kann mit der aktuell verwendeten Firebird-Version nicht gelesen werden." + 
				        "\nStellen Sie sicher, dass Sie eine aktuelle Firebird-Version verwenden" +
				        "\nund kein (veralteter) Interbase-Datenbankserver auf dem System aktiv ist.");
			}
	        else if (error.contains("Unable to complete network request"))
	        {
	        	if (error.contains("localhost"))
	        	{
		        	sb.addLine("Vermutlich ist der Firebird-Server nicht gestartet worden.");
	        	}
	        	else
	        	{
		        	sb.addLine("Der Firebird-Server wurde nicht im Netzwerk gefunden." +
		        		"\nStellen Sie sicher, dass Firebird auf dem Server läuft und" +
		        		"\nnicht von einer Firewall geblockt wird.\n");
	        	}
	        }
	        else if (error.contains("Datenbankdatei"))
	        {
	        	// Matches the two German messages that openConnection returns from its file
	        	// checks; the raw message is shown together with the configured path.
	        	sb.addLine(error);
	        	if (this.databaseFile != null)
	        	{
		        	sb.addLine("\nDatenbankdatei: " + this.databaseFile);
	        	}
	        }
			else if (error.contains("database file appears corrupt"))
			{
				sb.addLine("Die Datenbankdatei ist beschädigt.");
			}
	        else if (error.contains("timeout"))
	        {
		        sb.addLine("Der Firebird-Server antwortet nicht auf die Anfrage.");
	        }
			else if (error.contains("is not a valid database"))
			{
				sb.addLine("Die Datenbankdatei ist nicht in einem gültigen Format");
			}
		} while (tries > 0);

        //Failed to open connection 3 times, return errormessage
    	sb.addLine("\nURL: " + this.url + "\n");
        // The loop leaves only after the third failure, so error is non-null here. The causes
        // listed depend on whether a server is configured.
        if (error.contains("I/O"))
        {
        	sb.addLine("\nProblem: Datei kann nicht geöffnet werden");
        	sb.addLine("\nMögliche Ursachen:\n");
    		if (Main.isServerConfigured())
    		{
            	sb.addLine("- die Angaben in der Datei Netzwerkversion.ini sind fehlerhaft");
    		}
    		else
    		{
            	sb.addLine("\n- das Programm läuft bereits");
    		}
        	sb.addLine("\n- Datenbankdatei befindet sich auf einem Netzlaufwerk bzw. einer Netzwerkfreigabe");
        	sb.addLine("\n- Datenbankdatei ist nicht in einem gültigen Format");
        }

        //letzte errormessage zurückgeben
        sb.addLine("\n\nFehlermeldung:\n" + error);
    	return false;
    }


    /**
     * Returns null on success, otherwise a message that connect() matches by substring. The file
     * checks apply only to a local installation.
     */
    private String openConnection()
    {
 		//Pruefen, ob Datenbankdatei existiert und beschreibbar ist
 		if (this.databaseFile != null
 			&& !Main.isServerConfigured())
 		{
	        File file = new File(this.databaseFile);
	        if (!file.isFile())
	        {
	        	return "Datenbankdatei existiert nicht";
	        }
	        if (!file.canWrite())
	         {
	        	return "Kein Schreibzugriff auf Datenbankdatei möglich";
	         }
 		}
 		if (this.url == null || this.url.isEmpty())
 		{
 			return "Url ist leer";
 		}

        try
        {
            // Creating an FBDriver needs its class to load, so a missing or mismatched native
            // library fails here and is reported through the catch blocks below.
            new FBDriver();
            Class.forName(this.driverClass);

            this.connection = DriverManager.getConnection(this.url, this.user, this.password);

            this.statement = this.connection.createStatement();
            openConnections.add(this);
            return null;//success, no error message
        }
        //can be Class or Driver not found, 64-Bit vs 32-Bit related
        catch (Exception e)
        {
        	return e.getMessage();
        }
        catch (Error e)
        {
        	return e.getMessage();
        }
    }

    public final void close()
    {
    	// If the instance never connected, this does nothing. If close throws, the instance stays
    	// in openConnections.
    	if (this.connection == null) return;

    	try
        {
    		this.connection.close();
    		openConnections.remove(this);
        }
        catch (SQLException e)
        {
            System.out.println("SQLException: " + e);
        }
    }

    public static void closeAll()
    {
    	@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayList<DbConnection> list = new ArrayList();
    	list.addAll(openConnections);
    	for (DbConnection conn : list)
    	{
    		conn.close();
    	}
    }


    public final String getDriverClass()
    {
        return this.driverClass;
    }

    public final void setDriverClass(String driverClass)
    {
        this.driverClass = driverClass;
    }

    public final void setUrl(String url)
    {
    	this.url = url;
    }

    public final String getUrl()
    {
        return this.url;
    }

    public final String getUser()
    {
        return this.user;
    }

    public final void setUser(String user)
    {
        this.user = user;
    }

    public final String getPassword()
    {
        return this.password;
    }

    public final void setPassword(String password)
    {
        this.password = password;
    }

    public final void setCredentials(String user, String password)
    {
       this.user = user;
       this.password = password;
    }

    public final Connection getConnection()
    {
        return this.connection;
    }

    public final void setDatabaseFile(String path)
    {
    	this.databaseFile = path;
    }



	/**
	 * Unlike connect(), this applies no default driver and makes no retries. A null driverClass
	 * makes Class.forName throw, and that ends in false. The connection is not added to
	 * openConnections, so closeAll() does not close it.
	 */
	public final boolean testConnection()
	{
		try
        {
			Class.forName(this.driverClass).newInstance();
			System.err.println(this.url);
			this.connection = DriverManager.getConnection(this.url, this.user, this.password);
			this.statement = this.connection.createStatement();

            return true;
        }
        catch (Exception ex)
        {
            System.err.println(ex);
        }
		return false;
	}

}
