/*
 * Formats a span computed by CalendarPicker.calcInterval as text. With no years and 2 to 24 weeks
 * it shows total days and weeks, e.g. "40 Tage (5 Wo.)". Otherwise it shows years and months, or
 * days alone when both of those are zero.
 */
package Tools.calendarui;

public final class DateInterval {

			public int years;
			public int months;
			public int days;
			public int weeks;
			public int totalDays;

	public final String toString() {
				String result = new String();

				if ((years == 0) && (weeks <= 24) && (weeks > 1)) {
					result = result + totalDays + " Tage (" + weeks + " Wo.)";
				} else {

					if (years > 0) {
						result = result + years
								+ " "
								+ CalendarPicker.strings.getString("Jahre");
						if (months > 0) {
							result = result + ", ";
						}
					}
					if (months > 0) {
						result = result + months + " "
								+ CalendarPicker.strings.getString("Monate");
					} else if ((days > 0) && (years == 0)) {
						result = result + days + " "
								+ CalendarPicker.strings.getString("Tage");
					}
				}

				return result;

			}
	
}
