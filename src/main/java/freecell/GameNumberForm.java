/*
 * Reads a game number from a numeric field. On OK it deals that game into the shared GameState and
 * shows the board, and on Back it returns to the menu screen it came from. A number outside 1 to
 * 32767, or text that fails to parse, raises an error Alert that returns to this form and deals
 * nothing.
 */
package freecell;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for a game number from 1 to 32767 and deals that game. Back returns to the game menu.
 */
final class GameNumberForm extends Form implements CommandListener
{
	private MenuScreen menu;
	private GameState game;
	private TextField numberField;
	private Command okCommand;
	private Command backCommand;

	GameNumberForm(MenuScreen menu, GameState game)
	{
		super("Select a game");
		this.menu = menu;
		this.game = game;
		// A field limit of five digits is just enough for 32767.
		numberField = new TextField("Game number (1-32767)", "", 5, TextField.NUMERIC);
		append(numberField);
		okCommand = new Command("OK", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == backCommand)
		{
			menu.show();
			return;
		}
		// Starting at 0 means any failed parse, not only an empty field, fails the range check.
		int number = 0;
		try {
			number = Integer.parseInt(numberField.getString());
		} catch (NumberFormatException e) {
			// an empty field is refused below
		}
		if(number < 1 || number > 32767)
		{
			Alert alert = new Alert("Select a game", "Enter a game number from 1 to 32767.", null, AlertType.ERROR);
			// Passing this form as the next screen brings the user back to it once the alert is
			// dismissed.
			Freecell.display.setCurrent(alert, this);
			return;
		}
		game.deal(number);
		Freecell.showGameScreen();
	}
}
