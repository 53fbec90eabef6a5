package app.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.ComboItem;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Einheiten: the unit list offered in the article dialog is sorted by name (case-insensitive), and
 * units with a plural form give the singular only when asked for it.
 */
public class UnitListTest {

    @Test
    public void unitsAreSortedByNameAndKnowTheirSingular() {
        ArrayList units = UnitAccess.listUnits(true);
        assertTrue(units.size() > 40);
        for (int i = 1; i < units.size(); i++) {
            String before = ((ComboItem) units.get(i - 1)).label;
            String after = ((ComboItem) units.get(i)).label;
            // Equal neighbours pass because of the <= 0. The message names the pair that broke the
            // order.
            assertTrue(before + " / " + after, before.compareToIgnoreCase(after) <= 0);
        }

        // The boolean picks the form: true gives the singular "Tag", false gives the plural
        // "Tage".
        assertEquals("Tag", UnitAccess.unitLabel(15, true));
        assertEquals("Tage", UnitAccess.unitLabel(15, false));
        // The lookup by label must map "KG" back to unit id 4.
        assertEquals(4, UnitAccess.unitIdOf("KG"));
    }
}
