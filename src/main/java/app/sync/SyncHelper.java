/*
 * Static helpers shared by the sync classes: a logger, a statement runner on the secondary
 * database connection, a UTC-shifted timestamp, lenient string parsing, and the fixed program,
 * login and device identity that each request carries. Device name and password are both built
 * from the mutable instanceNumber, so changing it before a request is created changes the
 * credentials that request sends.
 */
package app.sync;

import Control.Main;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.logging.Logger;

public final class SyncHelper
{
    public static final String PREFIX_DEV = "dev";
    public static final String PREFIX_PASSW = "pw";
    public static Logger getLogger()
    {
        return Logger.getLogger(SyncHelper.class.getName());
    }

    public static boolean existsInDatabase(String paramString)
    {
        // Runs the statement for its update count; callers pass an UPDATE, so true means at least
        // one row was changed.
        int affectedRows = Main.getSecondaryConnection().updateCount(paramString);
        if (affectedRows > 0)
        {
            return true;
        }
        return false;
    }
    public static Timestamp currentTimestamp()
    {
        Calendar calendar = Calendar.getInstance();
        // zone offset plus DST offset
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // Example: in a zone at UTC+1 during daylight saving the offset is 3,600,000 + 3,600,000 =
        // 7,200,000 ms, so local 14:00 becomes a Timestamp that prints as 12:00, the UTC
        // wall-clock time.
        Long millis = calendar.getTimeInMillis() - offset;
        return new Timestamp(millis);
    }

    public static int parseIntOrZero(String text)
    {
        if (text == null)
        {
            return 0;
        }
        try
        {
            // Integer.valueOf does not trim, so text such as " 7" and out-of-range text such as
            // "3000000000" both fall to 0.
            return Integer.valueOf(text).intValue();
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public static boolean isBlank(String text)
    {
        if (text != null && !text.trim().isEmpty())
        {
            return false;
        }
        return true;
    }

    public static String getProgramName()
    {
        return "Desktop";
    }

    public static String getAppName()
    {
        return Main.getRuntimeMode().getVersion();
    }
    /**
     * Read at each call of getDeviceName and getDevicePassword; the value 1 yields dev1 and pw1.
     */
    public static int instanceNumber = 1;

    public static String getClientLogin()
    {
        return "test";
    }

    public static String getDeviceName()
    {
        int instance = instanceNumber;
        String deviceName = new StringBuilder(PREFIX_DEV).append(instance).toString();
        return deviceName;
    }

    public static String getDevicePassword()
    {
        int instance = instanceNumber;
        String pwd = new StringBuilder(PREFIX_PASSW).append(instance).toString();
        return pwd;
    }
}
