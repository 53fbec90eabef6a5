package app.contacts.ui;

import java.math.BigDecimal;

/**
 * One place of the postcode quick selection: postcode, place name, region name and coordinates
 * of a GeoName row.
 */
final class CityEntry {

    String postalCode;
    String placeName;
    String name;
    BigDecimal longitude;
    BigDecimal latitude;

    /** e.g. "80331 München (Bayern)" */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (postalCode != null) {
            sb.append(postalCode).append(' ');
        }
        if (placeName != null) {
            sb.append(placeName);
        }
        // An empty region name adds no brackets.
        if (name != null && !name.isEmpty()) {
            sb.append(" (").append(name).append(')');
        }
        // trim drops the trailing blank when only a postcode is set. All fields null give an empty
        // string.
        return sb.toString().trim();
    }
}
