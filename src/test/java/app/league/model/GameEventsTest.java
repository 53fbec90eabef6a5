/*
 * Builds games and a matchday in memory, with no database, and checks per-player event counts, the
 * order of a matchday's entries and which texts count as scores. The event helper fills one
 * GameEvent. The second argument of countEvents picks the player field: 1 for player1, 2 for
 * player2. The two goals give player 9 two counts as player1, and the first goal gives player 7
 * one count as player2.
 */
package app.league.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.coach.ui.TableBuilder;

import org.junit.Test;

/**
 * Spiele: the events of a game give each player's goals, assists and cards; a matchday lists the
 * own game first among its league games; only "home:away" texts count as results.
 */
public class GameEventsTest {

    private static GameEvent event(String type, int minute, int player1, int player2, String value) {
        GameEvent e = new GameEvent();
        e.type = type;
        e.minute = minute;
        e.player1Id = player1;
        e.player2Id = player2;
        e.eventValue = value;
        return e;
    }

    @Test
    public void eventsAreCountedPerPlayer() {
        TeamGame game = new TeamGame();
        game.events.add(event("Tore", 12, 9, 7, "1:0"));
        game.events.add(event("Tore", 55, 9, 0, "2:0"));
        game.events.add(event("Karten", 60, 7, 0, "Gelbe Karte"));
        game.events.add(event("Wechsel", 70, 14, 9, null));

        assertEquals(2, game.countEvents(9, 1, null, "Tore"));
        assertEquals(1, game.countEvents(7, 2, null, "Tore"));
        // The value filter "Gelbe Karte" matches the card event, where 7 is player1.
        assertEquals(1, game.countEvents(7, 1, "Gelbe Karte", "Karten"));
        assertEquals(1, game.countEvents(9, 2, null, "Wechsel"));
        assertEquals(1, game.countEvents(14, 1, null, "Wechsel"));
    }

    @Test
    public void matchdayListsOwnLeagueGameFirst() {
        // Of the three entries, two remain active, and the own TeamGame comes first even though it
        // was added last.
        Roster matchday = new Roster(3, 1, 5);
        Game other = new Game(1, 3);
        other.artId = 2;
        TeamGame own = new TeamGame();
        own.artId = 2;
        TeamGame cup = new TeamGame();
        cup.artId = 1;
        matchday.entries.add(other);
        matchday.entries.add(cup);
        matchday.entries.add(own);

        assertEquals(2, matchday.getActiveEntries().size());
        assertSame(own, matchday.getActiveEntries().get(0));

        // Only digits joined by a single colon count as a score; "21" and "1:2:3" are rejected.
        assertTrue(TableBuilder.isScore("2:1"));
        assertTrue(!TableBuilder.isScore("21"));
        assertTrue(!TableBuilder.isScore("1:2:3"));
    }
}
