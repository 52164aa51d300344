package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, which no registry serves. The vibrator is a
 * device, so startVibra prints one line with its two values instead of vibrating.
 */
public class DeviceControl
{
	public static void startVibra(int freq, long duration)
	{
		System.out.println("Vibra "+freq+" for "+duration+" ms");
	}
	public static void stopVibra()
	{
	}
}
