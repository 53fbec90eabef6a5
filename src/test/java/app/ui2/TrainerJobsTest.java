package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Control.Main;
import Control.TestApp;
import Control.data.DbQuery;
import app.league.model.FieldEntry;
import app.league.model.Player;
import app.league.model.TrainerDetails;
import app.ui.ModuleRegistry;

/** Product 12 (Trainer), from the program's start: players of the team, the team settings. */
public class TrainerJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        assertNotNull(TestApp.startDemo(12));
    }

    private static void setText(Object frame, String field, String text) throws Exception {
        Field f = frame.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((JTextField) f.get(frame)).setText(text);
    }

    /** Team: a player entered in the roster form and saved is read back with the team's players. */
    @Test
    public void playerSavedAndReadBack() throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                RosterFrame frame = (RosterFrame) ModuleRegistry.openAndGetFrame(RosterFrame.class, true);
                frame.newPlayerButtonActionPerformed(null);
                setText(frame, "firstNameField", "Max");
                setText(frame, "lastNameField", "Testspieler");
                frame.savePlayerButtonActionPerformed(null);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        boolean found = false;
        for (Object o : Player.loadByTeam(FieldEntry.getInstance().currentTeamId)) {
            Player p = (Player) o;
            found |= "Testspieler".equals(p.lastName) && "Max".equals(p.firstName);
        }
        assertTrue("player in the team", found);
    }

    /** Einstellungen: the league settings are saved and read back, and the main connection stays usable. */
    @Test
    public void teamSettingsSavedAndReadBack() throws Exception {
        TrainerDetails league = FieldEntry.getInstance().currentLeague;
        league.leagueName = "Kreisliga A";
        league.matchDays = 18;
        league.save();
        DbQuery q = Main.getConnection().copy();
        q.executeSqlLogged("SELECT LIGANAME, SPIELTAGE FROM TR_TRAINERDETAILS WHERE ID=" + league.recordId);
        assertTrue(q.nextRow());
        assertEquals("Kreisliga A", q.getText("LIGANAME"));
        assertEquals(18, q.getIntField("SPIELTAGE"));
        Main.getConnection().executeSqlLogged("SELECT ID FROM TR_TRAINERDETAILS");
        assertTrue("main connection still open", Main.getConnection().nextRow());
    }
}
