package freecell;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the MIDlet in MicroEmulator's headless host, each time with a new in-memory record
 * store, and works its screens as a user would.
 */
final class Host
{
	static Freecell midlet;

	/** What the host has shown, among them the URLs that the MIDlet asked it to open. */
	private static final Vector messages = new Vector();

	static {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.addElement(text);
			}
		});
	}

	static void launch() throws Exception
	{
		// the MIDlet of the test before ends in its own host, where it saves its game
		if(midlet != null && MIDletBridge.getMIDletContext(midlet) != null)
			MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
		messages.removeAllElements();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "freecell.Freecell"});
		midlet = (Freecell) MIDletBridge.getCurrentMIDlet();
	}

	static MainMenu start() throws Exception
	{
		launch();
		return (MainMenu) waitFor(MainMenu.class);
	}

	/** Starts the MIDlet and deals the given game through the game menu's "Select a game". */
	static BoardCanvas board(int game) throws Exception
	{
		press(start(), MainMenu.FIRE);
		choose("Select a game");
		((TextField) ((GameNumberForm) waitFor(GameNumberForm.class)).get(0)).setString(String.valueOf(game));
		command("OK");
		return (BoardCanvas) waitFor(BoardCanvas.class);
	}

	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	static Displayable waitFor(Class type) throws InterruptedException
	{
		for(int i=0; i<100 && !type.isInstance(current()); i++)
			Thread.sleep(50);
		if(!type.isInstance(current()))
			throw new AssertionError("expected " + type.getName() + ", showing " + current());
		return current();
	}

	static void press(MainMenu screen, int gameAction)
	{
		screen.keyPressed(screen.getKeyCode(gameAction));
	}

	/** Presses the keys '0' to '9' and '*' on the board. */
	static void keys(BoardCanvas board, String keys)
	{
		for(int i=0; i<keys.length(); i++)
			board.keyPressed(keys.charAt(i));
	}

	/** Presses the soft key of the command with this label on the current screen. */
	static void command(String label) throws Exception
	{
		Displayable screen = current();
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		Vector all = (Vector) commands.invoke(screen);
		for(int i=0; i<all.size(); i++)
		{
			Command c = (Command) all.elementAt(i);
			if(c.getLabel().equals(label))
			{
				((CommandListener) listener.invoke(screen)).commandAction(c, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen);
	}

	/** Chooses the entry with this text in the game menu. */
	static void choose(String entry) throws Exception
	{
		List menu = (List) waitFor(List.class);
		for(int i=0; i<menu.size(); i++)
			if(menu.getString(i).trim().equals(entry))
			{
				menu.setSelectedIndex(i, true);
				command("OK");
				return;
			}
		throw new AssertionError("no entry " + entry);
	}

	/** Waits for the host to show a message, such as the URL the MIDlet asked it to open. */
	static String message() throws InterruptedException
	{
		for(int i=0; i<100 && messages.isEmpty(); i++)
			Thread.sleep(50);
		return messages.isEmpty() ? null : (String) messages.remove(0);
	}
}
