package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves. The game asks for the
 * direct graphics once and ignores it, so the plain Graphics is handed back.
 */
public class DirectUtils
{
	public static Graphics getDirectGraphics(Graphics g)
	{
		return g;
	}
}
