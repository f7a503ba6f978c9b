/*
 * Tests the main screen and the MIDlet's life cycle through Host. The splash comes before the main
 * screen, and the highlight wraps past both ends. The link entry asks the host to open its URL,
 * and Quit saves a game to the Continue_Game store and ends the MIDlet. Pausing drops
 * Freecell.display until startApp shows the splash again.
 */
package freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest
{
	@Test
	public void startShowsTheSplashThenTheMainScreen() throws Exception
	{
		Host.launch();
		Host.waitFor(SplashScreen.class);
		Host.waitFor(MainMenu.class);
		// The flag shows that startup went through VservManager.showAtStart.
		assertTrue(VservManager.startMainApp);
	}

	@Test
	public void highlightWrapsAtBothEnds() throws Exception
	{
		MainMenu main = Host.start();
		// up from Start Game wraps to Quit, and once more is More
		Host.press(main, MainMenu.UP);
		Host.press(main, MainMenu.UP);
		Host.press(main, MainMenu.FIRE);
		assertTrue(Host.message().endsWith(": " + MainMenu.siteUrl));
		// down from Quit wraps to Start Game
		Host.press(main, MainMenu.DOWN);
		Host.press(main, MainMenu.DOWN);
		Host.press(main, MainMenu.FIRE);
		Host.waitFor(List.class);
	}

	@Test
	public void linkEntryAsksTheHostToOpenItsUrl() throws Exception
	{
		MainMenu main = Host.start();
		Host.press(main, MainMenu.DOWN);
		Host.press(main, MainMenu.FIRE);
		assertTrue(Host.message().endsWith(": http://gamemoreurl.example"));
	}

	@Test
	public void quitSavesTheGameAndEndsTheMidlet() throws Exception
	{
		MainMenu main = Host.start();
		Host.press(main, MainMenu.FIRE);
		// Exit from the game menu returns to the main screen, where UP from the first entry wraps
		// to Quit.
		Host.choose("Exit");
		Host.press(main, MainMenu.UP);
		Host.press(main, MainMenu.FIRE);
		assertNull(MIDletBridge.getMIDletContext(Host.midlet));
		// A single record shows that a game was saved, even though none was dealt.
		assertEquals(1, RecordStore.openRecordStore("Continue_Game", false).getNumRecords());
	}

	@Test
	public void pauseDropsTheDisplayAndResumeStartsTheMainApp() throws Exception
	{
		Host.start();
		MIDletBridge.getMIDletAccess(Host.midlet).pauseApp();
		assertNull(Freecell.display);
		MIDletBridge.getMIDletAccess(Host.midlet).startApp();
		assertNotNull(Freecell.display);
		Host.waitFor(SplashScreen.class);
		Host.waitFor(MainMenu.class);
	}
}
