package activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.contacts.AppUtils;

import org.junit.Test;

/**
 * Licence entry: a serial that is not well formed is refused before the activation service is
 * asked, online (result 1 = invalid) and offline (checksum not confirmed).
 */
public class SerialRefusalTest {

    @Test
    public void malformedSerialIsRefused() {
        // Both a malformed serial and a null serial give result 1, the code for an invalid serial.
        assertEquals(1, AppUtils.activateSerial("abc-123", "Max Muster", "max@example.org", false));
        assertEquals(1, AppUtils.activateSerial(null, "Max Muster", "max@example.org", false));
        // A serial that is not well formed never passes the checksum check, whatever checksum is
        // passed.
        assertFalse(AppUtils.checkSerialChecksum("abc-123", "0000"));
        assertFalse(AppUtils.checkSerialChecksum("ABCD-EFGH-1234", ""));
    }
}
