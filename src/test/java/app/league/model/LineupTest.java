package app.league.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Team / Aufstellung: a line-up is read from its stored slots "playerId;x;y", finds the slot of a
 * player, and a moved player is stored back in the same form.
 */
public class LineupTest {

    @Test
    public void slotsAreFoundByPlayerAndStoredBack() {
        Lineup lineup = new Lineup();
        lineup.slots.add(new LineupEntry("7;120;50"));
        // A slot stored with only the player id has x and y of 0.
        lineup.slots.add(new LineupEntry("9"));

        LineupEntry keeper = lineup.findSlot(7);
        assertEquals(120, keeper.getX());
        assertEquals(50, keeper.getY());
        assertEquals(0, lineup.findSlot(9).getX());
        // null for a player without a slot.
        assertNull(lineup.findSlot(11));

        keeper.setX(200);
        // Written back as "id;x;y" with the changed x.
        assertEquals("7;200;50", keeper.toString());
    }
}
