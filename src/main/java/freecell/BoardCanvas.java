package freecell;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The game board: the four free cells and the four foundations in the top row, the eight tableau
 * piles below. Keys 1-8 choose a tableau pile, 9 the free cells and 0 the foundations; the first
 * key picks the source, the second the destination. '*' takes back up to 10 moves.
 */
final class BoardCanvas extends Canvas implements CommandListener
{
	private static final int UNDO_DEPTH = 10;

	private GameState game;

	/**
	 * The states before the last moves, a ring of UNDO_DEPTH; undoNext is where the next one goes.
	 */
	private GameState[] undo = new GameState[UNDO_DEPTH];
	private int undoNext = 0;
	private int undoCount = 0;

	private Pile source = null;
	private int sourceKey;
	private int sourceIndex;

	private Command backCommand;

	BoardCanvas(GameState game)
	{
		this.game = game;
		if(Freecell.cardPack == null)
			Freecell.cardPack = new CardLayout();
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	protected final void paint(Graphics g)
	{
		g.setColor(0, 127, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		for(int i=0; i<4; i++)
		{
			game.freeCells[i].draw(g, true, columnX(i), 0);
			game.foundations[i].draw(g, true, columnX(i + 4), 0);
		}
		int tableauY = Freecell.cardPack.cardHeight + 2;
		for(int i=0; i<8; i++)
			game.tableau[i].draw(g, true, columnX(i), tableauY);
	}

	private int columnX(int column)
	{
		return column * getWidth() / 8;
	}

	protected final void keyPressed(int keyCode)
	{
		if(keyCode == KEY_STAR)
			takeBack();
		else if(keyCode < KEY_NUM0 || keyCode > KEY_NUM9)
			return;
		else if(source == null)
			pickSource(keyCode, -1);
		else if(keyCode == sourceKey && (keyCode == KEY_NUM9 || keyCode == KEY_NUM0))
			pickSource(keyCode, sourceIndex);
		else
			moveTo(keyCode);
		repaint();
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// leaving the board saves the game, so that the menu offers Continue
		game.saveGame();
		Freecell.mainMenu();
	}

	private Pile[] pilesOf(int keyCode)
	{
		if(keyCode == KEY_NUM9)
			return game.freeCells;
		if(keyCode == KEY_NUM0)
			return game.foundations;
		return new Pile[] { game.tableau[keyCode - KEY_NUM1] };
	}

	/**
	 * Selects the first non-empty pile of the key's piles after the given index, wrapping round.
	 */
	private void pickSource(int keyCode, int after)
	{
		Pile[] piles = pilesOf(keyCode);
		for(int i=1; i<=piles.length; i++)
		{
			int index = (after + i) % piles.length;
			if(piles[index].size() > 0)
			{
				if(source != null)
					source.deselect();
				source = piles[index];
				sourceKey = keyCode;
				sourceIndex = index;
				source.select();
				return;
			}
		}
	}

	/**
	 * Moves the source's top card to the first of the key's piles that accepts it, if any.
	 */
	private void moveTo(int keyCode)
	{
		Pile[] piles = pilesOf(keyCode);
		source.deselect();
		for(int i=0; i<piles.length; i++)
		{
			if(piles[i].canAccept(source.topCard()))
			{
				saveUndo();
				piles[i].addCard(source.removeTop());
				break;
			}
		}
		source = null;
		int onFoundations = 0;
		for(int i=0; i<game.foundations.length; i++)
			onFoundations += game.foundations[i].size();
		if(onFoundations == 52)
		{
			game.recordMove();
			game.saveGame();
			Freecell.mainMenu();
		}
	}

	private void saveUndo()
	{
		if(undo[undoNext] == null)
			undo[undoNext] = new GameState();
		undo[undoNext].copyFrom(game);
		undoNext = (undoNext + 1) % UNDO_DEPTH;
		if(undoCount < UNDO_DEPTH)
			undoCount++;
	}

	private void takeBack()
	{
		if(source != null)
			source.deselect();
		source = null;
		if(undoCount == 0)
			return;
		undoCount--;
		undoNext = (undoNext + UNDO_DEPTH - 1) % UNDO_DEPTH;
		game.copyFrom(undo[undoNext]);
	}
}
