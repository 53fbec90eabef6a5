package collector.model;

import Control.data.InsertUpdateQuery;

import java.util.Calendar;

/**
 * Ein Verleih-Eintrag (Tabelle C_VERLEIH): welches Objekt an wen von wann bis wann verliehen ist.
 */
public final class Loan
{
	public int id;
	public int itemId;
	public String name;
	public Calendar lentFrom;
	public Calendar lentUntil;
	public String remarks;

	/**
	 * Speichert den Eintrag; ein neuer Eintrag (id 0) erhält dabei seine id.
	 */
	public final void save()
	{
		// The query is keyed by the current id. Storing getId back means a new entry keeps its id,
		// so a later save goes to the same row.
		InsertUpdateQuery query = new InsertUpdateQuery(id, "C_VERLEIH");
		query.put("ID_ITEM", (Object) Integer.valueOf(itemId));
		query.put("NAME", (Object) name);
		query.put("VON", (Object) lentFrom);
		query.put("BIS", (Object) lentUntil);
		query.put("BEMERKUNGEN", (Object) remarks);
		id = query.getId();
	}
}
