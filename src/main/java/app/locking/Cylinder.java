/*
 * Maps rows of SV_ZYLINDER to objects with public fields and writes them back. save hands every
 * field to InsertUpdateQuery and keeps the id it returns. Each finder builds SQL by joining a
 * number onto the query text and passes it to query, which reads every row on the secondary
 * connection into a new list. toString builds a label and runs a locking-system lookup when a
 * system id is set.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import java.util.ArrayList;

public final class Cylinder 
	   
{
	public int id;
	public int lockSystemId;
	public String name;
	public String additionalName;
	public String remarks;
	public String length;
	public String type;
	public String color;
	public String schedulePosition;
	public String closingNumber;
	public String supplier;
	public String articleNumber;
	
	// ========================================================================
	// Convenience-Methoden
	
	public final void save()
	{
		InsertUpdateQuery query = new InsertUpdateQuery( id, "SV_ZYLINDER" );
		query.put( "ID_SCHLIESSANLAGE", lockSystemId, true );
		query.put( "BEZEICHNUNG", name );
		query.put( "ZUSATZBEZEICHNUNG", additionalName );
		query.put( "BEMERKUNGEN", remarks );
		query.put( "LAENGE", length );
		query.put( "TYP", type );
		query.put( "FAERBUNG", color );
		query.put( "SCHLIESSPLAN_POSITION", schedulePosition );
		query.put( "SCHLIESSUNGSNR", closingNumber );
		query.put( "LIEFERANT", supplier );
		query.put( "ARTIKELNUMMER", articleNumber );
		// id takes the value returned by getId, so the object carries that row id after saving.
		id = query.getId();
	}
	
	// ========================================================================
	// Datenbank
	
	private static ArrayList query( String sql ) {
	
		// Runs on the secondary connection and reads every row before returning.
		final DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged( sql );
		ArrayList result = new ArrayList();
		
		while( query.nextRow() ) {
			final Cylinder cylinder = new Cylinder();
			cylinder.id = query.getIntField( "ID" );
			// The locking-system id is read with getPositiveInt, while the row's own ID is read
			// with getIntField.
			cylinder.lockSystemId = query.getPositiveInt( "ID_SCHLIESSANLAGE" );
			cylinder.name = query.getText( "BEZEICHNUNG" );
			cylinder.additionalName = query.getText( "ZUSATZBEZEICHNUNG" );
			cylinder.remarks = query.getText( "BEMERKUNGEN" );
			cylinder.type = query.getText( "TYP" );
			cylinder.length = query.getText( "LAENGE" );
			cylinder.color = query.getText( "FAERBUNG" );
			cylinder.schedulePosition = query.getText( "SCHLIESSPLAN_POSITION" );
			cylinder.closingNumber = query.getText( "SCHLIESSUNGSNR" );
			cylinder.supplier = query.getText( "LIEFERANT" );
			cylinder.articleNumber = query.getText( "ARTIKELNUMMER" );
			result.add( cylinder );
		}
		return result;
	}
		
	public static Cylinder findById( int id ) {
	
		final String sql = "SELECT * FROM SV_ZYLINDER WHERE ID=" + id;
		try {
			// Returns null both when no row matches, because get(0) throws on an empty list, and
			// when any other exception occurs.
			return (Cylinder)query( sql ).get( 0 );
		}
		catch( Exception e ) {
			return null;
		}
	}
	
	public static ArrayList findAll() {
	
		final String sql = "SELECT * FROM SV_ZYLINDER";
		return query( sql );
	}
	
	public static ArrayList findByLockSystem( int systemId ) {	
		final String sql = "SELECT * FROM SV_ZYLINDER WHERE ID_SCHLIESSANLAGE=" + systemId;
		return query( sql );
	}
	
	public static ArrayList findByKey( int keyId ) {
	
		// Joins through SV_V_SCHLUESSEL_ZYLINDER to return the cylinders linked to one key.
		String sql = "SELECT t.* FROM SV_ZYLINDER t, SV_V_SCHLUESSEL_ZYLINDER s WHERE s.ID_ZYLINDER = t.ID AND s.ID_SCHLUESSEL = "
			+ keyId; 
		return query( sql );
	}
	
	public static ArrayList findByGroup( int groupId ) {
	
		// Joins through SV_V_ZYLINDER_SCHLIESSGRUPPE to return the cylinders linked to one group.
		String sql = "SELECT z.* FROM SV_ZYLINDER z, SV_V_ZYLINDER_SCHLIESSGRUPPE s WHERE s.ID_ZYLINDER = z.ID AND s.ID_SCHLIESSGRUPPE = "
			+ groupId;
		return query( sql );
	}
	
	// ========================================================================
	// Methoden
	
	public final String toString() {
	
		String label = name;
		// name and additionalName are used without a null check, so a hand-built cylinder must set
		// them before toString. For example, "Haupt", "A" and a system named "Nord" give "Haupt -
		// A (Nord)".
		if( !additionalName.isEmpty() ) {
			label += " - " + additionalName;
		}
		if( lockSystemId > 0 ) {
			// Every call with a positive system id runs a database lookup, and an empty system
			// name adds nothing.
			LockingSystem system = LockingSystem.findById( lockSystemId );
			if( system != null && !system.name.isEmpty() ) {
				label += " (" + system.name + ")";
			}
		}
		return label;
	}
}
