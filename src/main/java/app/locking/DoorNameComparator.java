/*
 * Orders doors by designation with case-sensitive String.compareTo, and a null designation throws.
 */
package app.locking;

import java.util.Comparator;

final class DoorNameComparator implements Comparator
{
	public final int compare( Object arg0, Object arg1 )
	{
		final Door one = (Door)arg0;
		final Door two = (Door)arg1;
		return one.designation.compareTo( two.designation );
	}
}
