package app.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Sync-Admin: device passwords are stored as salted hash; only the right password verifies and the
 * same password gets a different salt each time.
 */
public class PasswordHashTest {

    @Test
    public void onlyTheRightPasswordVerifies() {
        PasswordHash first = new PasswordHash("pw1");
        PasswordHash second = new PasswordHash("pw1");

        assertTrue(PasswordHash.verifyPassword("pw1", first.getHash(), first.getSalt()));
        assertFalse(PasswordHash.verifyPassword("pw2", first.getHash(), first.getSalt()));
        // Both objects hash "pw1", so differing salts and hashes show that each construction draws
        // a fresh salt and does not reuse one.
        assertNotEquals(first.getSalt(), second.getSalt());
        assertNotEquals(first.getHash(), second.getHash());
    }
}
