/*
 * Tracks how many of the DEMO_TOTAL demo starts are used, caching the count stored in the global
 * settings in a static field.
 */
package activation;

import Control.data.Settings;

import Tools.NumberParser;

public final class DemoCounter
{
    public static final int DEMO_TOTAL = 15;
	/**
	 * -1 means not loaded yet.
	 */
	private static int count = -1;
	

	public static int remainingDemoStarts()
	{
		return DEMO_TOTAL - loadDemoCount();
	}

	public static void countDemoStart()
	{
		count = loadDemoCount();
		count++;
		Settings.saveValue("demoCount", count);
		
		DemoStartFrame.close();
	}

	public static boolean hasRemainingStarts()
	{
		if(DEMO_TOTAL - loadDemoCount() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Reads the setting only while count is below zero; afterwards the cached value, as raised by
	 * countDemoStart, is returned.
	 */
	private static int loadDemoCount()
	{
		if(count < 0)
		{
			String countText = Settings.getGlobalString("demoCount", false);
			count = NumberParser.parseInt(countText);
		}
		return count;
	}
}
