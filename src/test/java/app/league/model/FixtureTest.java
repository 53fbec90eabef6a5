package app.league.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Training: the exercises of a session's parts are stored as ids joined by "~" and read back in
 * order; a player's attendance status is looked up from the session's records.
 */
public class FixtureTest {

    @Test
    public void exercisesAndAttendanceOfASession() {
        Fixture session = new Fixture(3);
        session.starters.addAll(Arrays.asList(4, 8, 15));
        session.substitutes.add(16);

        // Group 1 is the starters and group 2 the substitutes, joined by "~" without a trailing
        // separator. An empty group gives "".
        assertEquals("4~8~15", session.joinGroup(1));
        assertEquals("16", session.joinGroup(2));
        assertEquals("", session.joinGroup(3));
        assertEquals(new ArrayList(Arrays.asList(4, 8, 15)), Fixture.parseIds(session.joinGroup(1)));
        assertEquals(new ArrayList(Arrays.asList(16)), Fixture.parseIds("16"));
        // null parses to an empty list.
        assertEquals(0, Fixture.parseIds(null).size());

        PlayerRecord late = new PlayerRecord(23, 1, "~anWesenheit~", 0f);
        late.value = 2;
        session.notes.add(late);
        assertEquals(2, session.getNoteValue(23));
        // -1 for a player without a record in the session.
        assertEquals(-1, session.getNoteValue(42));
    }
}
