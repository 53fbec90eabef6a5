/*
 * Maps rows of SV_TUEREN to door objects with public fields and saves them back through
 * InsertUpdateQuery, keeping the returned id. Each finder builds SQL, from concatenated numbers or
 * with QueryBuilder for an id list, and passes it to query. query reads every row on the secondary
 * connection and sorts the list by designation with DoorNameComparator. getLocation looks up the
 * building name once and caches it, and toString uses it to build a label with room details.
 */
package app.locking;

import Control.Main;
import Control.data.DbQuery;
import Control.data.InsertUpdateQuery;

import Tools.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;

public final class Door
{
	public int id;
	public int buildingId;
	public int cylinderId;
	public String designation;
	public String remarks;
	public String roomNumber;
	public String roomName;
	public String floor;
	
	// caches
	private String location;
	
	// ========================================================================
	// Speichern
	
	public final void save()
	{
		InsertUpdateQuery query = new InsertUpdateQuery( id, "SV_TUEREN" );
		query.put( "ID_GEBAEUDE", buildingId, true );
		query.put( "ID_ZYLINDER", cylinderId, true );
		query.put( "BEZEICHNUNG", designation );
		query.put( "BEMERKUNGEN", remarks );
		query.put( "RAUM_NR", roomNumber );
		query.put( "RAUM_BEZEICHNUNG", roomName );
		query.put( "STOCKWERK", floor );
		// id takes the value returned by getId, so the object carries that row id after saving.
		id = query.getId();
	}
	
	// ========================================================================
	// Datenbank
	
	private static ArrayList query( String sql ) {
	
		final DbQuery query = Main.getSecondaryConnection();
		query.executeSqlLogged( sql );
		ArrayList result = new ArrayList();
		
		while( query.nextRow() ) {
			final Door door = new Door();
			door.id = query.getIntField( "ID" );
			door.buildingId = query.getPositiveInt( "ID_GEBAEUDE" );
			door.cylinderId = query.getPositiveInt( "ID_ZYLINDER" );
			door.designation = query.getText( "BEZEICHNUNG" );
			door.remarks = query.getText( "BEMERKUNGEN" );
			door.roomNumber = query.getText( "RAUM_NR" );
			door.roomName = query.getText( "RAUM_BEZEICHNUNG" );
			door.floor = query.getText( "STOCKWERK" );
			result.add( door );
		}
		
		// Results come back sorted by designation, whatever ORDER BY the SQL might have used.
		Collections.sort( result, new DoorNameComparator() );
		return result;
	}
	
	public static Door findById( int id ) {
	
		final String sql = "SELECT * FROM SV_TUEREN WHERE ID=" + id;
		try {
			// Returns null both when no row matches, because get(0) throws on an empty list, and
			// when any other exception occurs.
			return (Door)query( sql ).get( 0 );
		}
		catch( Exception e ) {
			return null;
		}
	}
	
	public static ArrayList findAll() {
	
		final String sql = "SELECT * FROM SV_TUEREN";
		return query( sql );
	}
	
	public static ArrayList findByBuilding( int buildingId ) {
	
		final String sql = "SELECT * FROM SV_TUEREN WHERE ID_GEBAEUDE = " + buildingId;
		return query( sql );
	}
	
	public static ArrayList findByBuildingAndLockSystem( int buildingId, int lockSystem ) {
	
		// The inner join with SV_ZYLINDER keeps only doors whose cylinder belongs to the given
		// locking system.
		final String sql = "SELECT t.* FROM SV_TUEREN t, SV_ZYLINDER z WHERE t.ID_ZYLINDER=z.id AND t.ID_GEBAEUDE = " + buildingId + " AND z.ID_SCHLIESSANLAGE = " + lockSystem;
		return query( sql );
	}
	
	public static ArrayList findByCylinder( int cylinderId ) {
	
		final String sql = "SELECT * FROM SV_TUEREN WHERE ID_ZYLINDER = " + cylinderId;
		return query( sql );
	}
	
	public static ArrayList findByLockSystem( int lockSystem ) {
	
		final String sql = "SELECT t.* FROM SV_TUEREN t, SV_ZYLINDER z WHERE t.ID_ZYLINDER = z.ID AND z.ID_SCHLIESSANLAGE = " 
			+ lockSystem;
		return query( sql );
	}
	
	public static ArrayList findByKey( int keyId ) {
	
		// Joins through SV_V_SCHLUESSEL_TUER to return the doors linked to one key.
		final String sql = "SELECT t.* FROM SV_TUEREN t, SV_V_SCHLUESSEL_TUER s WHERE s.ID_TUER = t.ID AND s.ID_SCHLUESSEL = " 
			+ keyId;
		return query( sql );
	}
	
	public static ArrayList findByIds( ArrayList<Integer> ids ) {
	
		QueryBuilder builder = new QueryBuilder( "SV_TUEREN" );
		// Selects all doors whose ID is in the list, using an IN clause built by QueryBuilder.
		builder.addInList( "ID", ids, false );
		final String sql = builder.selectAll();
		return query( sql );
	}
	
	// ========================================================================
	// Methoden
	
	public final String getLocation() {
	
		// The name is looked up only on the first call and never refreshed, so changing buildingId
		// later keeps the old value. "unbekannt" is cached the same way when no building is found.
		if( location == null ) {
			final Building building = Building.findById( buildingId );
			if( building != null ) {
				location = building.name;
			}
			else {
				location = "unbekannt";
			}
		}
		return location;
	}
	
	public final String toString() {
	
		String result = designation;
		// designation, roomName and roomNumber must be non-null. For example, "Eingang", "Lager",
		// "12" and the location "Haus A" give "Eingang (Lager - 12, Haus A)", while a door with no
		// room fields gives "Eingang, Haus A".
		boolean hasRoomIdentifier = !roomName.isEmpty() || !roomNumber.isEmpty();
		
		if( hasRoomIdentifier ) {
			result += " (";
		}
		if( !roomName.isEmpty() ) {
			result += roomName;
		}
		if( !roomNumber.isEmpty() && !roomName.isEmpty() ) {
			result += " - ";
		}
		if( !roomNumber.isEmpty() ) {
			result += roomNumber;
		}
		
		// The location is always added, which may run the building lookup.
		result += ", " + getLocation();
		
		if( hasRoomIdentifier ) {
			result += ")";
		}
		
		return result;
	}
}
