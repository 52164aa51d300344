package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's tone player, which no registry serves. The speaker is a device,
 * so play prints the tone's frequency and duration instead of sounding it. getState answers 0
 * (playing) until that duration has passed since play or until stop, and 1 (stopped) otherwise.
 */
public class Sound
{
	int freq;
	long duration;
	long playingUntil;

	public Sound(int freq, long duration)
	{
		init(freq, duration);
	}
	public void init(int freq, long duration)
	{
		this.freq=freq;
		this.duration=duration;
	}
	public void play(int loop)
	{
		System.out.println("Sound "+freq+" Hz for "+duration+" ms");
		playingUntil=System.currentTimeMillis()+duration;
	}
	public void stop()
	{
		playingUntil=0;
	}
	public void release()
	{
		stop();
	}
	public int getState()
	{
		return System.currentTimeMillis()<playingUntil ? 0 : 1;
	}
}
