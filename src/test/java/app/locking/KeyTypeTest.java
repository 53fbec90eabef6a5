package app.locking;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Daten: keys are listed with their type as a short code (types 0 to 10) and as "name - subtitle".
 */
public class KeyTypeTest {

    @Test
    public void keyListShowsTypeCodeAndName() {
        ArrayList types = KeyType.findAll();
        // Eleven types, read in list order 0 to 10.
        assertEquals(11, types.size());
        assertEquals("(ES) ", ((KeyType) types.get(0)).prefix());
        assertEquals("(HS) Hauptschlüssel", types.get(5).toString());
        // The prefix ends with a space, and toString appends the name to it.
        assertEquals("(Fhrz.) ", ((KeyType) types.get(10)).prefix());

        Key key = new Key();
        key.name = "A1";
        // Without a subtitle only the name is shown, with no " - ".
        assertEquals("A1", key.toString());
        key.subtitle = "Büro";
        assertEquals("A1 - Büro", key.toString());
    }
}
