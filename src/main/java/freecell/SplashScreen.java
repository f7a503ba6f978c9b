/*
 * Shows the title centred on a full-screen green panel. Meanwhile its own thread sleeps 1.5
 * seconds and then calls the MIDlet's splashScreenDone, even if the sleep is interrupted.
 */
package freecell;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The first screen of Freecell.startMainApp. After a short pause it hands over to
 * Freecell.splashScreenDone.
 */
final class SplashScreen extends Canvas implements Runnable
{
	private Freecell midlet;

	SplashScreen(Freecell midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	protected final void paint(Graphics g)
	{
		g.setColor(0, 127, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		g.drawString("Freecell", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
	}

	public final void run()
	{
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}
		// This runs on the splash thread, not on the UI event thread.
		midlet.splashScreenDone();
	}
}
