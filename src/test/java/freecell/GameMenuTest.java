/*
 * Tests the game menu that FIRE opens on the main screen: its entries in order, Cancel, the Help
 * alert, Exit, and dealing or refusing a number through Select a game. One test builds a
 * MenuScreen directly to check that sub-menu entries report their own actions. Each test starts a
 * fresh MIDlet through Host.
 */
package freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class GameMenuTest
{
	@Test
	public void listsItsEntriesAndCancelKeepsIt() throws Exception
	{
		Host.press(Host.start(), MainMenu.FIRE);
		List menu = (List) Host.waitFor(List.class);
		String[] entries = {"New Game", "Select a game", "Help", "Exit", "More"};
		assertEquals(entries.length, menu.size());
		for(int i=0; i<entries.length; i++)
			assertEquals(entries[i], menu.getString(i).trim());
		// Cancel must leave the very same List showing.
		Host.command("Cancel");
		assertSame(menu, Host.current());
	}

	@Test
	public void subMenuEntriesGiveTheirOwnActions() throws Exception
	{
		Host.start();
		// A one-element array lets the anonymous listener record the action, since the local it
		// captures must be final.
		final int[] chosen = {-1};
		new MenuScreen(Freecell.display, new MenuListener() {
			public void menuSelection(int action) { chosen[0] = action; }
		}, new String[][] {{"Open", "New Game"}, {"Help", "Exit"}},
			new int[][] {{-1, MenuScreen.MENUACTION_NEWGAME}, {MenuScreen.MENUACTION_HELPER, MenuScreen.MENUACTION_EXIT}});
		// The listener keeps only the last action reported, so the assertion checks what choosing
		// Exit in the sub-menu gave.
		Host.choose("Open");
		Host.choose("Exit");
		assertEquals(MenuScreen.MENUACTION_EXIT, chosen[0]);
	}

	@Test
	public void helpShowsTheKeysUntilDismissed() throws Exception
	{
		Host.press(Host.start(), MainMenu.FIRE);
		Host.choose("Help");
		assertTrue(((Alert) Host.waitFor(Alert.class)).getString().indexOf("'*'") >= 0);
		Host.command(Alert.DISMISS_COMMAND.getLabel());
		Host.waitFor(List.class);
	}

	@Test
	public void exitReturnsToTheMainScreen() throws Exception
	{
		MainMenu main = Host.start();
		Host.press(main, MainMenu.FIRE);
		Host.choose("Exit");
		assertSame(main, Host.waitFor(MainMenu.class));
	}

	@Test
	public void selectedNumberDealsThatGame() throws Exception
	{
		Host.board(1);
		assertEquals(1, Freecell.game.getSeed());
		assertEquals(41, Freecell.game.tableau[0].cardAt(0)); // JD
	}

	@Test
	public void emptyOrOutOfRangeNumberIsRefused() throws Exception
	{
		Host.press(Host.start(), MainMenu.FIRE);
		Host.choose("Select a game");
		GameNumberForm form = (GameNumberForm) Host.waitFor(GameNumberForm.class);
		// The empty string fails to parse, and 0 and 32768 lie just outside the range. Each must
		// raise the alert and come back to the same form.
		String[] refused = {"", "0", "32768"};
		for(int i=0; i<refused.length; i++)
		{
			((TextField) form.get(0)).setString(refused[i]);
			Host.command("OK");
			Host.waitFor(Alert.class);
			Host.command(Alert.DISMISS_COMMAND.getLabel());
			assertSame(form, Host.waitFor(GameNumberForm.class));
		}
		// Since every number was refused, nothing was dealt and the first tableau pile is still
		// empty.
		assertEquals(0, Freecell.game.tableau[0].size());
		Host.command("Back");
		Host.waitFor(List.class);
	}
}
