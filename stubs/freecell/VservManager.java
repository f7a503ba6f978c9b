package freecell;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad service's SDK, which is not rebuilt here. It shows no ad and acts on none of
 * the config table: showAtStart hands over to the main app at once, showAtEnd ends the MIDlet.
 */
public class VservManager
{
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
	}

	public void showAtStart()
	{
		startMainApp = true;
		((Freecell) midlet).constructorMainApp();
		((Freecell) midlet).startMainApp();
	}

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}
